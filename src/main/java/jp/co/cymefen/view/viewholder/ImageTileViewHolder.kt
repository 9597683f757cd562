/*
 * Renders one image tile in three modes that share one layout: a photo, an overlay icon
 * (binding.image) and a divider. Every mode first applies grid params for the position. It then
 * sets the icon, the icon's click listener, and the icon and divider visibility itself. This
 * matters because a recycled holder may have been rendered in another mode before. Checkable tiles
 * load a local GalleryImage URI, while the other two modes load remote URLs.
 */
package jp.co.cymefen.view.viewholder

import android.os.Build
import android.view.View
import android.view.ViewGroup
import com.squareup.picasso.Picasso
import app.image.PicassoImageLoader
import jp.co.cymefen.databinding.ListItemImageTileBinding
import jp.co.cymefen.domain.entity.GalleryImage
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.model.PhotoGridParamsCreator
import app.res.ColorRes
import app.res.DimenIds
import app.res.DrawableIds
import app.res.ResourceIdsPrimary

class ImageTileViewHolder(val parent: ViewGroup) :
    ViewBindingHolder<ListItemImageTileBinding>(parent, ResourceIdsPrimary.listItemImageTile, ListItemImageTileBinding::bind) {

    fun renderAsActivityImage(
        image: Image,
        position: Int,
        photoGridParamsCreator: PhotoGridParamsCreator,
        onItemClick: (() -> Unit)
    ) {
        photoGridParamsCreator.getParams(position).apply(itemView, binding.root, true)
        binding.photo.setOnClickListener { onItemClick.invoke() }
        binding.image.setImageResource(DrawableIds.privateIcon)
        // The listener is cleared because a holder last used as checkable or deletable would
        // otherwise keep its old click action on the private icon.
        binding.image.setOnClickListener(null)
        binding.divider.visibility = View.GONE
        // In this mode the icon only serves as a private marker, so it is hidden for public
        // images.
        binding.image.visibility = if (image.isPrivate) View.VISIBLE else View.GONE
        Picasso.get().load(image.thumbSquareUrl)
            .placeholder(ColorRes.imagePlaceholder)
            .error(DrawableIds.imageError)
            .into(binding.photo)
    }

    fun renderAsCheckable(
        image: GalleryImage,
        position: Int,
        photoGridParamsCreator: PhotoGridParamsCreator,
        picasso: Picasso,
        size: Int,
        onItemClick: (() -> Unit),
        onCheckClick: (() -> Unit)
    ) {
        photoGridParamsCreator.getParams(position).apply(itemView, binding.root, true)
        // The load chain differs by platform version only in the rotate step. On Q and above the
        // URI is loaded without an explicit rotation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picasso.load(image.uri)
                .placeholder(ColorRes.imagePlaceholder)
                .error(DrawableIds.imageError)
                .resize(size, size)
                .centerCrop()
                .into(binding.photo)
        } else {
            // Below Android Q the image's rotation is applied explicitly
            picasso.load(image.uri)
                .placeholder(ColorRes.imagePlaceholder)
                .error(DrawableIds.imageError)
                .resize(size, size)
                .rotate(image.rotation.toFloat())
                .centerCrop()
                .into(binding.photo)
        }
        binding.photo.setOnClickListener { onItemClick.invoke() }
        // A selected image shows the checked box together with the divider, and an unselected one
        // shows the empty box with no divider.
        if (image.isSelected) {
            binding.image.setImageResource(DrawableIds.checkboxOn)
            binding.divider.visibility = View.VISIBLE
        } else {
            binding.image.setImageResource(DrawableIds.checkboxOff)
            binding.divider.visibility = View.GONE
        }

        binding.image.setOnClickListener { onCheckClick.invoke() }
        // The icon is always made visible here because a previous activity-mode render may have
        // hidden it.
        binding.image.visibility = View.VISIBLE
    }

    fun renderAsDeletable(
        image: Image,
        position: Int,
        photoGridParamsCreator: PhotoGridParamsCreator,
        picasso: Picasso,
        onItemClick: (() -> Unit),
        onDeleteClick: (() -> Unit)
    ) {
        photoGridParamsCreator.getParams(position).apply(itemView, binding.root, true)
        binding.photo.setOnClickListener { onItemClick.invoke() }
        binding.image.setImageResource(DrawableIds.deleteIcon)
        binding.image.visibility = View.VISIBLE
        binding.divider.visibility = View.GONE
        binding.image.setOnClickListener { onDeleteClick.invoke() }
        // Whether the device runs below Android Q is passed to PicassoImageLoader.load along with
        // the small URL.
        val isPreQ = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
        PicassoImageLoader.load(picasso, parent.context, image.smallUrl, isPreQ)
            .placeholder(ColorRes.imagePlaceholder)
            .error(DrawableIds.imageError)
            .resizeDimen(DimenIds.imageTileSize, DimenIds.imageTileSize)
            .centerCrop()
            .into(binding.photo)
    }
}
