/*
 * Inflates a memo card and, on each bind, applies the grid padding, rounds the card's corners,
 * sets its width to the grid's content width and calls resetAvatar on the avatar view. Both views
 * are looked up once at construction and reused for every bind.
 */
package jp.co.cymefen.presentation.viewholder

import N5.J_2
import N5.K_2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import d6.resetAvatar
import d6.setRoundedCorners
import d6.setWidth

import jp.co.cymefen.presentation.model.item.UserDetailItem

class GridMemoPlaceholderViewHolder(
    val parent: ViewGroup,
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(K_2.H4, parent, false),
) {

    private val cardLayout: View = itemView.findViewById<View>(J_2.m3)
    private val avatarImageView: View = itemView.findViewById<View>(J_2.u0)

    fun render(item: UserDetailItem.MemoPlaceholder) {
        val params = item.gridParams
        itemView.setPadding(params.left, params.top, params.right, params.bottom)
        cardLayout.setRoundedCorners(8)
        cardLayout.setWidth(params.contentWidth)
        avatarImageView.resetAvatar()
    }
}
