/*
 * Builds the warning text with a tappable link inside it. The link string is searched for
 * case-insensitively within the warning string, and the first match becomes a clickable span drawn
 * in the link colour without underline. The confirm button gets its own handler.
 */
package jp.co.cymefen.presentation.viewholder

import N5.Colors
import N5.LayoutIds
import N5.Strings
import R5.ActivityProhibitedAreaWarningBinding
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import java.util.regex.Pattern
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class ActivityProhibitedAreaWarningViewHolder(val parent: ViewGroup) : BindingHolder<ActivityProhibitedAreaWarningBinding>(parent, LayoutIds.activityProhibitedAreaWarning) {
    fun render(onProhibitedAreaHelpLinkClick: () -> Unit, onConfirmProhibitedAreaButtonClick: () -> Unit) {

        val warningMessage = itemView.context?.getString(Strings.prohibitedAreaWarning).orEmpty()
        val spannableTarget = SpannableStringBuilder(warningMessage)

        // The link string is compiled as a regular expression, so any regex metacharacters in it
        // act as pattern syntax rather than literal text.
        val scheme = itemView.context?.getString(Strings.prohibitedAreaHelpLink).orEmpty()
        val matcher = Pattern.compile(scheme, Pattern.CASE_INSENSITIVE).matcher(spannableTarget)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onProhibitedAreaHelpLinkClick.invoke()
            }

            override fun updateDrawState(ds: TextPaint) {
                // The colour is resolved from resources each time the span is drawn, and the
                // default underline is turned off.
                ds.color = ContextCompat.getColor(itemView.context, Colors.prohibitedAreaLinkColor)
                ds.isUnderlineText = false
            }
        }

        // Only the first match gets the span; if nothing matches, the text stays plain.
        if (matcher.find()) {
            spannableTarget.setSpan(clickableSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        binding.linkTextView.text = spannableTarget
        // Without LinkMovementMethod, taps would not reach the ClickableSpan.
        binding.linkTextView.movementMethod = LinkMovementMethod.getInstance()

        binding.confirmButton.setOnClickListener { onConfirmProhibitedAreaButtonClick() }
    }
}
