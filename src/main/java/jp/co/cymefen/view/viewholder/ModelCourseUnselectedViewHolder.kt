/*
 * Binds a row that shows a given icon. Tapping it runs onClick first and then swaps in
 * checkedDrawable, which stays until render is called again and resets the icon.
 */
package jp.co.cymefen.view.viewholder

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import app.res.ResourceIdsPrimary
import jp.co.cymefen.databinding.ListItemUnselectedBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class ModelCourseUnselectedViewHolder(
    parent: ViewGroup,
) : ViewBindingHolder<ListItemUnselectedBinding>(parent, ResourceIdsPrimary.listItemUnselected, ListItemUnselectedBinding::bind) {

    fun render(drawable: Drawable, checkedDrawable: Drawable, onClick: () -> Unit) {
        binding.iconImage.setImageDrawable(drawable)
        binding.container.setOnClickListener {
            onClick()
            binding.iconImage.setImageDrawable(checkedDrawable)
        }
    }
}
