/*
 * Shows model courses in a RecyclerView, either as large-image rows that can carry a checkbox and
 * a trace id, or as small-image rows. When the list is selectable, an "unselected" row comes
 * first. update builds the item list and submits it. Each item's ViewType ordinal serves as the
 * int view type for creating holders, and onBindViewHolder renders them. Selection is held only in
 * currentId, where 0 means nothing is chosen. Clicks change it and notify the old and new rows so
 * their checkbox drawables are rebound. When from is "home", binding and clicking large rows are
 * also reported to the tracker.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import N5.F_2 as ColorRes
import N5.H_2 as DrawableRes

import W5.n0_2 as ResourceHelper

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import e6.b_2 as Tracker

import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.presentation.viewholder.ModelCourseLargeImageViewHolder
import jp.co.cymefen.presentation.viewholder.ModelCourseUnselectedViewHolder
import jp.co.cymefen.presentation.viewholder.ModelCourseViewHolder

class ModelCourseListAdapter(
    context: Context,
    private val isLargeImage: Boolean,
    private val isSelectable: Boolean,
    private val from: String?,
    private val callback: Callback,
) : ListAdapter<ModelCourseListAdapter.Item, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<ModelCourseListAdapter.Item>() {
    /**
     * Both checks use equals on the whole item, so a large-image row with the same course but a
     * new traceId counts as a different row.
     */
    override fun areItemsTheSame(oldItem: ModelCourseListAdapter.Item, newItem: ModelCourseListAdapter.Item): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: ModelCourseListAdapter.Item, newItem: ModelCourseListAdapter.Item): Boolean {
        return oldItem == newItem
    }
}) {
    enum class ViewType {
        Unselected, ModelCourseLargeImage, ModelCourseSmallImage,
    }

    // Each item carries its ViewType, whose ordinal becomes the int view type that
    // onCreateViewHolder maps back through entries.
    sealed class Item(val viewType: ViewType) {
        data object Unselected : Item(ViewType.Unselected)
        data class ModelCourseLargeImage(val modelCourse: ModelCourse, val traceId: String? = null) : Item(ViewType.ModelCourseLargeImage)
        data class ModelCourseSmallImage(val modelCourse: ModelCourse) : Item(ViewType.ModelCourseSmallImage)
    }

    interface Callback {
        fun onItemClick(modelCourse: ModelCourse)
        fun onUnselectedClick()
    }

    private val tracker = Tracker.a(context)

    // Both drawables are built once per adapter and shared by every row; checkedDrawable is also
    // handed to the unselected row as its second drawable.
    private val checkedDrawable: Drawable = ResourceHelper.g(context, DrawableRes.P0, ColorRes.c)
    private val uncheckedDrawable: Drawable = ResourceHelper.g(context, DrawableRes.O0, ColorRes.d)

    // A value of 0 marks the unselected row as checked; it is public, so callers can preset it
    // before rows bind.
    var currentId: Long = 0L

    private fun getCheckboxDrawable(isChecked: Boolean): Drawable {
        return if (isChecked) checkedDrawable else uncheckedDrawable
    }

    // Falls back to the first row when no large-image item has the given id
    private fun getPosition(id: Long): Int {
        // For [Unselected, A(id 5), B(id 7)], id 7 gives 2, while id 9 or 0 gives 0, the
        // unselected row.
        return currentList.indexOfFirst {
            it is Item.ModelCourseLargeImage && it.modelCourse.id == id
        }.takeIf { it != -1 } ?: 0
    }

    override fun getItemViewType(position: Int): Int = currentList[position].viewType.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = currentList[position]) {
            is Item.ModelCourseLargeImage -> {
                if (from == "home") {
                    tracker.S1("recommendation_list", "model_course", item.modelCourse.id, item.traceId)
                }

                (holder as ModelCourseLargeImageViewHolder).render(item.modelCourse, isSelectable, getCheckboxDrawable(currentId == item.modelCourse.id), true) {
                    if (from == "home") {
                        tracker.R1("recommendation_list", "model_course", item.modelCourse.id, item.traceId)
                    }

                    if (isSelectable) {
                        // The old position is read before currentId is overwritten; otherwise the
                        // previously checked row would not be rebound and would keep its checked
                        // drawable.
                        val prevPosition = getPosition(currentId)
                        currentId = item.modelCourse.id
                        if (prevPosition >= 0) {
                            notifyItemChanged(prevPosition)
                        }
                        notifyItemChanged(getPosition(item.modelCourse.id))
                    }

                    callback.onItemClick(item.modelCourse)
                }
            }
            is Item.ModelCourseSmallImage -> {
                (holder as ModelCourseViewHolder).render(item.modelCourse, false, false, true) {
                    callback.onItemClick(item.modelCourse)
                }
            }
            Item.Unselected -> {
                // The unselected row is checked only while no course id is held.
                val isUnselected = currentId == 0L

                (holder as ModelCourseUnselectedViewHolder).render(getCheckboxDrawable(isUnselected), checkedDrawable) {
                    val prevPosition = getPosition(currentId)
                    currentId = 0L
                    // Position 0 is skipped: it is the unselected row itself, or the fallback when
                    // the old id is not in the list.
                    if (prevPosition > 0) {
                        notifyItemChanged(prevPosition)
                    }
                    callback.onUnselectedClick()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.entries[viewType]) {
            ViewType.ModelCourseLargeImage -> ModelCourseLargeImageViewHolder(parent)
            ViewType.ModelCourseSmallImage -> ModelCourseViewHolder(parent)
            ViewType.Unselected -> ModelCourseUnselectedViewHolder(parent)
        }
    }

    fun update(modelCourses: List<ModelCourse>, traceId: String?) {
        val items = mutableListOf<Item>()
        // An empty list returns before submitList, so the rows already shown stay on screen.
        if (modelCourses.isEmpty()) {
            return
        }

        if (isSelectable) {
            items.add(Item.Unselected)
        }
        // Every large-image item gets the same traceId, while small-image items drop it.
        items += modelCourses.map {
            if (isLargeImage) Item.ModelCourseLargeImage(it, traceId) else Item.ModelCourseSmallImage(it)
        }
        submitList(items)
    }
}
