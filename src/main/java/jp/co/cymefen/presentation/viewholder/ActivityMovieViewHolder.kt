/*
 * Shows a movie thumbnail in a grid cell, with padding and image size taken from GridParams, and
 * forwards taps to an optional handler.
 */
package jp.co.cymefen.presentation.viewholder

import N5.Colors
import N5.Drawables
import N5.LayoutIds
import R5.ActivityMovieBinding
import android.view.ViewGroup
import com.squareup.picasso.Picasso
import d6.setAspectRatio
import d6.setDefaults
import jp.co.cymefen.domain.entity.Movie
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.GridParams

class ActivityMovieViewHolder(val parent: ViewGroup) : BindingHolder<ActivityMovieBinding>(parent, LayoutIds.activityMovie) {
    fun render(movie: Movie, params: GridParams, onMovieClick: ((movie: Movie) -> Unit)?) {
        itemView.setPadding(params.left, params.top, params.right, params.bottom)

        // 0.5625 is 9 divided by 16, applied against the grid's content width.
        binding.imageView.setAspectRatio(params.contentWidth, 0.5625f)
        binding.imageView.setDefaults()
        // A null handler makes the tap do nothing.
        binding.imageView.setOnClickListener { onMovieClick?.invoke(movie) }

        // Picasso shows the placeholder colour while loading and the fallback drawable on failure.
        // Loading into the same ImageView replaces a recycled holder's earlier request.
        Picasso.get()
            .load(movie.mqDefaultThumbnail)
            .placeholder(Colors.movieThumbnailPlaceholder)
            .error(Drawables.thumbnailFallback)
            .into(binding.imageView)
    }
}
