/*
 * Binds one Image into an inflated row of an image-editing list. The row shows a square thumbnail
 * loaded with Picasso, the caption or a fallback text, and a marker for private images. Row sizing
 * comes from PhotoGridParamsCreator for the holder's position. onItemSelected and onItemClear
 * switch the row background between light gray and transparent, so a caller pairs them around a
 * selection.
 */
package jp.co.cymefen.view.viewholder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.view.model.PhotoGridParamsCreator
import app.res.ColorRes
import app.res.DrawableIds
import app.res.ResourceIdsPrimary
import res.StringIds
import app.res.ViewIds

class ImageEditImageViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(ResourceIdsPrimary.listItemImageEditImage, parent, false)
) {
    private val root: View = itemView.findViewById(ViewIds.root)
    private val imageView: ImageView = itemView.findViewById(ViewIds.imageView)
    private val privateImageView: ImageView = itemView.findViewById(ViewIds.privateImageView)
    private val commentTextView: TextView = itemView.findViewById(ViewIds.commentTextView)

    fun onItemClear() {
        itemView.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * A light gray background marks the row while it is selected, and onItemClear restores it by
     * setting it back to transparent.
     */
    fun onItemSelected() {
        itemView.setBackgroundColor(Color.LTGRAY)
    }

    fun render(image: Image, photoThreeGridParamsCreator: PhotoGridParamsCreator, onClickImage: (image: Image) -> Unit) {
        val context = itemView.context
        // Params are looked up by the holder's current position, so the row's size follows its
        // slot in the grid rather than the image it shows.
        photoThreeGridParamsCreator.getParams(position).apply(itemView, root, false)

        Picasso.get().load(image.thumbSquareUrl)
            .placeholder(ColorRes.imagePlaceholder)
            .error(DrawableIds.imageError)
            .fit().centerCrop().into(imageView)
        // A null caption and an empty caption both take this branch, which shows the no-caption
        // string in the hint color.
        if (image.caption.isNullOrEmpty()) {
            commentTextView.text = context.getString(StringIds.noCaption)
            commentTextView.setTextColor(ContextCompat.getColor(context, ColorRes.captionHintText))
        } else {
            commentTextView.text = image.caption
            commentTextView.setTextColor(ContextCompat.getColor(context, ColorRes.captionText))
        }

        privateImageView.visibility = if (image.isPrivate) View.VISIBLE else View.GONE
        // Each render replaces the previous listener, so a recycled row reports the image it was
        // bound to most recently.
        itemView.setOnClickListener { onClickImage(image) }
    }
}
