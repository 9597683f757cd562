/*
 * Fills the referral header row from one header item. The item supplies the code-input button's
 * enabled state, the consumed-code label, the registration note and the two button callbacks. The
 * note text changes with whether the code was consumed, as built by getRegistrationText.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import androidx.core.view.isVisible
import jp.co.cymefen.databinding.ListItemFriendReferralHeaderBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.badge.ui.FeedItem
import app.res.ResourceIds
import app.res.ResourceIdsPrimary

class FriendReferralHeaderViewHolder(
    parent: ViewGroup
) : ViewBindingHolder<ListItemFriendReferralHeaderBinding>(parent, ResourceIdsPrimary.listItemFriendReferralHeader, ListItemFriendReferralHeaderBinding::bind) {

    // The first line is dropped once a referral code has been used
    private fun getRegistrationText(usedReferralCode: Boolean): String {
        // Each string resource id is resolved through the row's context, and the results are
        // joined with newlines. For example, an unused code gives two lines, the unused-code line
        // and then the note, while a used code gives only the note line.
        return (
            if (usedReferralCode) {
                listOf(ResourceIds.friendReferralRegistrationNote)
            } else {
                listOf(ResourceIds.friendReferralRegistrationUnusedCode, ResourceIds.friendReferralRegistrationNote)
            }
        ).joinToString("\n") { binding.root.context.getString(it) }
    }

    fun bind(item: FeedItem.HeaderItem) {
        binding.firstButton.isEnabled = item.isCodeInputButtonEnabled
        binding.codeConsumedTextView.isVisible = item.isCodeConsumed

        binding.valueText.text = getRegistrationText(usedReferralCode = item.isCodeConsumed)

        binding.secondButton.setOnClickListener {
            item.onClickShareButton()
        }

        binding.firstButton.setOnClickListener {
            item.onClickCodeInputButton()
        }
    }
}
