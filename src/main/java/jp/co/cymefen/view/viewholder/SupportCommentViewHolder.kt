/*
 * Binds one support project comment: the author's avatar and badged name, the comment text, and
 * the formatted creation time.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemSupportCommentBinding
import jp.co.cymefen.domain.entity.SupportProjectComment
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class SupportCommentViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemSupportCommentBinding>(parent, R.layout.list_item_support_comment, ListItemSupportCommentBinding::bind) {
    fun render(comment: SupportProjectComment, onClick: (() -> Unit)?) {
        // The listener is set even when onClick is null; a tap then does nothing.
        binding.statsLayout.setOnClickListener { onClick?.invoke() }
        binding.userAvatarView.setUser(comment.user)
        binding.userNameView.setUserWithBadge(comment.user)
        // countView receives the comment's creation time formatted by DateTextFormatter, not a
        // count.
        binding.countView.text = DateTextFormatter.formatDateTime(comment.createdAt)
        binding.titleView.text = comment.comment
    }
}
