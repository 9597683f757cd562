/*
 * Renders one photo grid cell. It sizes the cell from the grid parameters, loads the square
 * thumbnail with Picasso, and shows a marker for private images.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.View
import android.view.ViewGroup
import com.squareup.picasso.Picasso
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemActivityPhotoBinding
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.presentation.adapter.BindingHolder
import jp.co.cymefen.presentation.model.PhotoGridParams

class ActivityPhotoViewHolder(val parent: ViewGroup) : BindingHolder<ListItemActivityPhotoBinding>(parent.context, parent, R.layout.list_item_activity_photo) {

    fun render(image: Image, params: PhotoGridParams, onItemClick: (() -> Unit)?) {
        // Sizing runs first, so the cell has its dimensions before the image loads into it.
        params.apply(itemView, binding.root)

        binding.root.setOnClickListener {
            onItemClick?.invoke()
        }

        // A placeholder color shows while loading, and the given error resource shows if the load
        // fails.
        Picasso.get().load(image.thumbSquareUrl).apply {
            placeholder(R.color.placeholder)
            error(2131231309)
            into(binding.imageView)
        }

        // Visibility is set in both cases so a recycled cell never keeps a stale private marker.
        binding.privateImageView.visibility = if (image.isPrivate) View.VISIBLE else View.GONE
    }
}
