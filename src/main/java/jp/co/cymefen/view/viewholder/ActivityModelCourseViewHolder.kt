/*
 * Shows a model course row by handing all binding to the shared ModelCourseViewHolder.render with
 * showMapName false, and forwards item clicks to the caller.
 */
package jp.co.cymefen.view.viewholder

import app.res.ResourceIdsPrimary
import android.view.ViewGroup
import androidx.core.view.isVisible
import jp.co.cymefen.databinding.ListItemModelCourseBinding
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class ActivityModelCourseViewHolder(val parent: ViewGroup) : ViewBindingHolder<ListItemModelCourseBinding>(
    parent,
    ResourceIdsPrimary.list_item_model_course,
    ListItemModelCourseBinding::bind
) {

    fun render(modelCourse: ModelCourse, onItemClick: () -> Unit) {
        // The map name view is hidden directly here, as well as through the flag passed to the
        // shared renderer.
        binding.mapNameTextView.isVisible = false
        ModelCourseViewHolder.render(binding, modelCourse, showMapName = false) {
            onItemClick()
        }
    }
}
