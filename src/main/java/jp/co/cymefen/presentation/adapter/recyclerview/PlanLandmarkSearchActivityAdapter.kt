/*
 * Shows activities in a grid through a diffing list adapter whose entries are submitted from
 * outside as PlanLandmarkSearchActivityItem values. Every entry uses one GridActivityViewHolder,
 * and getSpanSize exposes each entry's span so a grid layout can size it.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.h_2
import androidx.recyclerview.widget.p_2

import jp.co.cymefen.presentation.model.GridParams
import jp.co.cymefen.presentation.viewholder.GridActivityViewHolder

/**
 * Items match when they wrap an activity with the same id. The contents check uses data-class equality, which for
 * Activity includes the onItemClick lambda, so contents match only if every field, the lambda included, is equal.
 */
class PlanLandmarkSearchActivityAdapter : p_2<PlanLandmarkSearchActivityAdapter.PlanLandmarkSearchActivityItem, RecyclerView.D_2>(object : h_2.f_2<PlanLandmarkSearchActivityAdapter.PlanLandmarkSearchActivityItem>() {
    override fun areItemsTheSame(oldItem: PlanLandmarkSearchActivityAdapter.PlanLandmarkSearchActivityItem, newItem: PlanLandmarkSearchActivityAdapter.PlanLandmarkSearchActivityItem): Boolean =
        oldItem is PlanLandmarkSearchActivityAdapter.PlanLandmarkSearchActivityItem.Activity &&
            newItem is PlanLandmarkSearchActivityAdapter.PlanLandmarkSearchActivityItem.Activity &&
            oldItem.activity.id == newItem.activity.id
    override fun areContentsTheSame(oldItem: PlanLandmarkSearchActivityAdapter.PlanLandmarkSearchActivityItem, newItem: PlanLandmarkSearchActivityAdapter.PlanLandmarkSearchActivityItem): Boolean = oldItem == newItem
}) {
    companion object {
        /**
         * Span for any entry that does not override spanSize; Activity entries override it and
         * default to 1.
         */
        const val DEFAULT_SPAN_SIZE = 2
    }

    // Reads from currentList, so position must lie within the list last submitted.
    fun getSpanSize(position: Int): Int = currentList[position].spanSize

    // Only one view type exists, so viewType is not consulted.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.D_2 = GridActivityViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.D_2, position: Int) {
        val item = currentList[position]
        // A holder that is not a GridActivityViewHolder is left unbound because of the safe cast.
        when (item) {
            is PlanLandmarkSearchActivityItem.Activity -> (holder as? GridActivityViewHolder)?.render(item)
        }
    }

    sealed class PlanLandmarkSearchActivityItem(val viewType: ViewType) {
        open val spanSize: Int = DEFAULT_SPAN_SIZE

        /**
         * Passed to GridActivityViewHolder.render as its Item; with the defaults an entry takes
         * one of DEFAULT_SPAN_SIZE columns.
         */
        data class Activity(
            override val activity: jp.co.cymefen.domain.entity.Activity,
            override val gridParams: GridParams,
            override val spanSize: Int = 1,
            private val contentPos: Int,
            override val onItemClick: () -> Unit,
            override val contentDescriptionForUiTesting: String? = null,
        ) : PlanLandmarkSearchActivityItem(ViewType.ACTIVITY), GridActivityViewHolder.Item

        /**
         * Each entry carries a value, though onCreateViewHolder does not read it.
         */
        enum class ViewType {
            ACTIVITY
        }
    }
}
