/*
 * Binds one model course theme into a grid cell. The cell gets the theme's name, a click callback
 * that receives the theme, the cover thumbnail, and padding from GridParams on the item view.
 */
package jp.co.cymefen.presentation.viewholder

import N5.F_2
import N5.K_2
import R5.fc
import android.view.ViewGroup
import com.squareup.picasso.r_2
import jp.co.cymefen.domain.entity.response.ModelCourseTheme
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.GridParams

class SanpoThemeViewHolder(parent: ViewGroup) : BindingHolder<fc>(parent, K_2.z6) {
    fun render(theme: ModelCourseTheme, params: GridParams, onClick: (ModelCourseTheme) -> Unit) {
        binding.B.setOnClickListener { onClick(theme) }
        binding.D.text = theme.name
        // The image load runs only for a non-empty thumbnail URL; otherwise the image view is
        // cleared.
        theme.coverImage?.thumbUrl?.takeIf { it.isNotEmpty() }?.also {
            // also returns the non-null URL, so the elvis branch runs only when the URL is null or
            // empty. Clearing there stops a recycled holder from showing the previous theme's
            // image.
            r_2.i().n(it).m(F_2.c0).a().f().j(binding.C)
        } ?: binding.C.setImageDrawable(null)
        itemView.setPadding(params.left, params.top, params.right, params.bottom)
    }
}
