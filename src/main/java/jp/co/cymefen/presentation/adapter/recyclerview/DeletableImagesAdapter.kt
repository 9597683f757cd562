/*
 * Shows images as deletable tiles through a ListAdapter. Its DiffUtil callback treats images with
 * the same id as the same item and redraws them when they stop being equal. Each bind gives the
 * tile the grid sizing, a shared Picasso instance and two actions. A tap reports onImageClick.
 * Delete submits the current list without that image, then reports onDeleteClick.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import gf.a_2
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.presentation.model.PhotoGridParamsCreator
import jp.co.cymefen.presentation.viewholder.ImageTileViewHolder
import mc.o0_2
import mc.t1_2

class DeletableImagesAdapter(
    context: Context,
    private val listener: DeleteImageListener
) : ListAdapter<Image, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<Image>() {
    override fun areItemsTheSame(oldItem: Image, newItem: Image): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Image, newItem: Image): Boolean {
        return oldItem == newItem
    }
}) {
    companion object {
        const val SPAN_SIZE = 3
    }

    // One Picasso per adapter, built so that any load failure is passed to a_2.d.
    private val picasso = Picasso.Builder(context)
        .listener { _, _, exception -> a_2.d(exception) }
        .build()

    private val photoThreeGridParamsCreator = PhotoGridParamsCreator(
        context,
        t1_2.e(context).x - o0_2.a(context, 32f)
    )

    @Suppress("unused")
    interface DeleteImageListener {
        fun onDeleteClick(image: Image)
        fun onImageClick(image: Image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ImageTileViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val image = currentList[position]
        val imageHolder = holder as ImageTileViewHolder
        imageHolder.renderAsDeletable(image, position, photoThreeGridParamsCreator, picasso, {
            listener.onImageClick(image)
        }, {
            remove(image)
        })
    }

    private fun remove(image: Image) {
        // The image is removed by equality and the new list is diffed against the old. The
        // listener is told only after submitList has been called.
        submitList(currentList - image)
        listener.onDeleteClick(image)
    }
}
