/*
 * Shows a grid of image thumbnails with a ListAdapter whose DiffUtil callback treats images with
 * equal ids as the same item and compares whole values for content changes. Each bind applies the
 * photoGridParamsCreator layout for that position, loads the image's thumbSquareUrl with Picasso
 * into the holder's image view, and reports taps through onClickImage.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import N5.F_2
import N5.H_2
import N5.J_2
import N5.K_2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.r_2

import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.presentation.model.PhotoGridParamsCreator

class BestShotAdapter(
    private val photoGridParamsCreator: PhotoGridParamsCreator,
    private val onClickImage: (Image) -> Unit
) : ListAdapter<Image, BestShotAdapter.ViewHolder>(object : DiffUtil.ItemCallback<Image>() {
    override fun areItemsTheSame(oldItem: Image, newItem: Image): Boolean = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: Image, newItem: Image): Boolean = oldItem == newItem
}) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val image = currentList[position]
        // Params come from the adapter position, so each cell's layout depends on where it sits in
        // the current list.
        photoGridParamsCreator.getParams(position).apply(holder.itemView, holder.root)
        r_2
            .i()
            .n(image.thumbSquareUrl)
            .m(F_2.c0)
            .e(H_2.H3)
            .f()
            .a()
            .j(holder.imageView)
        // The listener is reassigned on every bind, so a recycled holder reports the image it
        // currently shows.
        holder.imageView.setOnClickListener { onClickImage(image) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(K_2.D3, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root = itemView.findViewById<View>(J_2.Eo)
        val imageView = itemView.findViewById<ImageView>(J_2.Oc)
    }
}
