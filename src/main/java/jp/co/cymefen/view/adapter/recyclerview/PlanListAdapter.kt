/*
 * Turns pages of plans into rows of a list with headers, a caption, an empty state or plan
 * entries, held in order in contents. addAll builds the header rows only while contents is empty,
 * that is, for a first page or after an update, and appends plain plan rows otherwise. Taps are
 * sent to Callback; the offline state is read when a plan is tapped, and downloadedMapIds is read
 * at bind time. remove and update find rows by plan id and notify only the affected positions.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.net.ConnectivityManager
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.util.ConnectivityUtils
import jp.co.cymefen.view.viewholder.PlanCaptionViewHolder
import jp.co.cymefen.view.viewholder.PlanCompletedViewHolder
import jp.co.cymefen.view.viewholder.PlanEmptyViewHolder
import jp.co.cymefen.view.viewholder.PlanOfflineViewHolder
import jp.co.cymefen.view.viewholder.PlanViewHolder

class PlanListAdapter(private val connectivityManager: ConnectivityManager?, private val showCompleted: Boolean, private val callback: Callback) : 
  RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Any?> {
    private var contents = ArrayList<Content>()
    /**
     * Setting this does not notify the adapter, so the downloaded flag changes only when a row is
     * next bound.
     */
    var downloadedMapIds: List<Long> = mutableListOf()

    private val isOffline: Boolean
        get() = !ConnectivityUtils.isOnline(requireNotNull(connectivityManager))

    private fun isDownloadedMap(id: Long) = this.downloadedMapIds.any { it == id }
    
    override fun getItemCount(): Int = contents.size

    /**
     * onCreateViewHolder maps the ordinal back with ViewType.fromInt, so the enum order is the
     * view-type numbering.
     */
    override fun getItemViewType(position: Int) = contents[position].viewType.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (contents[position].viewType) {
            ViewType.EMPTY -> {
                (holder as PlanEmptyViewHolder).render {
                    callback.onClickCreatePlan()
                }
            }
            ViewType.COMPLETED_HEADER -> {
                (holder as PlanCompletedViewHolder).render {
                    callback.onClickCompletedPlan()
                }
            }
            // Nothing is bound here; the row shows whatever its holder set up when it was created.
            ViewType.CAPTION -> {

            }
            ViewType.PLAN -> {
                val plan = contents[position].plan ?: return
                (holder as PlanViewHolder).render(
                    plan,
                    showCompleted,
                    isDownloadedMap(plan.mapId),
                    onClickPlan = { if (isOffline) callback.onClickPlanOnOffline(plan) else callback.onClickPlan(plan) },
                    onClickClimb = {
                        callback.onClickClimbMap(plan)
                    },
                    onLongClick = {
                        callback.onLongClick(plan)
                    })
            }
            ViewType.OFFLINE_HEADER -> {

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.fromInt(viewType)) {
            ViewType.EMPTY -> {
                PlanEmptyViewHolder(parent)
            }
            ViewType.COMPLETED_HEADER -> {
                PlanCompletedViewHolder(parent)
            }
            ViewType.CAPTION -> {
                PlanCaptionViewHolder(parent)
            }
            ViewType.PLAN -> {
                PlanViewHolder(parent)
            }
            ViewType.OFFLINE_HEADER -> {
                PlanOfflineViewHolder(parent)
            }
        }
    }

    override fun addAll(list: List<*>?, update: Boolean) {
        if (update)
            contents.clear()

        // A null list after update clears the rows without adding an empty state; the view is
        // still told of the cleared rows.
        if (list == null) {
            if (update) notifyDataSetChanged()
            return
        }
        
        // Example: online, with showCompleted false and three plans, this gives COMPLETED_HEADER,
        // CAPTION and three PLAN rows, an item count of 5; offline, OFFLINE_HEADER takes the first
        // place instead.
        if (contents.isEmpty()) {
            if (list.isEmpty()) {
                // On an empty first page the offline state is not checked; only the completed
                // header (when showCompleted is false) and the EMPTY row are added.
                if (!showCompleted) {
                    contents.add(Content(ViewType.COMPLETED_HEADER))
                }
                contents.add(Content(ViewType.EMPTY))
            } else {
                if (isOffline) {
                    contents.add(Content(ViewType.OFFLINE_HEADER))
                } else {
                    if (!showCompleted)
                        contents.add(Content(ViewType.COMPLETED_HEADER))
                }

                if (!showCompleted)
                    contents.add(Content(ViewType.CAPTION))
                list.forEach {
                    // Each element must be a Plan; any other element makes the cast throw
                    // ClassCastException.
                    contents.add(Content(ViewType.PLAN, it as Plan))
                }
            }
        } else {
            // If the first page was empty, these plans are placed after the EMPTY row, which
            // stays.
            list.forEach {
                contents.add(Content(ViewType.PLAN, it as Plan))
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Removes the first row whose plan has this id and returns how many PLAN rows remain; header
     * and caption rows are not counted. Example: header, caption and two plans, removing one
     * returns 1. An unknown id removes nothing and returns the current count.
     */
    fun remove(id: Long): Int {
        if (contents.isEmpty()) {
            return 0
        }
        for (i in 0 until contents.size) {
            if (contents[i].plan == null) continue
            val plan = contents[i].plan
            if (plan != null) {
                if (plan.id == id) {
                    contents.removeAt(i)
                    // Stopping right after removeAt keeps the loop, whose range was fixed at the
                    // old size, from indexing past the shortened list.
                    notifyItemRemoved(i)
                    break
                }
            }
        }
        if (contents.isEmpty()) {
            return 0
        }
        var count = 0
        for (content in contents) {
            if (content.viewType == ViewType.PLAN) {
                count++
            }
        }
        return count
    }

    /**
     * Swaps in the new plan on every row with the same id and refreshes each one; the view type is
     * unchanged, and an unknown id does nothing.
     */
    fun update(plan: Plan) {
        if (contents.isEmpty()) return
        
        for (i in 0 until contents.size) {
            if (contents[i].plan == null) continue
            val existingPlan = contents[i].plan
            if (existingPlan != null) {
                if (existingPlan.id == plan.id) {
                    contents[i].plan = plan
                    notifyItemChanged(i)
                }
            }
        }
    }
    
    interface Callback {
        fun onClickCreatePlan()
        fun onClickCompletedPlan()
        fun onClickPlan(plan: Plan)
        fun onClickPlanOnOffline(plan: Plan)
        fun onClickClimbMap(plan: Plan)
        fun onLongClick(plan: Plan)
    }

    enum class ViewType {
        EMPTY,
        COMPLETED_HEADER,
        CAPTION,
        PLAN,
        OFFLINE_HEADER;

        /**
         * values()[value] throws ArrayIndexOutOfBoundsException for a number that is not an
         * ordinal.
         */
        companion object { fun fromInt(value: Int) = values()[value]}
    }

    /**
     * plan is null for header, caption and empty rows; it is a var so update can replace it in
     * place.
     */
    class Content(val viewType: ViewType, var plan: Plan? = null)
}
