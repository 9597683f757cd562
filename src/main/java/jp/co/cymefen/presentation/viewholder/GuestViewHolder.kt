/*
 * Inflates the guest layout directly instead of through a binding. On each render it looks up the
 * divider and update button by id, resets the divider's margin, and wires the button to the item's
 * onGuestUpdate callback.
 */
package jp.co.cymefen.presentation.viewholder

import N5.Ids
import N5.Layouts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView

import d6.setMargin

import jp.co.cymefen.presentation.model.item.UserDetailItem

class GuestViewHolder(val parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(Layouts.guest, parent, false)) {
    fun render(item: UserDetailItem.Guest) = with(itemView) {
        val divider = findViewById<View>(Ids.guestDivider)
        divider.setMargin()
        findViewById<AppCompatButton>(Ids.updateButton).setOnClickListener {
            item.onGuestUpdate.invoke()
        }
    }
}
