/*
 * Shows activity items in grid cells through a ListAdapter, which diffs each submitted list
 * against the current one and updates only the rows that changed. Every row is created and bound
 * as a GridActivityViewHolder. Each item carries its own span size, which getSpanSize returns by
 * position.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.view.model.GridParams
import jp.co.cymefen.view.viewholder.GridActivityViewHolder

class PlanLandmarkSearchActivityAdapter : ListAdapter<PlanLandmarkSearchActivityAdapter.PlanLandmarkSearchActivityItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<PlanLandmarkSearchActivityAdapter.PlanLandmarkSearchActivityItem>() {
        override fun areItemsTheSame(oldItem: PlanLandmarkSearchActivityAdapter.PlanLandmarkSearchActivityItem, newItem: PlanLandmarkSearchActivityAdapter.PlanLandmarkSearchActivityItem): Boolean {
            // Activities match by id, so new click lambdas or a changed field update the row in
            // place.
            return if (oldItem is PlanLandmarkSearchActivityAdapter.PlanLandmarkSearchActivityItem.Activity && newItem is PlanLandmarkSearchActivityAdapter.PlanLandmarkSearchActivityItem.Activity) {
                oldItem.activity.id == newItem.activity.id
            } else {
                oldItem == newItem
            }
        }

        /**
         * Activity is a data class, so this compares every constructor field, including contentPos
         * and the onItemClick lambda; a lambda object that is not identical to the old one makes
         * the contents differ, and the row is rebound.
         */
        override fun areContentsTheSame(oldItem: PlanLandmarkSearchActivityAdapter.PlanLandmarkSearchActivityItem, newItem: PlanLandmarkSearchActivityAdapter.PlanLandmarkSearchActivityItem): Boolean {
            return oldItem == newItem
        }
    }
) {
    companion object {
        /**
         * Span size for item kinds that do not override spanSize; Activity replaces it with its
         * own default of 1.
         */
        const val DEFAULT_SPAN_SIZE = 2
    }

    // Reads from currentList, so position must lie within the list last committed by submitList;
    // an out-of-range position throws.
    fun getSpanSize(position: Int): Int = currentList[position].spanSize

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]
        // A holder that is not a GridActivityViewHolder is left unbound rather than failing the
        // cast.
        when (item) {
            is PlanLandmarkSearchActivityItem.Activity -> {
                (holder as? GridActivityViewHolder)?.render(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getItemViewType is not overridden, so viewType is always the default, and every row gets
        // this holder.
        return GridActivityViewHolder(parent)
    }

    sealed class PlanLandmarkSearchActivityItem(val viewType: ViewType) {
        open val spanSize: Int = DEFAULT_SPAN_SIZE

        enum class ViewType {
            ACTIVITY
        }

        /**
         * The item itself is handed to GridActivityViewHolder.render as its Item, so the
         * overridden fields are what the holder reads; contentPos is not part of that interface
         * and only takes part in equality.
         */
        data class Activity(
            override val activity: jp.co.cymefen.domain.entity.Activity,
            override val gridParams: GridParams,
            override val spanSize: Int = 1,
            private val contentPos: Int,
            override val onItemClick: () -> Unit,
            override val contentDescriptionForUiTesting: String? = null
        ): PlanLandmarkSearchActivityItem(ViewType.ACTIVITY), GridActivityViewHolder.Item
    }
}
