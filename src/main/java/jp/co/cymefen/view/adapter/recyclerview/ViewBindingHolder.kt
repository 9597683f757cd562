/*
 * Inflates layoutId into parent without attaching it, then runs bind once on the inflated view, so
 * each holder keeps one ViewBinding for its row.
 */
package jp.co.cymefen.view.adapter.recyclerview

import androidx.viewbinding.ViewBinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

open class ViewBindingHolder<T : ViewBinding>(
    parent: ViewGroup,
    layoutId: Int,
    bind: (v: View) -> T
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
) {
    val binding = bind(itemView)
}
