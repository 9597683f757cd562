/*
 * Shows a horizontal carousel of model courses inside one list row and marks the selected one.
 * render keeps the row id, the course list and the click handler between calls. A new id scrolls
 * back to the first card. The same list only refreshes the selection in the existing adapter. A
 * new list rebuilds the layout manager, the sizing cell and the adapter. The adapter's click
 * lambda reads the onClick field, so a later handler takes effect without a new adapter.
 */
package jp.co.cymefen.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIdsPrimary
import jp.co.cymefen.databinding.ListItemRecommendedCourseCarouselBinding
import jp.co.cymefen.databinding.ListItemRecommendedCourseCarouselItemBinding
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.view.adapter.recyclerview.RecommendedCourseCarouselAdapter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.listener.HorizontalNestedRecyclerViewItemTouchListener

class RecommendedCourseCarouselViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemRecommendedCourseCarouselBinding>(
    parent,
    ResourceIdsPrimary.list_item_recommended_course_carousel,
    ListItemRecommendedCourseCarouselBinding::bind
) {
    /**
     * Null until the first render, so the first call always scrolls to position 0.
     */
    private var id: String? = null
    private var modelCourses: List<ModelCourse>? = null
    private var onClick: ((ModelCourse) -> Unit)? = null
    private val touchListener = HorizontalNestedRecyclerViewItemTouchListener()

    fun render(id: String, modelCourses: List<ModelCourse>, selectedId: String?, onClick: (ModelCourse) -> Unit) {
        if (this.id != id) {
            this.id = id
            binding.recyclerView.scrollToPosition(0)
        }
        // Stored before the early return, so even an unchanged list picks up the new handler
        // through the adapter's lambda.
        this.onClick = onClick
        // Same list keeps the existing adapter and only refreshes the selection, which avoids
        // resetting the adapter.
        if (this.modelCourses == modelCourses) {
            (binding.recyclerView.adapter as? RecommendedCourseCarouselAdapter)?.update(modelCourses, selectedId)
            return
        }
        this.modelCourses = modelCourses
        val context = binding.root.context
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.setHasFixedSize(true)
        // One listener per holder; it is removed before being added so it is registered once.
        binding.recyclerView.removeOnItemTouchListener(touchListener)
        binding.recyclerView.addOnItemTouchListener(touchListener)

        // Lays out an invisible cell with the longest course name, so the carousel is as tall as
        // its tallest cell.
        val maxNameLength = modelCourses.maxOfOrNull { it.name?.length ?: 0 } ?: 0
        // Ties go to the first course with the greatest length, and a null name counts as length
        // 0. An empty list gives null here, so no sizing cell is added.
        val longestNamed = modelCourses.firstOrNull { (it.name?.length ?: 0) == maxNameLength }
        if (longestNamed != null) {
            val sizing = ListItemRecommendedCourseCarouselItemBinding.inflate(LayoutInflater.from(context), binding.sizingLayout, false)
            RecommendedCourseCarouselItemViewHolder.fill(sizing, longestNamed)
            sizing.root.visibility = View.INVISIBLE
            // Cleared first so that rendering a new list leaves only one sizing cell.
            binding.sizingLayout.removeAllViews()
            binding.sizingLayout.addView(sizing.root)
        }

        val adapter = RecommendedCourseCarouselAdapter(context) { this.onClick?.invoke(it) }
        binding.recyclerView.adapter = adapter
        adapter.update(modelCourses, selectedId)
    }
}
