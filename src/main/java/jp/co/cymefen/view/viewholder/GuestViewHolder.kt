/*
 * Inflates the guest cell. On render it applies setMarginDp to the guest view and points the guest
 * button at the item's onGuestUpdate callback.
 */
package jp.co.cymefen.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import app.view.setMarginDp
import app.ui.listitem.MyPageItem
import res.R

class GuestViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        R.layout.guest_item,
        parent,
        false
    )
) {
    fun render(item: MyPageItem.GuestItem) {
        // The views are looked up by id on each render instead of through a binding.
        itemView.findViewById<View>(R.id.guest_view).setMarginDp()
        // The listener is replaced on each render, so the button always calls the current item's
        // callback.
        itemView.findViewById<AppCompatButton>(R.id.guest_button).setOnClickListener {
            item.onGuestUpdate()
        }
    }
}
