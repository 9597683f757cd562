/*
 * Shows a model course in the activity detail list by hiding the map name and passing the binding
 * to ModelCourseViewHolder.render with distance shown and theme hidden.
 */
package jp.co.cymefen.presentation.viewholder

import N5.LayoutIds
import R5.ActivityModelCourseBinding
import android.view.View
import android.view.ViewGroup
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class ActivityModelCourseViewHolder(val parent: ViewGroup) : BindingHolder<ActivityModelCourseBinding>(parent, LayoutIds.activityModelCourse) {
    fun render(modelCourse: ModelCourse, onItemClick: () -> Unit) {
        binding.mapNameTextView.visibility = View.GONE
        ModelCourseViewHolder.render(binding, modelCourse, showDistance = true, showTheme = false, onItemClick = { onItemClick() })
    }
}
