/*
 * Holder that only inflates its layout into parent without attaching it. It has no render method
 * and binds no data.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class SearchEmptyViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(K_2.B6, parent, false))
