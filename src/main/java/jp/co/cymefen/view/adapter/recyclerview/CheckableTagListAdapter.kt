/*
 * Flattens tag groups into a headline row followed by that group's tag rows, or shows plain tags,
 * and lets the user toggle tags in the caller's selectedTags list. Each TagBundle wraps either a
 * group or a tag. A null tag field marks a header row, and getItemViewType, onBindViewHolder and
 * the divider check all rely on that. addAll picks parsing by the type of the first element. The
 * callback receives selectedTags after every toggle.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Tag
import jp.co.cymefen.domain.entity.TagGroup
import jp.co.cymefen.view.viewholder.CheckableSingleLineViewHolder
import jp.co.cymefen.view.viewholder.HeadlineViewHolder

class CheckableTagListAdapter(
    private val selectedTags: ArrayList<Tag>,
    private val onChangedSelectedTags: (ArrayList<Tag>) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Any> {
    companion object {
        private const val TYPE_TAG = 0
        private const val TYPE_TAG_GROUP = 1
    }

    /**
     * A var, because loading groups replaces the whole list instead of appending to it.
     */
    private var contents = ArrayList<TagBundle>()

    private fun isSelected(tag: Tag): Boolean {
        return selectedTags.firstOrNull { tag.id == it.id } != null
    }

    private fun parseTagGroupsToBundles(tagGroups: List<TagGroup>): ArrayList<TagBundle> {
        val bundles = ArrayList<TagBundle>()
        tagGroups.forEach {
            // Groups with null or empty tags are skipped, so a header never appears without tags.
            // Groups A with two tags, B with none and C with one give five rows: A, tag, tag, C,
            // tag.
            if (it.tags.isNullOrEmpty()) return@forEach

            bundles.add(TagBundle(it))
            bundles.addAll(parseTagsToBundles(it.tags))
        }
        return bundles
    }

    private fun parseTagsToBundles(tags: List<Tag>): ArrayList<TagBundle> {
        return ArrayList(tags.map {
            TagBundle(it)
        })
    }

    override fun addAll(list: List<Any>?, clear: Boolean) {
        list?.let {
            // An empty list only removes the old rows when clear is set.
            if (it.isEmpty()) {
                if (clear) {
                    contents.clear()
                    notifyDataSetChanged()
                }
                return
            }

            // Only the first element decides the branch. A group list replaces contents whatever
            // clear is. A tag list is appended, or replaces contents when clear is set.
            if (it[0] is TagGroup) {
                contents = parseTagGroupsToBundles(it.map { element -> element as TagGroup })
            } else {
                if (clear) {
                    contents.clear()
                }

                val bundles = parseTagsToBundles(it.map { element -> element as Tag })
                contents.addAll(bundles)
            }
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = contents.size

    override fun getItemViewType(position: Int): Int {
        return when {
            // A bundle built from a group has a null tag, so it becomes a header row.
            contents[position].tag == null -> TYPE_TAG_GROUP
            else -> TYPE_TAG
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val contentBundle = contents[position]
        when (holder.itemViewType) {
            TYPE_TAG_GROUP -> {
                val tagGroup = contentBundle.tagGroup
                (holder as HeadlineViewHolder).render(tagGroup!!.name)
            }
            TYPE_TAG -> {
                val tag = contentBundle.tag
                (holder as CheckableSingleLineViewHolder).apply {
                    // True for the final row or a row just before a header, which hides the
                    // divider at the end of each group. In rows G1, t1, t2, G2, t3, both t2 and t3
                    // count as last.
                    val isLastItem = position + 1 == contents.size || contents[position + 1].tag == null
                    setText(tag!!.name)
                    setCheckMarkVisibility(isSelected(tag))
                    setDividerVisibility(!isLastItem)
                    // The selection is read again at tap time. The callback gets the same list
                    // instance that this adapter changes.
                    itemView.setOnClickListener {
                        if (isSelected(tag)) {
                            // Removal compares ids like isSelected, so a different instance with
                            // the same id is removed as well.
                            selectedTags.removeAll { it.id == tag.id }
                            setCheckMarkVisibility(false)
                        } else {
                            selectedTags.add(tag)
                            setCheckMarkVisibility(true)
                        }
                        onChangedSelectedTags(selectedTags)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Every view type other than TYPE_TAG gets a headline holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_TAG -> {
                CheckableSingleLineViewHolder(parent)
            }

            else -> {
                HeadlineViewHolder(parent)
            }
        }
    }

    /**
     * Each constructor sets exactly one of the two fields and leaves the other null.
     */
    private inner class TagBundle {
        var tagGroup: TagGroup? = null
        var tag: Tag? = null

        constructor(tagGroup: TagGroup) {
            this.tagGroup = tagGroup
        }

        constructor(tag: Tag) {
            this.tag = tag
        }
    }
}
