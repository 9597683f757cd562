/*
 * Lists point expirations, each rendered as an expiry text and an available-amount text on a bound
 * layout. Pages arrive through addAll, which can replace or append rows before a full redraw.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import N5.K_2

import R5.D8

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import jp.co.cymefen.domain.entity.PointExpire

class DomoExpirationDateAdapter : RecyclerView.h_2<DomoExpirationDateAdapter.ViewHolder>(),
    IPagingAdapter<Any> {
    /**
     * Uses BindingHolder with layout K_2.k4. D gets the expiry text, built with the parent's
     * context, and E gets the amount text.
     */
    class ViewHolder(val parent: ViewGroup) : BindingHolder<D8>(parent, K_2.k4) {
        fun render(expire: PointExpire) {
            binding.D.text = expire.getTextExpireAt(parent.context)
            binding.E.text = expire.getTextAvailableAmount()
        }
    }

    private val items = ArrayList<PointExpire>()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.render(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
        return ViewHolder(parent)
    }

    /**
     * A refresh clears the old rows first, and a null list just redraws. Elements are cast to
     * PointExpire without being checked.
     */
    override fun addAll(list: List<*>?, isRefreshing: Boolean) {
        if (isRefreshing) {
            items.clear()
        }

        list?.run {
            @Suppress("UNCHECKED_CAST")
            items.addAll(this as Collection<PointExpire>)
        }

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
