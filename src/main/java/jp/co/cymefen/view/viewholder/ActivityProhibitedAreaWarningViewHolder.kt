/*
 * Builds the prohibited-area warning row. It loads the warning message, searches it for the
 * help-link phrase, and turns the first match into a styled clickable span before wiring the
 * confirm button. The phrase is compiled as a case-insensitive regular expression, so any
 * metacharacters in it act as pattern syntax.
 */
package jp.co.cymefen.view.viewholder

import app.res.ColorRes
import app.res.ResourceIds
import app.res.ResourceIdsPrimary
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import java.util.regex.Pattern
import jp.co.cymefen.databinding.ListItemActivityProhibitedAreaWarningBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class ActivityProhibitedAreaWarningViewHolder(val parent: ViewGroup) :
    ViewBindingHolder<ListItemActivityProhibitedAreaWarningBinding>(
        parent,
        ResourceIdsPrimary.list_item_activity_prohibited_area_warning,
        ListItemActivityProhibitedAreaWarningBinding::bind
    ) {

    fun render(
        onProhibitedAreaHelpLinkClick: () -> Unit,
        onConfirmProhibitedAreaButtonClick: () -> Unit,
    ) {
        // orEmpty yields empty text when the context is null.
        val textString = itemView.context?.getString(ResourceIds.prohibited_area_warning_message).orEmpty()
        val ss = SpannableStringBuilder(textString)

        val linkString = itemView.context?.getString(ResourceIds.prohibited_area_warning_help_link).orEmpty()
        val matcher = Pattern.compile(linkString, Pattern.CASE_INSENSITIVE).matcher(ss)
        // Only the first match becomes a link; if the phrase is not found, the message is shown
        // without one.
        if (matcher.find()) {
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    onProhibitedAreaHelpLinkClick()
                }

                // Link colour comes from the link_text colour resource, and the default underline
                // is turned off.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(itemView.context, ColorRes.link_text)
                    ds.isUnderlineText = false
                }
            }
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span outside it.
            ss.setSpan(clickableSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.titleText.text = ss
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()
        binding.actionButton.setOnClickListener { onConfirmProhibitedAreaButtonClick() }
    }
}
