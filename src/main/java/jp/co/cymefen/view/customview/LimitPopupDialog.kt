/*
 * Shows a modal limit notice whose icon, title and body depend on the LimitType. The init block
 * inflates the layout and sets it as content. It passes type.from to the login link, wires the
 * header's dismiss callback to close the dialog and logs a screen view before filling in the
 * content for the type. Touches outside the dialog do not cancel it, so the header callback is the
 * way out shown here.
 */
package jp.co.cymefen.view.customview

import res.StyleIds as Styles
import res.Drawables
import res.LayoutIds as Layouts
import res.Strings

import app.analytics.AppAnalytics

import android.app.Dialog
import android.content.Context

import jp.co.cymefen.databinding.DialogLimitPopupBinding

/**
 * currentCount is read only for ACTIVITY_IMAGE_LIMIT, where it fills the format argument of the
 * body string; other types ignore it.
 */
internal class LimitPopupDialog @JvmOverloads constructor(
    context: Context,
    type: LimitType,
    currentCount: Int? = null
) : Dialog(context, Styles.h) {
    init {
        val binding = DialogLimitPopupBinding.bind(layoutInflater.inflate(Layouts.F7, null, false))
        setContentView(binding.root)
        binding.loginLink.from = type.from
        binding.dialogHeaderView.onDismiss = {
            dismiss()
        }
        setCanceledOnTouchOutside(false)

        // Logging runs in the constructor, before show, so a dialog that is built but never shown
        // still records a screen view.
        AppAnalytics.getInstance(context).logScreenView(type.from)
        // Types without a branch here keep whatever icon, title and text the inflated layout
        // already has.
        when (type) {
            LimitType.ACTIVITY_IMAGE_LIMIT -> {
                binding.dialogHeaderView.renderIcon(Drawables.U0)
                binding.dialogHeaderView.renderTitle(resTitle = Strings.wh)
                binding.text.text = context.getString(Strings.vh, currentCount)
            }

            LimitType.ROUTE_LIMIT -> {
                binding.dialogHeaderView.renderIcon(Drawables.s2)
                binding.dialogHeaderView.renderTitle(resTitle = Strings.Ah)
                binding.text.text = context.getString(Strings.xh)
            }

            LimitType.COURSE_DEPARTURE_LIMIT -> {
                binding.dialogHeaderView.renderIcon(Drawables.D0)
                binding.dialogHeaderView.renderTitle(resTitle = Strings.Y2)
                binding.text.text = context.getString(Strings.V2)
            }

            LimitType.ARRIVAL_TIME_PREDICTION_LIMIT -> {
                binding.dialogHeaderView.renderIcon(Drawables.K0)
                binding.dialogHeaderView.renderTitle(resTitle = Strings.E0)
                binding.text.text = context.getString(Strings.D0)
            }

            LimitType.SAFE_WATCH_LIMIT -> {
                binding.dialogHeaderView.renderIcon(Drawables.t2)
                binding.dialogHeaderView.renderTitle(resTitle = Strings.yj)
                binding.text.text = context.getString(Strings.vj)
            }

            // Same icon, title and body as SAFE_WATCH_LIMIT; through LimitDialog.show neither type
            // reaches this dialog, because both get a landing-screen pair.
            LimitType.SAFE_WATCH_ADD_LIMIT -> {
                binding.dialogHeaderView.renderIcon(Drawables.t2)
                binding.dialogHeaderView.renderTitle(resTitle = Strings.yj)
                binding.text.text = context.getString(Strings.vj)
            }

            LimitType.WEATHER_LIMIT -> {
                binding.dialogHeaderView.renderIcon(Drawables.V2)
                binding.dialogHeaderView.renderTitle(resTitle = Strings.w3)
                binding.text.text = context.getString(Strings.t3)
            }

            LimitType.CLIMBED_MOUNTAIN_SORT -> {
                binding.dialogHeaderView.renderIcon(Drawables.w2)
                binding.dialogHeaderView.renderTitle(resTitle = Strings.i2)
                binding.text.text = context.getString(Strings.h2)
            }

            else -> {}
        }
    }
}
