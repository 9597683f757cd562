/*
 * Shows model courses in a RecyclerView, optionally as a single-choice radio list headed by an
 * Unselected row. update wraps the courses into Content rows and submits them to ListAdapter,
 * which diffs them against the previous list. getItemViewType and onCreateViewHolder pair up
 * through the ViewType ordinal. The chosen course is tracked by id in currentId, where 0 means
 * nothing is chosen. The click handlers built in onBindViewHolder change currentId, redraw the
 * rows whose radio state moved, then report to Callback.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.presentation.viewholder.ModelCourseListItemViewHolder
import jp.co.cymefen.presentation.viewholder.ModelCourseUnselectedViewHolder

import mc.DrawableHelper

class ModelCourseAdapter(
    context: Context,
    private val isSelectable: Boolean,
    private val callback: Callback,
) : ListAdapter<ModelCourseAdapter.Content, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<Content>() {
        /**
         * Both checks use equals, so a row counts as the same item only when its whole content
         * matches; an edited course is seen as removed and reinserted, not changed.
         */
        override fun areItemsTheSame(oldItem: Content, newItem: Content): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Content, newItem: Content): Boolean {
            return oldItem == newItem
        }
    },
) {

    sealed class Content {
        abstract val viewType: ViewType

        data class Unselected(override val viewType: ViewType = ViewType.Unselected) : Content()
        data class ModelCourseItem(val modelCourse: ModelCourse, override val viewType: ViewType = ViewType.ModelCourse) : Content()
    }

    interface Callback {
        fun onItemClick(modelCourse: ModelCourse)
        fun onUnselectedClick()
    }

    enum class ViewType {
        Unselected,
        ModelCourse,
    }

    private val checkedDrawable = DrawableHelper.getTintedDrawable(context, R.drawable.ic_vc_radio_button_checked, R.color.black)
    private val uncheckedDrawable = DrawableHelper.getTintedDrawable(context, R.drawable.ic_vc_radio_button, R.color.border_primary)

    // Id of the chosen course; 0 checks the Unselected row. Assigning it directly redraws nothing,
    // so callers must refresh the rows themselves.
    var currentId = 0L

    private fun getCheckboxDrawable(isChecked: Boolean) = if (isChecked) checkedDrawable else uncheckedDrawable

    // The int view type is the ordinal from getItemViewType, indexed back into ViewType.values().
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (ViewType.values()[viewType]) {
        ViewType.Unselected -> ModelCourseUnselectedViewHolder(parent)
        ViewType.ModelCourse -> ModelCourseListItemViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val content = currentList[position]) {
            is Content.Unselected -> (holder as ModelCourseUnselectedViewHolder).render(
                checkbox = if (currentId == 0L) checkedDrawable else uncheckedDrawable,
                unselectedCheckbox = checkedDrawable,
            ) {
                val oldPos = getPosition(currentId)
                currentId = 0
                if (oldPos > 0) {
                    notifyItemChanged(oldPos)
                }
                callback.onUnselectedClick()
            }
            is Content.ModelCourseItem -> (holder as ModelCourseListItemViewHolder).render(
                modelCourse = content.modelCourse,
                isRemovable = isSelectable,
                checkbox = getCheckboxDrawable(currentId == content.modelCourse.id),
                isEnabled = true,
            ) {
                // Without selection the tap is only forwarded, and currentId and the radios stay
                // as they are.
                if (isSelectable) {
                    val oldPos = getPosition(currentId)
                    currentId = content.modelCourse.id
                    // getPosition never returns a negative, so this always notifies. When nothing
                    // was chosen before, oldPos is 0, which redraws the Unselected row so its
                    // radio turns off.
                    if (oldPos >= 0) {
                        notifyItemChanged(oldPos)
                    }
                    val pos = getPosition(content.modelCourse.id)
                    notifyItemChanged(pos)
                }

                callback.onItemClick(content.modelCourse)
            }
        }
    }

    override fun getItemViewType(position: Int): Int = currentList[position].viewType.ordinal

    fun update(modelCourses: List<ModelCourse>) {
        val list = mutableListOf<Content>()
        // An empty list is submitted too, with no Unselected row, so the previous rows go away.
        if (modelCourses.isNotEmpty()) {
            // Unselected sits at index 0 only in selectable mode, so each course then sits at its
            // input index plus one.
            if (isSelectable) {
                list.add(Content.Unselected())
            }
            list.addAll(modelCourses.map { Content.ModelCourseItem(it) })
        }
        submitList(list)
    }

    // Position of the course with the given id, or 0 when it is not in the list
    private fun getPosition(modelCourseId: Long): Int {
        var pos: Int
        // indexOfFirst writes its result into pos through also, then -1 is mapped to 0; for rows
        // [Unselected, id 5, id 7], id 7 gives 2 and id 9 gives 0.
        pos = if (currentList.indexOfFirst { (it as? Content.ModelCourseItem)?.modelCourse?.id == modelCourseId }
                .also { pos = it } != -1) {
            pos

        } else {
            0
        }
        return pos
    }
}
