/*
 * Lists tags as checkable rows, optionally grouped under headline rows, and keeps a caller-owned
 * list of selected tags. addAll turns incoming data into a flat list of TagBundle entries, each
 * holding either a group or a tag, and getItemViewType picks the row type by which one is set.
 * Binding a tag row shows its check mark and divider. Its click toggles the tag in the selected
 * list and passes that same list to onChangedSelectedTags.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.domain.entity.Tag
import jp.co.cymefen.domain.entity.TagGroup
import jp.co.cymefen.presentation.viewholder.CheckableSingleLineViewHolder
import jp.co.cymefen.presentation.viewholder.HeadlineViewHolder

class CheckableTagsAdapter(
    private val selectedTags: ArrayList<Tag>,
    private val onChangedSelectedTags: (tags: ArrayList<Tag>) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Any> {
    private var contents = arrayListOf<TagBundle>()

    companion object {
        private const val TYPE_TAG = 0
        private const val TYPE_TAG_GROUP = 1
    }

    /**
     * Holds just one of tag or tagGroup, whichever the constructor set; the other stays null, and
     * the view type and the non-null assertions in binding rely on that.
     */
    private inner class TagBundle {
        var tag: Tag? = null
        var tagGroup: TagGroup? = null

        constructor(tagGroup: TagGroup) {
            this.tagGroup = tagGroup
        }

        constructor(tag: Tag) {
            this.tag = tag
        }
    }

    private fun isSelected(tag: Tag): Boolean {
        return selectedTags.any { it.id == tag.id }
    }

    /**
     * Emits each group as a header followed by its tags and skips groups whose tags are null or
     * empty: groups A with tags x, y and B with no tags give A, x, y.
     */
    private fun parseTagGroupsToBundles(list: List<TagGroup>): ArrayList<TagBundle> {
        val bundles = arrayListOf<TagBundle>()
        list.forEach {
            it.tags?.let { tags ->
                if (tags.isNotEmpty()) {
                    bundles.add(TagBundle(it))
                    bundles.addAll(parseTagsToBundles(tags))
                }
            }
        }
        return bundles
    }

    private fun parseTagsToBundles(list: List<Tag>) = ArrayList(list.map { TagBundle(it) })

    override fun addAll(list: List<Any>?, clear: Boolean) {
        // A null or empty list returns here, so the contents stay as they are even when clear is
        // set.
        if (list.isNullOrEmpty()) {
            return
        }

        // The first element decides how the whole list is read. A group list always replaces the
        // contents, whatever clear says, while a tag list is appended unless clear is set.
        if(list[0] is TagGroup) {
            this.contents = parseTagGroupsToBundles(list.map { it as TagGroup })
        } else {
            if (clear) {
                this.contents.clear()
            }

            val bundles = parseTagsToBundles(list.map { it as Tag })
            this.contents.addAll(bundles)
        }

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bundle = contents[position]
        when (holder.itemViewType) {
            TYPE_TAG -> {
                val tag = bundle.tag!!
                val tagHolder = holder as CheckableSingleLineViewHolder
                tagHolder.setText(tag.name)
                tagHolder.setCheckMarkVisibility(isSelected(tag))
                // A tag is last in its section when it ends the list or the next row is a group
                // header, so with A, x, y, B, z only x shows a divider.
                val isLast = position + 1 == contents.size || contents[position + 1].tag == null
                tagHolder.setDividerVisibility(!isLast)

                tagHolder.itemView.setOnClickListener {
                    if (isSelected(tag)) {
                        // The removal compares ids like isSelected, so a selected tag that is a
                        // different instance with the same id is removed as well.
                        selectedTags.removeAll { it.id == tag.id }
                        tagHolder.setCheckMarkVisibility(false)
                    } else {
                        selectedTags.add(tag)
                        tagHolder.setCheckMarkVisibility(true)
                    }
                    onChangedSelectedTags(selectedTags)
                }
            }
            TYPE_TAG_GROUP -> {
                val group = bundle.tagGroup!!
                val groupHolder = holder as HeadlineViewHolder
                groupHolder.render(group.name)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_TAG -> CheckableSingleLineViewHolder(parent)
            else -> HeadlineViewHolder(parent)
        }
    }

    override fun getItemCount(): Int = contents.size

    override fun getItemViewType(position: Int): Int {
        return if (contents[position].tag != null) TYPE_TAG else TYPE_TAG_GROUP
    }
}
