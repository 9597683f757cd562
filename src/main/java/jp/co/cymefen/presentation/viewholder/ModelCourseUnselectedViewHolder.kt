/*
 * Shows `drawable` in B; clicking C calls onClick and then immediately swaps in checkedDrawable,
 * without waiting for a rebind.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.Tc
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class ModelCourseUnselectedViewHolder(parent: ViewGroup) :
    BindingHolder<Tc>(parent, R.layout.view_model_course_unselected_item) {
    fun render(drawable: Drawable, checkedDrawable: Drawable, onClick: () -> Unit) {
        binding.B.setImageDrawable(drawable)
        binding.C.setOnClickListener {
            onClick.invoke()
            // Only the click makes this swap; a later render call restores the plain drawable.
            binding.B.setImageDrawable(checkedDrawable)
        }
    }
}
