/*
 * Binds a Magazine into a grid cell that shows its image and title, loading the image with Picasso
 * into a view sized to the grid's content width. createViewHolder inflates the layout. render sets
 * padding, click handling and image size before it starts the image load, so the load targets a
 * view already sized for the cell.
 */
package jp.co.cymefen.presentation.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Magazine
import jp.co.cymefen.util.ViewUtils
import jp.co.cymefen.presentation.model.GridParams

class HomeMagazineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val selectableItemView = itemView.findViewById<View>(R.id.selectable_item_view)
    private val imageView = itemView.findViewById<ImageView>(R.id.image_view)
    private val titleTextView = itemView.findViewById<TextView>(R.id.title_text_view)

    fun render(magazine: Magazine, params: GridParams, onItemClick: (() -> Unit)?) {
        itemView.setPadding(params.left, params.top, params.right, params.bottom)
        selectableItemView.setOnClickListener { onItemClick?.invoke() }

        ViewUtils.applyRipple(selectableItemView)

        ViewUtils.setImageSize(imageView, params.contentWidth)
        ViewUtils.applyRipple(imageView)

        // With an empty or null URL any pending load is cancelled and the fallback drawable is
        // shown instead.
        val imageUrl = magazine.imageUrl
        if (!TextUtils.isEmpty(imageUrl)) {
            // The placeholder colour shows while loading, and a failed load shows the same
            // drawable as the empty-URL case.
            Picasso.get()
                .load(imageUrl)
                .placeholder(R.color.placeholder)
                .error(R.drawable.place_holder)
                .into(imageView)
        } else {
            // Cancelling matters on a recycled holder, because a load started for an earlier
            // magazine could otherwise finish later and replace the fallback image.
            Picasso.get().cancelRequest(imageView)
            imageView.setImageResource(R.drawable.place_holder)
        }

        titleTextView.text = magazine.title
    }

    companion object {

        fun createViewHolder(parent: ViewGroup): HomeMagazineViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_home_magazine, parent, false)
            return HomeMagazineViewHolder(itemView)
        }
    }
}
