/*
 * Shows up to six images as one-span cells. update wraps each image as Item.Image and submits the
 * list to ListAdapter, and binding hands each image to a SquareImageViewHolder. A click reports
 * the whole list of shown images together with the clicked image's index, so the receiver can page
 * through all of them.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.presentation.viewholder.SquareImageViewHolder

class CheckpointDetailTopAdapter(
    private val onImageClick: (images: List<Image>, position: Int) -> Unit,
) : ListAdapter<CheckpointDetailTopAdapter.Item, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<Item>() {
        override fun areItemsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem

        override fun areContentsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
    }
) {
    companion object {
        const val DEFAULT_SPAN_SIZE = 3
    }

    sealed class Item(val viewType: ViewType, val spanSize: Int) {
        data class Image(val image: jp.co.cymefen.domain.entity.Image) : Item(ViewType.IMAGE, 1)
    }

    enum class ViewType {
        IMAGE,
    }

    // The ordinal is read back through ViewType.entries in onCreateViewHolder.
    override fun getItemViewType(position: Int) = getItem(position).viewType.ordinal

    override fun getItemCount() = currentList.size

    fun getSpanSize(position: Int): Int = currentList[position].spanSize

    @SuppressLint("NotifyDataSetChanged")
    fun update(images: List<Image>) {
        // Images past the sixth are dropped, and an empty input clears the adapter.
        val items = mutableListOf<Item>().apply {
            addAll(
                images.take(6).map { Item.Image(it) }
            )
        }
        submitList(items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.entries[viewType]) {
            ViewType.IMAGE -> SquareImageViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This list is rebuilt from currentList on every bind. The click therefore reports the
        // list as it stood when this holder was last bound.
        val images = currentList.filterIsInstance<Item.Image>().map { it.image }

        when (val item = getItem(position)) {
            is Item.Image -> {
                (holder as? SquareImageViewHolder)?.apply {
                    // The index comes from equality on the image the holder hands back. Equal
                    // images report the first match, and an image missing from the list gives -1.
                    render(image = item.image) { image ->
                        onImageClick.invoke(
                            images,
                            images.indexOf(image),
                        )
                    }
                }
            }
        }
    }
}
