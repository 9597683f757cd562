/*
 * Shows one plain allow-user list row on the same D7 layout as the checkable holder. init switches
 * it to the C-only variant once per holder. render sets the name and makes a row click report the
 * list through onClickItem.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2
import R5.D7
import android.view.View
import android.view.ViewGroup
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.item.AllowUserListItem

class AllowUserListNormalViewHolder(
    parent: ViewGroup,
    private val callback: AllowUserListItem.Callback
) : BindingHolder<D7>(parent, K_2.z3) {

    init {
        with(binding) {
            D.visibility = View.GONE
            B.visibility = View.GONE
            C.visibility = View.VISIBLE
        }
    }

    fun render(item: AllowUserListItem.Normal) {
        binding.F.text = item.allowUserList.name
        itemView.setOnClickListener {
            callback.onClickItem(item.allowUserList)
        }
    }
}
