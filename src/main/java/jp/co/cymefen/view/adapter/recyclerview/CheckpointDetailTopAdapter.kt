/*
 * Shows up to six checkpoint images as equal square tiles, three per row. `update` wraps the
 * images as `Item.Image` rows and submits them for diffing. Each tile's `spanSize` of 1 out of
 * `DEFAULT_SPAN_SIZE` 3 fills one column. On a click, the adapter reports every displayed image
 * together with the index of the clicked one.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.annotation.SuppressLint
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.view.viewholder.SquareImageViewHolder

class CheckpointDetailTopAdapter(
    private val onImageClick: (List<Image>, Int) -> Unit,
) : ListAdapter<CheckpointDetailTopAdapter.Item, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<Item>() {
    override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
        return oldItem == newItem
    }

    /**
     * With no id field, equality of the wrapped image is what identifies a row.
     */
    override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
        return oldItem == newItem
    }
}) {

    sealed class Item(
        val viewType: ViewType,
        val spanSize: Int = DEFAULT_SPAN_SIZE,
    ) {
        /**
         * One column out of three, so six images fill two rows.
         */
        data class Image(
            val image: jp.co.cymefen.domain.entity.Image,
        ) : Item(
            viewType = ViewType.IMAGE,
            spanSize = DEFAULT_SPAN_SIZE / 3
        )
    }

    enum class ViewType {
        IMAGE,
    }

    override fun getItemCount() = currentList.size

    override fun getItemViewType(position: Int): Int {
        return currentList[position].viewType.ordinal
    }

    fun getSpanSize(position: Int): Int {
        return currentList[position].spanSize
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Collects the images currently shown, in display order, so the click handler receives the
        // full gallery list and not just one image.
        val images = currentList.mapNotNull {
            (it as? Item.Image)?.image
        }
        when (val item = currentList[position]) {
            is Item.Image -> {
                (holder as? SquareImageViewHolder)?.render(item.image) {
                    // The index is found by equality within the gathered list. A value that is not
                    // in the list yields -1.
                    onImageClick(
                        images,
                        images.indexOf(it)
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // `viewType` is the ordinal produced by `getItemViewType`, and `IMAGE` is the only entry.
        return when (ViewType.entries[viewType]) {
            ViewType.IMAGE -> SquareImageViewHolder(parent)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun update(images: List<Image>) {
        val items = buildList<Item> {
            // Images beyond the first six are dropped. An empty input submits an empty list, which
            // clears the grid.
            addAll(images.take(6).map { Item.Image(it) })
        }
        submitList(items)
    }

    companion object {

        /**
         * The grid width in columns. Each image fills one of them.
         */
        const val DEFAULT_SPAN_SIZE = 3
    }
}
