/*
 * Inflates the K_2.D4 layout and, on bind, only applies the item's grid padding, so the
 * placeholder takes the same cell spacing its GridParams give.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.presentation.model.item.UserDetailItem

class GridActivityPlaceholderViewHolder(
    val parent: ViewGroup,
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(K_2.D4, parent, false),
) {

    fun render(item: UserDetailItem.ActivityPlaceholder) {
        val params = item.gridParams
        itemView.setPadding(params.left, params.top, params.right, params.bottom)
    }
}
