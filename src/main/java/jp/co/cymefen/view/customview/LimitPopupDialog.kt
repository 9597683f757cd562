package jp.co.cymefen.view.customview

import S5.A_2 as Styles
import S5.t_2 as Drawables
import S5.w_2 as Layouts
import S5.z_2 as Strings

import X5.Jd

import android.app.Dialog
import android.content.Context

import b6.v_2 as BindingHelper

import r6.b_2 as Tracker

internal class LimitPopupDialog @JvmOverloads constructor(
    context: Context,
    type: LimitType,
    currentCount: Int? = null
) : Dialog(context, Styles.h) {
    init {
        // The binding is inflated and installed as the dialog's content before any field is read,
        // so every later binding access depends on this line running first.
        val binding = BindingHelper.b(this, Layouts.F7) as Jd
        binding.C.setFrom(type.from)
        binding.B.setOnDismiss {
            dismiss()
        }
        // Only the close action dismisses the dialog, so a touch outside cannot skip the limit
        // notice.
        setCanceledOnTouchOutside(false)

        // Tracking fires once per construction, before content is chosen. This includes types that
        // fall to the empty else branch.
        Tracker.b.a(context).o1(type.from)
        when (type) {
            LimitType.ACTIVITY_IMAGE_LIMIT -> {
                binding.B.renderIcon(Drawables.U0)
                binding.B.renderTitle(titleRes = Strings.wh)
                // currentCount fills a format argument. If it is left null, the formatted text
                // shows "null" instead of a number.
                binding.A.text = context.getString(Strings.vh, currentCount)
            }

            LimitType.ROUTE_LIMIT -> {
                binding.B.renderIcon(Drawables.s2)
                binding.B.renderTitle(titleRes = Strings.Ah)
                binding.A.text = context.getString(Strings.xh)
            }

            LimitType.COURSE_DEPARTURE_LIMIT -> {
                binding.B.renderIcon(Drawables.D0)
                binding.B.renderTitle(titleRes = Strings.Y2)
                binding.A.text = context.getString(Strings.V2)
            }

            LimitType.ARRIVAL_TIME_PREDICTION_LIMIT -> {
                binding.B.renderIcon(Drawables.K0)
                binding.B.renderTitle(titleRes = Strings.E0)
                binding.A.text = context.getString(Strings.D0)
            }

            LimitType.SAFE_WATCH_LIMIT -> {
                binding.B.renderIcon(Drawables.t2)
                binding.B.renderTitle(titleRes = Strings.yj)
                binding.A.text = context.getString(Strings.vj)
            }

            // This branch matches SAFE_WATCH_LIMIT exactly: same icon, title and message.
            LimitType.SAFE_WATCH_ADD_LIMIT -> {
                binding.B.renderIcon(Drawables.t2)
                binding.B.renderTitle(titleRes = Strings.yj)
                binding.A.text = context.getString(Strings.vj)
            }

            LimitType.WEATHER_LIMIT -> {
                binding.B.renderIcon(Drawables.V2)
                binding.B.renderTitle(titleRes = Strings.w3)
                binding.A.text = context.getString(Strings.t3)
            }

            LimitType.CLIMBED_MOUNTAIN_SORT -> {
                binding.B.renderIcon(Drawables.w2)
                binding.B.renderTitle(titleRes = Strings.i2)
                binding.A.text = context.getString(Strings.h2)
            }

            else -> {}
        }
    }
}
