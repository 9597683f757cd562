/*
 * Shows one selectable allow-user list row on the shared D7 layout. init fixes the checkable
 * variant once per holder, with D and B shown and C hidden. render then sets the name and the icon
 * that n0_2.g builds from the item's drawable and color ids.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2
import R5.D7
import W5.n0_2
import android.view.View
import android.view.ViewGroup
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.item.AllowUserListItem

class AllowUserListCheckableViewHolder(
    parent: ViewGroup,
    private val callback: AllowUserListItem.Callback
) : BindingHolder<D7>(parent, K_2.z3) {

    init {
        with(binding) {
            D.visibility = View.VISIBLE
            B.visibility = View.VISIBLE
            C.visibility = View.GONE
        }
    }

    fun render(item: AllowUserListItem.Checkable) {
        binding.run {
            F.text = item.allowUserList.name
            D.setImageDrawable(
                n0_2.g(
                    itemView.context,
                    item.drawableId,
                    item.colorId
                )
            )

            // B and the row are separate targets. B opens the list through onClickItem, while a
            // row click reports a selection change with only the list's id.
            B.setOnClickListener {
                callback.onClickItem(item.allowUserList)
            }
        }
        itemView.setOnClickListener {
            callback.onChangedSelected(item.allowUserList.id)
        }
    }
}
