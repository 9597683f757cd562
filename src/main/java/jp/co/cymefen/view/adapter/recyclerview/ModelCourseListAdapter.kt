/*
 * Shows model courses in a RecyclerView as large-image or small-image rows. When isSelectable is
 * true, an "unselected" row comes first so the user can pick at most one course. update builds the
 * Item list and submits it; getItemViewType and onCreateViewHolder turn each Item's ViewType into
 * a holder, and onBindViewHolder renders it and wires its click handler. The chosen course is kept
 * in currentId, with 0 meaning none; click handlers change it, then call notifyItemChanged on the
 * old and new rows so their checkbox drawables are rebound. When from is "discovery", large-image
 * rows log an impression on each bind and a click on each tap.
 */
package jp.co.cymefen.view.adapter.recyclerview

import app.analytics.AppAnalytics
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.util.DrawableUtils
import jp.co.cymefen.view.viewholder.ModelCourseLargeImageViewHolder
import jp.co.cymefen.view.viewholder.ModelCourseUnselectedViewHolder
import jp.co.cymefen.view.viewholder.ModelCourseViewHolder
import app.res.ColorRes
import app.res.DrawableIds

class ModelCourseListAdapter(
    context: Context,
    private val isLargeImage: Boolean,
    private val isSelectable: Boolean,
    private val from: String?,
    private val callback: Callback,
) : ListAdapter<ModelCourseListAdapter.Item, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<ModelCourseListAdapter.Item>() {
    /**
     * Items match only when fully equal, so a course whose fields change is treated as a removed
     * row plus a new row rather than updated in place.
     */
    override fun areItemsTheSame(oldItem: ModelCourseListAdapter.Item, newItem: ModelCourseListAdapter.Item) =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: ModelCourseListAdapter.Item, newItem: ModelCourseListAdapter.Item): Boolean {
        return oldItem == newItem
    }
}) {

    // Id of the selected large-image course; 0 means the unselected row is the checked one. update
    // does not reset it.
    var currentId = 0L
    private val firebaseTracker = AppAnalytics.getInstance(context)
    // Both drawables are built once, and the same instances are handed to every row.
    private val checkedDrawable =
        DrawableUtils.getTintedDrawable(context, DrawableIds.checkboxChecked, ColorRes.checkboxCheckedTint)
    private val uncheckedDrawable =
        DrawableUtils.getTintedDrawable(context, DrawableIds.checkboxUnchecked, ColorRes.checkboxUncheckedTint)

    // Falls back to 0 when no large image item has the given id
    private fun getPosition(id: Long): Int =
        currentList.indexOfFirst {
            it is Item.ModelCourseLargeImage && it.modelCourse.id == id
        }.let {
            // A miss gives 0, which is the unselected row when isSelectable is true, or the first
            // course otherwise. Example: for [Unselected, A(id 5), B(id 9)], getPosition(9) is 2
            // and getPosition(7) is 0.
            when (it) {
                -1 -> 0
                else -> it
            }
        }

    private fun getCheckboxDrawable(isCurrent: Boolean): Drawable = if (isCurrent) checkedDrawable else uncheckedDrawable

    // The enum ordinal is the view type; onCreateViewHolder maps it back through ViewType.entries,
    // so both sides read the same enum.
    override fun getItemViewType(position: Int): Int = currentList[position].viewType.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val data = currentList[position]) {
            is Item.Unselected -> (holder as ModelCourseUnselectedViewHolder).render(
                drawable = if (currentId == 0L) checkedDrawable else uncheckedDrawable,
                checkedDrawable = checkedDrawable
            ) {
                // The old row is looked up before currentId is cleared, because once it is 0 the
                // old row can no longer be found.
                val p = getPosition(currentId)
                currentId = 0L
                when {
                    // p is 0 when no course was selected, so nothing is refreshed then; the
                    // unselected row itself is not notified here.
                    p > 0 -> notifyItemChanged(p)
                    else -> Unit
                }
                callback.onUnselectedClick()
            }

            is Item.ModelCourseLargeImage -> {
                when (from) {
                    "discovery" -> {
                        // Runs on each bind, so rebinding after notifyItemChanged or scrolling
                        // back logs the impression again.
                        firebaseTracker.logSuisenImpression(
                            place = "recommendation_list",
                            itemType = "model_course",
                            itemId = data.modelCourse.id,
                            requestId = data.traceId,
                        )
                    }
                }
                (holder as ModelCourseLargeImageViewHolder).render(
                    modelCourse = data.modelCourse,
                    isSelected = isSelectable,
                    checkedIcon = getCheckboxDrawable(currentId == data.modelCourse.id),
                    hasDivider = true
                ) {
                    when (from) {
                        "discovery" -> {
                            firebaseTracker.logSuisenClick(
                                place = "recommendation_list",
                                itemType = "model_course",
                                itemId = data.modelCourse.id,
                                requestId = data.traceId,
                            )
                        }

                        else -> Unit
                    }
                    // Example: currentId is 0 and the user taps course 9 at position 2. p1 =
                    // getPosition(0) = 0, so the unselected row is rebound and shows unchecked;
                    // currentId becomes 9 and position 2 is rebound as checked.
                    if (isSelectable) {
                        val p1 = getPosition(currentId)
                        currentId = data.modelCourse.id
                        if (p1 >= 0) {
                            notifyItemChanged(p1)
                        }
                        val p2 = getPosition(data.modelCourse.id)
                        notifyItemChanged(p2)
                    }
                    // Called whether or not isSelectable is true, after any selection change.
                    callback.onItemClick(data.modelCourse)
                }
            }

            is Item.ModelCourseSmallImage -> (holder as ModelCourseViewHolder).render(
                modelCourse = data.modelCourse,
                hasDividerMarginHorizontal = true
            ) {
                // Small-image rows have no selection state or analytics; a tap only forwards the
                // course.
                callback.onItemClick(data.modelCourse)
            }
        }
    }

    // The holder class made here must match the cast in onBindViewHolder for the same Item type.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (ViewType.entries[viewType]) {
            ViewType.Unselected -> ModelCourseUnselectedViewHolder(parent)
            ViewType.ModelCourseLargeImage -> ModelCourseLargeImageViewHolder(parent)
            ViewType.ModelCourseSmallImage -> ModelCourseViewHolder(parent)
        }

    fun update(courses: List<ModelCourse>, traceId: String?) {
        // An empty list is ignored, so the rows submitted before stay on screen.
        if (courses.isEmpty()) {
            return
        }
        submitList(
            buildList {
                if (isSelectable) {
                    // Added first, so it sits at position 0, the position getPosition falls back
                    // to.
                    add(Item.Unselected)
                }
                addAll(courses.map {
                    // isLargeImage applies to the whole list; only large-image items keep traceId,
                    // which is sent as requestId in the analytics events.
                    if (isLargeImage) {
                        Item.ModelCourseLargeImage(it, traceId)
                    } else {
                        Item.ModelCourseSmallImage(it)
                    }
                })
            }
        )
    }

    interface Callback {
        fun onUnselectedClick()

        fun onItemClick(modelCourse: ModelCourse)
    }

    enum class ViewType {
        Unselected,
        ModelCourseLargeImage,
        ModelCourseSmallImage,
    }

    sealed class Item(val viewType: ViewType) {
        /**
         * As a data object, every Unselected compares equal, so DiffUtil keeps the same row across
         * submissions.
         */
        data object Unselected : Item(ViewType.Unselected)

        data class ModelCourseLargeImage(
            val modelCourse: ModelCourse,
            val traceId: String? = null,
        ) : Item(ViewType.ModelCourseLargeImage)

        data class ModelCourseSmallImage(val modelCourse: ModelCourse) : Item(ViewType.ModelCourseSmallImage)
    }
}
