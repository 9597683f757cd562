/*
 * Builds a horizontal carousel of model courses with a spacer cell before each course and one
 * after the last. update turns the course list into Item rows and submits them to ListAdapter.
 * getItemViewType and onCreateViewHolder both go through the ViewType ordinal. Each bound course
 * cell calls the tracker and wraps onClick with tracker calls.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import d6.setViewName
import e6.AnalyticsTracker
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.presentation.viewholder.HorizontalSpaceViewHolder
import jp.co.cymefen.presentation.viewholder.RecommendedCourseCarouselItemViewHolder

class RecommendedCourseCarouselAdapter(context: Context, private val onClick: (ModelCourse) -> Unit)
    : ListAdapter<Item, RecyclerView.ViewHolder>(diffUtil) {
    private val tracker = AnalyticsTracker.create(context)

    enum class ViewType {
        Space,
        RecommendedCourse,
    }

    sealed class Item(val viewType: ViewType) {
        data class Space(val widthDp: Int = 16): Item(ViewType.Space)
        data class RecommendedCourse(val index: Int, val modelCourse: ModelCourse, val traceId: String? = null) : Item(ViewType.RecommendedCourse)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The int is the ViewType ordinal returned by getItemViewType, so both stay in step as
        // long as they read the same enum.
        return when (ViewType.entries[viewType]) {
            ViewType.Space -> HorizontalSpaceViewHolder(parent)
            ViewType.RecommendedCourse -> RecommendedCourseCarouselItemViewHolder(parent)
        }
    }

    @Suppress("IntroduceWhenSubject")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (val item = currentList[position]) {
        is Item.Space -> {
            (holder as HorizontalSpaceViewHolder).render(item.widthDp)
        }
        is Item.RecommendedCourse -> {
            // This runs on every bind, so a cell that is rebound after scrolling back into view
            // calls trackView again.
            tracker.trackView("home_content", "model_course", item.modelCourse.id, item.traceId)
            (holder as RecommendedCourseCarouselItemViewHolder).render(item.modelCourse) {
                tracker.setModelCourseId(it.id)
                tracker.trackClick("home_content", "model_course", it.id, item.traceId)
                onClick(it)
            }
            // The suffix is the course's index in the list passed to update, not its adapter
            // position: the second course sits at position 3 but gets suffix 1.
            setViewName(holder.itemView, "home_recommended_model_course_cell_${item.index}")
        }
    }

    override fun getItemViewType(position: Int): Int {
        return currentList[position].viewType.ordinal
    }

    companion object {
        private val diffUtil = object : DiffUtil.ItemCallback<Item>() {
            // Identity is whole-item equality, so a new traceId or index makes a course a
            // different item, and all default spacers compare equal.
            override fun areItemsTheSame(oldItem: Item, newItem: Item) =
                    oldItem == newItem

            override fun areContentsTheSame(oldItem: Item, newItem: Item) =
                    oldItem == newItem
        }
    }

    fun update(modelCourses: List<ModelCourse>, traceId: String?) {
        val newList = mutableListOf<Item>()
        for ((index, modelCourse) in modelCourses.withIndex()) {
            newList.add(Item.Space())
            newList.add(Item.RecommendedCourse(index, modelCourse, traceId))
        }
        // The trailing spacer means n courses give 2n + 1 rows, so 3 courses give 7 and an empty
        // list gives a single spacer.
        newList.add(Item.Space())
        submitList(newList)
    }
}
