/*
 * Holds the row shown for an empty search result; the holder only inflates its layout, without
 * attaching it to the parent, and has no binding method.
 */
package jp.co.cymefen.view.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIdsPrimary

class SearchEmptyViewHolder(val parent: ViewGroup)
    : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(ResourceIdsPrimary.list_item_search_empty, parent, false))
