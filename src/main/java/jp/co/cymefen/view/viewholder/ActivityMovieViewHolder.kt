/*
 * Renders a movie thumbnail cell in a grid: it applies the GridParams padding, sizes the image
 * from the content width with a 9/16 ratio, and loads the medium thumbnail with Picasso.
 */
package jp.co.cymefen.view.viewholder

import app.res.ColorRes
import app.res.DrawableIds
import app.res.ResourceIdsPrimary
import app.view.setFullSize
import app.view.setHeightByRatio
import android.view.ViewGroup
import com.squareup.picasso.Picasso
import jp.co.cymefen.databinding.ListItemActivityMovieBinding
import jp.co.cymefen.domain.entity.Movie
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.model.GridParams

class ActivityMovieViewHolder(val parent: ViewGroup) : ViewBindingHolder<ListItemActivityMovieBinding>(
    parent,
    ResourceIdsPrimary.list_item_activity_movie,
    ListItemActivityMovieBinding::bind
) {

    fun render(movie: Movie, params: GridParams, onClick: ((Movie) -> Unit)?) {
        itemView.setPadding(params.left, params.top, params.right, params.bottom)

        binding.imageView.apply {
            // The 9/16 ratio gives a 16:9 landscape frame, so a content width of 320 pairs with a
            // height of 180.
            setHeightByRatio(params.contentWidth, 9f / 16f)
            setFullSize()
            setOnClickListener {
                // When onClick is null, taps do nothing.
                onClick?.invoke(movie)
            }
        }

        // Picasso shows the placeholder colour while loading and the error drawable on failure,
        // and into() binds the request to this view, replacing any earlier request on a recycled
        // holder.
        val request = Picasso.get()
            .load(movie.mqDefaultThumbnail)
            .placeholder(ColorRes.image_placeholder)
            .error(DrawableIds.image_load_error)

        request.into(binding.imageView)
    }
}
