/*
 * Shows images as tiles, each with a delete action, on top of a diffing list adapter fed through
 * submitList. Deleting a tile submits a copy of the current list without that image, then reports
 * it through DeleteImageListener. Tile clicks are forwarded to the same listener.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import W5.E0_2

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.h_2
import androidx.recyclerview.widget.p_2

import com.squareup.picasso.r_2

import d6.t_2

import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.presentation.model.PhotoGridParamsCreator
import jp.co.cymefen.presentation.viewholder.ImageTileViewHolder

import u7.a_2

class DeletableImageListAdapter(
    context: Context,
    private val listener: DeleteImageListener
) : p_2<Image, RecyclerView.D_2>(object : h_2.f_2<Image>() {
    /**
     * Rows count as the same item when their ids match, and as unchanged when they are equal as a
     * whole.
     */
    override fun areItemsTheSame(oldItem: Image, newItem: Image) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: Image, newItem: Image) = oldItem == newItem
}) {
    companion object {
        const val SPAN_SIZE = 3
    }

    // Any image load exception is passed to a_2.a.d.
    private val picasso: r_2 = r_2.b_2(context).b { _, _, exception ->
        a_2.a.d(exception)
    }.a()

    // The grid params are built from E0_2.a.e(context).x minus t_2.b(32).
    private val photoThreeGridParamsCreator: PhotoGridParamsCreator =
        PhotoGridParamsCreator(context, E0_2.a.e(context).x - t_2.b(32))

    // The list is updated first and the listener is notified afterwards. currentList minus image
    // drops the first element equal to it.
    private fun remove(image: Image) {
        submitList(currentList - image)
        listener.onDeleteClick(image)
    }

    override fun onBindViewHolder(holder: RecyclerView.D_2, position: Int) {
        val image = currentList[position]

        (holder as ImageTileViewHolder).renderAsDeletable(
            image = image,
            position = position,
            photoThreeGridParamsCreator = photoThreeGridParamsCreator,
            picasso = picasso,
            onImageClick = { listener.onImageClick(image) },
            onDeleteClick = { remove(image) }
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.D_2 {
        return ImageTileViewHolder(parent)
    }

    interface DeleteImageListener {
        fun onImageClick(image: Image)
        fun onDeleteClick(image: Image)
    }
}
