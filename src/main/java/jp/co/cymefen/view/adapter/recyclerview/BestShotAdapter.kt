/*
 * Shows a grid of image thumbnails and reports each tap with the tapped Image. Items are matched
 * by id and compared by full equality. Each bind asks PhotoGridParamsCreator for the position's
 * layout parameters before Picasso loads the square thumbnail into the cell.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import app.res.ColorRes
import app.res.DrawableIds
import app.res.ResourceIdsPrimary
import app.res.ViewIds
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.view.model.PhotoGridParams
import jp.co.cymefen.view.model.PhotoGridParamsCreator

class BestShotAdapter(
        private val photoGridParamsCreator: PhotoGridParamsCreator,
        private val onClickImage: (Image) -> Unit
) : ListAdapter<Image, BestShotAdapter.ViewHolder>(object : DiffUtil.ItemCallback<Image>() {
    override fun areItemsTheSame(oldItem: Image, newItem: Image): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Image, newItem: Image): Boolean {
        return oldItem == newItem
    }
}) {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root: View = itemView.findViewById(ViewIds.root)
        val imageView: ImageView = itemView.findViewById(ViewIds.image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(ResourceIdsPrimary.bestShotItem, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val image = getItem(position)
        // Parameters depend on the position rather than the image, so when items shift, a cell's
        // sizing follows its new position on rebind.
        val params: PhotoGridParams = photoGridParamsCreator.getParams(position)
        params.apply(holder.itemView, holder.root)
        // fit() waits until the ImageView is measured and resizes the image to its bounds, and
        // centerCrop fills those bounds by cropping. The placeholder shows while loading and the
        // error drawable shows if loading fails.
        Picasso.get().load(image.thumbSquareUrl)
                .placeholder(ColorRes.imagePlaceholder)
                .error(DrawableIds.imageError)
                .fit()
                .centerCrop()
                .into(holder.imageView)

        // The listener is replaced on every bind, so a recycled holder reports the image it now
        // shows.
        holder.imageView.setOnClickListener {
            onClickImage.invoke(image)
        }
    }
}
