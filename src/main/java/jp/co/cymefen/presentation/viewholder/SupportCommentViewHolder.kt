/*
 * Fills one support project comment row: the author goes to two user views, t_2.s formats the
 * creation time with the view's context, and the comment text is shown.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2

import R5.Lc

import W5.t_2

import android.view.ViewGroup

import jp.co.cymefen.domain.entity.SupportProjectComment
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class SupportCommentViewHolder(parent: ViewGroup) : BindingHolder<Lc>(parent, K_2.W6) {
    fun render(comment: SupportProjectComment, onClick: (() -> Unit)?) {
        // A null onClick still installs a listener, and that listener then does nothing on tap.
        binding.E.setOnClickListener { onClick?.invoke() }
        binding.G.user = comment.user
        binding.H.setUserWithBadge(comment.user)
        binding.F.text = t_2.s(binding.root.context, comment.createdAt)
        binding.B.text = comment.comment
    }
}
