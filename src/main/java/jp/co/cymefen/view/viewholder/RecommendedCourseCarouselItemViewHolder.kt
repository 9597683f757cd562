/*
 * Shows one model course in the carousel as its square thumbnail and name. The view filling sits
 * in the companion so the carousel can run the same code on a bare binding without creating a
 * holder, while render adds the click.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import app.res.ResourceIdsPrimary
import app.view.ImageLoader
import jp.co.cymefen.databinding.ListItemRecommendedCourseCarouselItemBinding
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class RecommendedCourseCarouselItemViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemRecommendedCourseCarouselItemBinding>(
    parent,
    ResourceIdsPrimary.list_item_recommended_course_carousel_item,
    ListItemRecommendedCourseCarouselItemBinding::bind
) {
    fun render(modelCourse: ModelCourse, onClick: (ModelCourse) -> Unit) {
        fill(binding, modelCourse)
        // The listener passes the course from this render and replaces any listener set by an
        // earlier one.
        binding.container.setOnClickListener { onClick(modelCourse) }
    }

    companion object {
        /** Fills any cell of this layout, such as the carousel's invisible sizing cell. */
        fun fill(binding: ListItemRecommendedCourseCarouselItemBinding, modelCourse: ModelCourse) {
            ImageLoader.load(binding.imageView, modelCourse.firstThumbSquareUrl, centerCrop = true)
            binding.nameText.text = modelCourse.name
        }
    }
}
