/*
 * Shows a horizontal carousel of activities with a spacer before each card and one after the last.
 * Callers hand a plain activity list to update, which builds the Item list and submits it to
 * ListAdapter for diffing. Each item's ViewType picks the holder type to create. When an activity
 * card is bound, the adapter logs a view with the shared Tracker and wraps the click so that click
 * tracking runs before the caller's onClick.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import d6.ViewUtils
import e6.Tracker
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.presentation.viewholder.ActivityCarouselItemViewHolder
import jp.co.cymefen.presentation.viewholder.HorizontalSpaceViewHolder

class ActivityCarouselAdapter(
    context: Context,
    private val onClick: (Activity) -> Unit
) : ListAdapter<ActivityCarouselAdapter.Item, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<Item>() {
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
            // Data-class equality is used for identity too. Two default Space items are equal, and
            // Activity items match only when index, activity and traceId all match.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
            return oldItem == newItem
        }
    }
) {

    private val tracker = Tracker.from(context)

    override fun getItemViewType(position: Int): Int {
        // The enum ordinal is the RecyclerView view type, and onCreateViewHolder turns it back
        // with ViewType.entries, so the two stay in step if the enum is reordered.
        return currentList[position].viewType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]

        if (item is Item.Space) {
            (holder as HorizontalSpaceViewHolder).render(item.widthDp)
        } else if (item is Item.Activity) {
            // This runs on every bind, so rebinding the same card after scrolling logs another
            // view.
            tracker.trackView(
                contentName = "home_content",
                itemName = "activity",
                itemId = item.activity.id,
                traceId = item.traceId
            )

            (holder as ActivityCarouselItemViewHolder).render(
                activity = item.activity,
                onClick = {
                    tracker.logEvent("x_view_home_tl_activity_click")
                    tracker.trackClick(
                        contentName = "home_content",
                        itemName = "activity",
                        itemId = it.id,
                        traceId = item.traceId
                    )
                    onClick.invoke(it)
                }
            )

            // The tag uses item.index, the activity's zero-based place in the input list, not the
            // adapter position; the second activity is at adapter position 3 but is tagged 1.
            ViewUtils.setTestTag(holder.itemView, "home_latest_activity_cell_${item.index}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.entries[viewType]) {
            ViewType.Space -> HorizontalSpaceViewHolder(parent)
            ViewType.Activity -> ActivityCarouselItemViewHolder(parent)
        }
    }

    // All items share one traceId. For example, two activities give Space, Activity(0), Space,
    // Activity(1), Space (five items), and an empty list gives a single Space.
    fun update(activities: List<Activity>, traceId: String?) {
        val updated = mutableListOf<Item>()
        activities.forEachIndexed { index, activity ->
            updated.add(Item.Space())
            updated.add(Item.Activity(index, activity, traceId))
        }
        updated.add(Item.Space())
        submitList(updated)
    }

    enum class ViewType {
        Space,
        Activity,
    }

    sealed class Item(val viewType: ViewType) {
        /**
         * Width is in dp and defaults to 16.
         */
        data class Space(val widthDp: Int = 16) : Item(ViewType.Space)
        data class Activity(val index: Int, val activity: jp.co.cymefen.domain.entity.Activity, val traceId: String?) : Item(ViewType.Activity)

    }

}
