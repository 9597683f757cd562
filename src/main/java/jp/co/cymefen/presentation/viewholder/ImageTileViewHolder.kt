/*
 * Renders one square tile of a photo grid in three modes: deletable, checkable (picking from the
 * device gallery) and activity image (a lock icon for private images). Each mode first applies
 * grid params for its position, then sets the action icon, checked overlay and click listeners
 * itself. A recycled holder can switch modes, so each render must reset every view that another
 * mode changes.
 */
package jp.co.cymefen.presentation.viewholder

import android.os.Build
import android.view.View
import android.view.ViewGroup
import com.squareup.picasso.Picasso
import jp.co.cymefen.presentation.extension.createRequest
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.GalleryImage
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.PhotoGridParamsCreator
import jp.co.cymefen.databinding.ImageTileBinding

class ImageTileViewHolder(val parent: ViewGroup) : BindingHolder<ImageTileBinding>(parent, R.layout.image_tile) {
    fun renderAsDeletable(image: Image, position: Int, photoGridParamsCreator: PhotoGridParamsCreator, picasso: Picasso, onItemClick: () -> Unit, onDeleteClick: () -> Unit) {
        // Grid params are looked up by adapter position, so a tile's size or margins can differ by
        // position.
        photoGridParamsCreator.getParams(position).apply(itemView, binding.root, true)
        binding.thumbnail.setOnClickListener { onItemClick() }
        binding.actionIcon.setImageResource(R.drawable.ic_delete)
        binding.actionIcon.visibility = View.VISIBLE
        binding.checkedOverlay.visibility = View.GONE
        binding.actionIcon.setOnClickListener { onDeleteClick() }
        // Passes whether the device runs below Android Q as createRequest's third argument, then
        // resizes to the image_tile_size dimension on both sides and center-crops.
        picasso.createRequest(
            parent.context,
            image.smallUrl,
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
        ).placeholder(R.color.image_placeholder).error(R.drawable.image_load_error).resizeDimen(R.dimen.image_tile_size, R.dimen.image_tile_size).centerCrop().into(binding.thumbnail)
    }

    fun renderAsCheckable(image: GalleryImage, position: Int, photoGridParamsCreator: PhotoGridParamsCreator, picasso: Picasso, size: Int, onItemClick: () -> Unit, onCheckClick: () -> Unit) {
        photoGridParamsCreator.getParams(position).apply(itemView, binding.root, true)
        // Below Android Q the bitmap is also rotated by image.rotation degrees before cropping;
        // from Q on it is loaded without rotation. Both paths resize to the given size square.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picasso.load(image.uri).placeholder(R.color.image_placeholder).error(R.drawable.image_load_error).resize(size, size)
                .centerCrop().into(binding.thumbnail)
        } else {
            picasso.load(image.uri).placeholder(R.color.image_placeholder).error(R.drawable.image_load_error).resize(size, size)
                .rotate(image.rotation.toFloat()).centerCrop().into(binding.thumbnail)
        }
        binding.thumbnail.setOnClickListener { onItemClick() }
        // The checkbox icon and dimming overlay follow isSelected, so a re-render after
        // onCheckClick reflects the new state.
        if (image.isSelected) {
            binding.actionIcon.setImageResource(R.drawable.ic_checkbox_on)
            binding.checkedOverlay.visibility = View.VISIBLE
        } else {
            binding.actionIcon.setImageResource(R.drawable.ic_checkbox_off)
            binding.checkedOverlay.visibility = View.GONE
        }
        binding.actionIcon.setOnClickListener { onCheckClick() }
        binding.actionIcon.visibility = View.VISIBLE
    }

    fun renderAsActivityImage(image: Image, position: Int, photoGridParamsCreator: PhotoGridParamsCreator, onItemClick: () -> Unit) {
        photoGridParamsCreator.getParams(position).apply(itemView, binding.root, true)
        binding.thumbnail.setOnClickListener { onItemClick() }
        binding.actionIcon.setImageResource(R.drawable.ic_lock)
        // The lock icon is only an indicator here, so any delete or check listener left from
        // another mode is cleared.
        binding.actionIcon.setOnClickListener(null)
        binding.checkedOverlay.visibility = View.GONE
        binding.actionIcon.visibility = if (image.isPrivate) View.VISIBLE else View.GONE
        // Uses the shared Picasso.get() instance, not an injected one, and loads the square
        // thumbnail without resizing.
        Picasso.get().load(image.thumbSquareUrl).placeholder(R.color.image_placeholder).error(R.drawable.image_load_error).into(binding.thumbnail)
    }
}
