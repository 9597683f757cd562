/*
 * Builds and shows a confirmation dialog for a plan. It picks one of three messages based on the
 * plan's emergency-contact email and a time cutoff, then bolds the first match of two
 * resource-defined patterns in that message. It lists the plan's submittable prefectures when
 * there are any, and runs the caller's action only from the positive button.
 */
package jp.co.cymefen.view.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.util.DateUtils
import java.util.regex.Pattern

class PlanSubmitConfirmDialog {
    companion object {
        /**
         * A null or empty email selects the first string whatever the time. Otherwise the contact
         * name is included only after the current time has passed the cutoff.
         */
        private fun getSubmitConfirmText(context: Context, plan: Plan): String {
            val str: String
            // The cutoff is the end of the day before the plan's start day (startAt is that day's
            // midnight), plus 7 * 3600 seconds, so seven in the morning of the start day; it is
            // compared with the current time in seconds.
            val endTime = DateUtils.endOfDayEpochSeconds(plan.startAt - 1) + 7 * 3600
            // In seconds, to match the epoch-second cutoff.
            val now = System.currentTimeMillis() / 1000
            val email: String? = plan.ownerEmergencyContactEmail
            if (email.isNullOrEmpty()) {
                return context.getString(R.string.Sg)
            } else {
                if (now > endTime) {
                    str = context.getString(R.string.Qg, plan.ownerEmergencyContactName, email)
                } else {
                    str = context.getString(R.string.Rg, email)
                }
            }
            return str
        }

        /**
         * The layout is inflated without a parent, which is why that lint warning is suppressed;
         * the view is handed to the dialog below.
         */
        @SuppressLint("InflateParams")
        fun show(context: Context, plan: Plan, onPositiveClick: () -> Unit) {
            val inflater = LayoutInflater.from(context)
            val dialogView = inflater.inflate(R.layout.u8, null)

            val emergencyContactText = dialogView.findViewById<TextView>(R.id.zr)
            val confirmText = getSubmitConfirmText(context, plan)
            val spannableText = SpannableString(confirmText)

            // The resource string is compiled as a case-insensitive regular expression, so any
            // regex characters in it take effect. Only the first match gets a bold span, and
            // nothing changes when there is no match.
            Pattern.compile(context.getString(R.string.Og), Pattern.CASE_INSENSITIVE).matcher(spannableText).takeIf { it.find() }?.let {
                spannableText.setSpan(StyleSpan(Typeface.BOLD), it.start(), it.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            Pattern.compile(context.getString(R.string.Pg), Pattern.CASE_INSENSITIVE).matcher(spannableText).takeIf { it.find() }?.let {
                spannableText.setSpan(StyleSpan(Typeface.BOLD), it.start(), it.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            emergencyContactText.text = spannableText

            val submittablePrefectures = plan.submittablePrefectures
            // Without prefectures the section keeps whatever visibility the layout gives it.
            if (submittablePrefectures.isNotEmpty()) {
                dialogView.findViewById<View>(R.id.am).visibility = View.VISIBLE
                val submittablePrefecturesView = dialogView.findViewById<TextView>(R.id.bm)
                // Names are joined with the default ", " separator.
                submittablePrefecturesView.text = submittablePrefectures.joinToString{
                    it.fullName
                }
                submittablePrefecturesView.visibility = View.VISIBLE
            }

            val builder = MaterialDialog(context)
            builder.title(R.string.xf)

            // The filled view is passed instead of a layout id, so the dialog shows the text and
            // spans set above.
            builder.customView(null, dialogView, true, true, false, false)
            // The caller's action runs only from this button; the negative button and cancelling
            // do not call it.
            builder.positiveButton(R.string.Ng) {
                onPositiveClick()
            }

            builder.negativeButton(android.R.string.cancel, null)
            builder.cancelable(true)
            builder.show()
        }
    }
}
