/*
 * Inflates the journal-grid placeholder layout without attaching it to parent, and binds no data.
 */
package jp.co.cymefen.view.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import res.R

class GridJournalPlaceholderViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        R.layout.grid_journal_placeholder_item,
        parent,
        false
    )
)
