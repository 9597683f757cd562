/*
 * Lists tags as single-line rows with an optional delete mark. Tapping a row's delete icon first
 * removes that tag from this adapter's own list and then calls deleteListener. The list is built
 * once from the given tags and afterwards only shrinks.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Tag
import jp.co.cymefen.view.viewholder.DeletableSingleLineViewHolder

class TagEditAdapter(tags: ArrayList<Tag>, private val deletable: Boolean, private val deleteListener: OnTagDeleteListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Wraps the tags in a new list, so removing rows here leaves the caller's ArrayList unchanged.
     */
    private val contents: ArrayList<TagBundle> = ArrayList(tags.map { TagBundle(it) })

    override fun getItemCount() = contents.size

    interface OnTagDeleteListener {
        fun onTagDelete(tag: Tag)
    }

    private inner class TagBundle(val tag: Tag)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bundle = contents[position]
        (holder as DeletableSingleLineViewHolder).run {
            val tag = bundle.tag
            setText(tag.name)
            setDeleteMarkVisibility(deletable)
            // The click captures the tag rather than the position, so a row shifted by earlier
            // removals still deletes the tag it shows.
            deleteImageView.setOnClickListener {
                remove(tag)
                deleteListener.onTagDelete(tag)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = DeletableSingleLineViewHolder(parent)

    /**
     * Finds the tag by id. An id that is no longer present is ignored without notifying.
     */
    private fun remove(tag: Tag) {
        val index = contents.indexOfFirst { it.tag.id == tag.id }
        if (index == -1) return
        contents.removeAt(index)
        notifyItemRemoved(index)
    }
}
