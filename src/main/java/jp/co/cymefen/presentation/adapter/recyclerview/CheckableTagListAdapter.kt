/*
 * Shows tags for selection, either as a flat paged list of tags or as group headlines each
 * followed by their tags. addAll turns incoming data into TagBundle rows that each hold a tag or a
 * group, and a row's view type follows from which one is set. Tapping a tag row toggles it in the
 * caller's selectedTags list, updates its check mark and passes the list to onChangedSelectedTags.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.domain.entity.Tag
import jp.co.cymefen.domain.entity.TagGroup
import jp.co.cymefen.presentation.viewholder.CheckableSingleLineViewHolder
import jp.co.cymefen.presentation.viewholder.HeadlineViewHolder

class CheckableTagListAdapter(
    private val selectedTags: ArrayList<Tag>,
    private val onChangedSelectedTags: (reSelectedTags: ArrayList<Tag>) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Any> {
    companion object {
        private const val TYPE_TAG = 0
        private const val TYPE_TAG_GROUP = 1
    }

    /**
     * Exactly one of tag and tagGroup is set, depending on the constructor used; getItemViewType
     * relies on tag being null only for group rows.
     */
    private class TagBundle {
        var tag: Tag? = null
        var tagGroup: TagGroup? = null

        constructor(tag: Tag) {
            this.tag = tag
        }

        constructor(tagGroup: TagGroup) {
            this.tagGroup = tagGroup
        }
    }

    private var contents = arrayListOf<TagBundle>()

    private fun isSelected(tag: Tag): Boolean {
        return selectedTags.any { it.id == tag.id }
    }

    /**
     * Example: groups A[t1, t2], B[] and C[t3] give rows [A, t1, t2, C, t3]; B has null or empty
     * tags, so it gets no header.
     */
    private fun parseTagGroupsToBundles(tagGroups: List<TagGroup>): ArrayList<TagBundle> {
        val bundles = arrayListOf<TagBundle>()

        tagGroups.forEach {
            if (it.tags.isNullOrEmpty()) return@forEach

            bundles.add(TagBundle(it))
            bundles.addAll(parseTagsToBundles(it.tags!!))
        }

        return bundles
    }

    private fun parseTagsToBundles(tags: List<Tag>): ArrayList<TagBundle> {
        return tags.mapTo(ArrayList<TagBundle>()) { TagBundle(it) }
    }

    override fun addAll(list: List<Any>?, isFirstPage: Boolean) {
        if (list.isNullOrEmpty()) {
            // An empty first page still removes the old rows.
            if (list != null && isFirstPage) {
                contents.clear()
                notifyDataSetChanged()
            }
            return
        }

        // The first element decides how the whole list is read, and every element is cast to that
        // type. A group list replaces all rows whatever isFirstPage is, while a tag list is
        // appended, or replaces the rows on the first page.
        if (list[0] is TagGroup) {
            contents = parseTagGroupsToBundles(list.mapTo(ArrayList<TagGroup>()) { it as TagGroup })
        } else {
            if (isFirstPage) contents.clear()
            contents.addAll(parseTagsToBundles(list.mapTo(ArrayList<Tag>()) { it as Tag }))
        }

        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return if (contents[position].tag == null) TYPE_TAG_GROUP else TYPE_TAG
    }

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_TAG) CheckableSingleLineViewHolder(parent) else HeadlineViewHolder(parent)
    }

    override fun onBindViewHolder(rawHolder: RecyclerView.ViewHolder, position: Int) {
        val item = contents[position]

        when(rawHolder.itemViewType) {
            TYPE_TAG -> {
                val tag = item.tag!!
                val holder = rawHolder as CheckableSingleLineViewHolder
                // A tag hides its divider when it ends the list or the next row is a group header;
                // in [A, t1, t2, C, t3], t2 and t3 have no divider.
                val isLast = position + 1 == contents.size || contents[position + 1].tag == null

                holder.setText(tag.name)
                holder.setCheckMarkVisibility(isSelected(tag))
                holder.setDividerVisibility(isLast.not())
                // Selection is checked again by id at tap time, and the same list instance is
                // passed on after each change.
                holder.itemView.setOnClickListener {
                    if (isSelected(tag)) {
                        selectedTags.remove(tag)
                        holder.setCheckMarkVisibility(false)
                    } else {
                        selectedTags.add(tag)
                        holder.setCheckMarkVisibility(true)
                    }

                    onChangedSelectedTags(selectedTags)
                }
            }
            TYPE_TAG_GROUP -> {
                val tagGroup = item.tagGroup!!
                val holder = rawHolder as HeadlineViewHolder

                holder.render(tagGroup.name)
            }
        }
    }
}
