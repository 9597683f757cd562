/*
 * Binds an ActivityDetailItem.CourseInfoAnnotation to its data-binding layout.
 * executePendingBindings applies the binding at once, so the row shows the new item before it is
 * measured and drawn.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.ItemCourseInfoAnnotationBinding
import android.view.ViewGroup
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.item.ActivityDetailItem

class CourseInfoAnnotationViewHolder(val parent: ViewGroup) : BindingHolder<ItemCourseInfoAnnotationBinding>(parent, R.layout.item_course_info_annotation) {

    fun render(item: ActivityDetailItem.CourseInfoAnnotation) {
        binding.setItem(item)
        binding.executePendingBindings()
    }
}
