/*
 * Shows the annotation text of a CourseInfoAnnotation display item in a single text view, with no
 * click handling.
 */
package jp.co.cymefen.view.viewholder

import app.res.R
import android.view.ViewGroup
import app.ui.listitem.ActivityDisplayItem
import jp.co.cymefen.databinding.ListItemCourseInfoAnnotationBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class CourseInfoAnnotationViewHolder(val parent: ViewGroup) : ViewBindingHolder<ListItemCourseInfoAnnotationBinding>(parent, R.layout.frame_text, ListItemCourseInfoAnnotationBinding::bind) {
    fun render(item: ActivityDisplayItem.CourseInfoAnnotation) {
        binding.text.text = item.annotationText
    }
}
