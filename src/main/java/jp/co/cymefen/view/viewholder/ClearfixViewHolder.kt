/*
 * Wraps a plain row inflated from a fixed layout; it binds no data.
 */
package jp.co.cymefen.view.viewholder

import res.LayoutIds
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * attachToRoot is false because RecyclerView adds the item view to its parent itself.
 */
class ClearfixViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.o4, parent, false))
