/*
 * Builds a horizontal carousel of recommended model courses separated by spacers, logs analytics
 * as courses are shown and tapped, and forwards taps to the caller. The caller passes courses and
 * a trace id to update, which wraps them as Item values and submits them. getItemViewType exposes
 * each item's ViewType ordinal, onCreateViewHolder turns that ordinal back into a holder, and
 * onBindViewHolder renders the item into it. The trace id is copied onto every course item, so the
 * impression and click events for one update share the same request id.
 */
package jp.co.cymefen.view.adapter.recyclerview

import app.analytics.AppAnalytics
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.view.setTestContentDescription
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.view.viewholder.HorizontalSpaceViewHolder
import jp.co.cymefen.view.viewholder.RecommendedCourseCarouselItemViewHolder

class RecommendedCourseCarouselAdapter(
    context: Context,
    private val onClick: (ModelCourse) -> Unit,
) : ListAdapter<RecommendedCourseCarouselAdapter.Item, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<Item>() {
        /**
         * Items are matched by full data-class equality, so a course whose index or trace id
         * changes counts as a new item rather than an updated one, and equal spacers are
         * interchangeable.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
        override fun areContentsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
    }
) {
    // The tracker is looked up once from the constructor context and reused for every impression
    // and click event.
    private val firebaseTracker = AppAnalytics.getInstance(context)

    enum class ViewType {
        Space,
        RecommendedCourse,
    }

    sealed class Item(
        val viewType: ViewType,
    ) {
        data class Space(
            val widthDp: Int = 16,
        ) : Item(ViewType.Space)

        data class RecommendedCourse(
            val index: Int,
            val modelCourse: ModelCourse,
            val traceId: String? = null,
        ) : Item(ViewType.RecommendedCourse)
    }

    override fun getItemViewType(position: Int): Int {
        // The ordinal is the view type int; onCreateViewHolder indexes ViewType.values() with the
        // same number, so both sides stay in step as long as they read the same enum.
        return getItem(position).viewType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is Item.Space -> {
                val viewHolder = holder as HorizontalSpaceViewHolder
                viewHolder.render(item.widthDp)
            }
            is Item.RecommendedCourse -> {
                val viewHolder = holder as RecommendedCourseCarouselItemViewHolder
                // This is logged on each bind, so a course that is scrolled off and then back into
                // view is bound again and logs another impression.
                firebaseTracker.logSuisenImpression(
                    place = "home_content",
                    itemType = "model_course",
                    itemId = item.modelCourse.id,
                    requestId = item.traceId
                )
                // The holder passes the course back into this lambda, which logs both click events
                // before handing the course to the caller.
                viewHolder.render(item.modelCourse) {
                    firebaseTracker.logHomeTlModelCourseClick(it.id)
                    firebaseTracker.logSuisenClick(
                        place = "home_content",
                        itemType = "model_course",
                        itemId = it.id,
                        requestId = item.traceId
                    )
                    onClick(it)
                }
                // This uses the course index, not the adapter position: the course at position 1
                // gets cell_0 because a spacer sits at position 0.
                viewHolder.itemView.setTestContentDescription("home_discovery_recommended_model_course_cell_${item.index}")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.values()[viewType]) {
            ViewType.Space -> HorizontalSpaceViewHolder(parent)
            ViewType.RecommendedCourse -> RecommendedCourseCarouselItemViewHolder(parent)
        }
    }

    fun update(
        modelCourses: List<ModelCourse>,
        traceId: String?,
    ) {
        val items = mutableListOf<Item>()
        // Each course is preceded by a spacer, and one more spacer closes the row, giving 2n+1
        // items: two courses become Space, course 0, Space, course 1, Space.
        modelCourses.forEachIndexed { index, course ->
            items.add(Item.Space())
            items.add(Item.RecommendedCourse(index, course, traceId))
        }
        // An empty course list still submits this single trailing spacer.
        items.add(Item.Space())
        submitList(items)
    }
}
