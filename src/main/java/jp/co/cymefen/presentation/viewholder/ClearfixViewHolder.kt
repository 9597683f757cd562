/*
 * Provides a row with no data by inflating item_clearfix unattached; it has no binding or render
 * method.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ClearfixViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_clearfix, parent, false)
)
