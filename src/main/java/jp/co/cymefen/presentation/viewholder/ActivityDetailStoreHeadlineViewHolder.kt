/*
 * Headline row whose only behaviour is a click listener on one child view.
 */
package jp.co.cymefen.presentation.viewholder

import N5.J_2
import N5.K_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ActivityDetailStoreHeadlineViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(K_2.l3, parent, false)
) {

    val parent: ViewGroup = parent

    fun render(onClick: (() -> Unit)?) {
        // The child is looked up on every render, and each call replaces the previous listener; a
        // null onClick makes clicks do nothing.
        itemView.findViewById<View>(J_2.Kp).setOnClickListener { onClick?.invoke() }
    }
}
