/*
 * Binds one Album to a list card. It loads a square, center-cropped thumbnail through the Picasso
 * instance the caller passes in, shows the bucket name and the item count, and forwards a
 * container click to the listener with the album. Reusing the caller's Picasso lets every row
 * share its configuration.
 */
package jp.co.cymefen.view.viewholder

import android.os.Build
import android.view.ViewGroup
import app.res.ColorRes
import app.res.DimenIds
import app.res.DrawableIds
import app.res.ResourceIdsPrimary
import app.ui.binding.CardItemBinding3
import com.squareup.picasso.Picasso
import jp.co.cymefen.domain.entity.Album
import jp.co.cymefen.view.adapter.recyclerview.SelectableAlbumAdapter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class AlbumViewHolder(
    val parent: ViewGroup
) : ViewBindingHolder<CardItemBinding3>(parent, ResourceIdsPrimary.list_item_album, CardItemBinding3::bind) {

    fun render(
        picasso: Picasso,
        album: Album,
        selectableAlbumListener: SelectableAlbumAdapter.SelectableAlbumListener
    ) {
        // Empty URIs skip loading, and the image view is cleared so a recycled holder shows no
        // old image.
        if (!album.uri.toString().isEmpty()) {
            // From Android Q up, no rotation is applied. Below Q, the album's rotation value is
            // converted to a float and passed to rotate() before the crop.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                picasso.load(album.uri)
                    .placeholder(ColorRes.image_placeholder_color)
                    .resizeDimen(DimenIds.album_thumbnail_size, DimenIds.album_thumbnail_size)
                    .centerCrop()
                    .error(DrawableIds.image_placeholder)
                    .into(binding.iconImage)
            } else {
                picasso.load(album.uri)
                    .placeholder(ColorRes.image_placeholder_color)
                    .resizeDimen(DimenIds.album_thumbnail_size, DimenIds.album_thumbnail_size)
                    .rotate(album.rotation.toFloat())
                    .centerCrop()
                    .error(DrawableIds.image_placeholder)
                    .into(binding.iconImage)
            }
        } else {
            binding.iconImage.setImageDrawable(null)
        }
        binding.subtitleText.text = album.bucketDisplayName
        // The count is shown in the title view and the bucket name in the subtitle view.
        binding.titleText.text = album.count.toString()

        // The listener is replaced on each bind, so the click always reports the album currently
        // shown.
        binding.container.setOnClickListener { selectableAlbumListener.onClickAlbum(album) }
    }
}
