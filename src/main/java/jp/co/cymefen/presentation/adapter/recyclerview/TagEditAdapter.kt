/*
 * Shows one row per tag, with an optional delete mark on each row. Rows are held in a private copy
 * of the constructor list. A delete tap removes the row here first and then tells the listener.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Tag
import jp.co.cymefen.presentation.viewholder.DeletableSingleLineViewHolder

class TagEditAdapter(
    tags: ArrayList<Tag>,
    private val deletable: Boolean,
    private val deleteListener: OnTagDeleteListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private class TagBundle(
        val tag: Tag
    )

    /**
     * This is a new list, so removals here don't change the caller's ArrayList.
     */
    private val contents = ArrayList(tags.map {
        TagBundle(
            tag = it
        )
    })

    interface OnTagDeleteListener {
        fun onTagDelete(tag: Tag)
    }

    /**
     * Matches by id and removes only the first match; an unknown tag changes nothing and sends no
     * notification.
     */
    private fun remove(tag: Tag) {
        val index = contents.indexOfFirst {
            it.tag.id == tag.id
        }
        if (index != -1) {
            contents.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DeletableSingleLineViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        contents[position].let {
            val deletable = holder as DeletableSingleLineViewHolder
            val tag = it.tag
            deletable.setText(tag.name)
            // The qualified name reaches the constructor flag, which the local val deletable
            // shadows.
            deletable.setDeleteMarkVisibility(this@TagEditAdapter.deletable)
            // The click handler holds the tag, not the position, so it still removes the right row
            // after earlier removals have shifted positions.
            deletable.deleteImageView.setOnClickListener {
                remove(tag)
                deleteListener.onTagDelete(tag)
            }
        }
    }
}
