/*
 * Feeds a paged list of Plan rows to a RecyclerView and places header rows above the first page,
 * depending on connectivity and showCompleted. Each row is a Content that pairs a ViewType with an
 * optional Plan; the enum ordinal is the RecyclerView view type, and ViewType.fromInt turns it
 * back. addAll is the IPagingAdapter entry point: the first page decides the headers or the
 * empty-state row, and later pages only append plans. remove and update find rows by Plan id and
 * skip header rows. Clicks go to Callback, and a plan click checks connectivity at the moment of
 * the tap.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.net.ConnectivityManager
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.presentation.viewholder.PlanCaptionViewHolder
import jp.co.cymefen.presentation.viewholder.PlanCompletedViewHolder
import jp.co.cymefen.presentation.viewholder.PlanEmptyViewHolder
import jp.co.cymefen.presentation.viewholder.PlanOfflineViewHolder
import jp.co.cymefen.presentation.viewholder.PlanViewHolder

import mc.NetworkUtils

class PlanAdapter(
    private val connectivityManager: ConnectivityManager?,
    private val showCompleted: Boolean,
    private val callback: Callback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Plan> {
    /**
     * Ids of maps available offline, compared with each plan's mapId when a row is bound;
     * reassigning the list does not refresh rows already on screen.
     */
    var downloadedMapIds: List<Long> = ArrayList()

    enum class ViewType {
        EMPTY, COMPLETED_HEADER, CAPTION, PLAN, OFFLINE_HEADER;
        companion object {
            /**
             * Relies on ordinals: the value from getItemViewType indexes values() directly, so
             * reordering constants keeps both sides consistent, and an out-of-range value throws.
             */
            fun fromInt(value: Int) = values()[value]
        }
    }
    /**
     * plan is null for header and empty rows, and update replaces it in place.
     */
    class Content(val viewType: ViewType, var plan: Plan? = null)

    private var contents = ArrayList<Content>()
    /**
     * Throws IllegalArgumentException if the adapter was built with a null connectivityManager; it
     * is read only when a non-empty first page arrives and when a plan is tapped.
     */
    private val isOffline: Boolean get() {
        return !NetworkUtils.isConnected(requireNotNull(connectivityManager))
    }

    /**
     * Linear scan over downloadedMapIds, run once for every plan row that is bound.
     */
    private fun isDownloadedMap(id: Long): Boolean {
        for (i in downloadedMapIds) {
            if (i == id) return true
        }

        return false
    }

    override fun getItemViewType(position: Int) = contents[position].viewType.ordinal

    override fun getItemCount() = contents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.fromInt(viewType)) {
            ViewType.EMPTY -> PlanEmptyViewHolder(parent)
            ViewType.COMPLETED_HEADER -> PlanCompletedViewHolder(parent)
            ViewType.CAPTION -> PlanCaptionViewHolder(parent)
            ViewType.PLAN -> PlanViewHolder(parent)
            ViewType.OFFLINE_HEADER -> PlanOfflineViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // CAPTION and OFFLINE_HEADER rows fall through to the empty branch and get no binding
        // call.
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
            ViewType.PLAN -> {
                // A PLAN row without a plan is left unbound.
                val plan = contents[position].plan ?: return
                (holder as PlanViewHolder).render(
                    plan,
                    showCompleted,
                    isDownloadedMap(plan.mapId),
                    {
                        // Checked when tapped rather than at bind time, so a plan shown while
                        // online takes the offline path if the network has dropped since.
                        if (isOffline) {
                            callback.onClickPlanOnOffline(plan)
                        } else {
                            callback.onClickPlan(plan)
                        }
                    },
                    { callback.onClickClimbMap(plan) }
                )
            }
            else -> {}
        }
    }

    override fun addAll(data: List<Plan>?, clearAll: Boolean) {
        if (clearAll) {
            contents.clear()
        }
        // With clearAll and null data the list is left cleared and the view is notified.
        if (data == null) {
            if (clearAll) notifyDataSetChanged()
            return
        }

        // Headers are built only while the list is empty, that is for the first page or after
        // clearAll. Example: online with showCompleted false and three plans gives
        // [COMPLETED_HEADER, CAPTION, P1, P2, P3]. Offline, the first entry is OFFLINE_HEADER
        // instead. With no plans the list is [COMPLETED_HEADER, EMPTY], or just [EMPTY] when
        // showCompleted is true.
        if (contents.isEmpty()) {
            if (data.isEmpty()) {
                if (!showCompleted) {
                    contents.add(Content(ViewType.COMPLETED_HEADER))
                }
                contents.add(Content(ViewType.EMPTY))
            } else {
                if (isOffline) {
                    contents.add(Content(ViewType.OFFLINE_HEADER))
                } else if (!showCompleted) {
                    contents.add(Content(ViewType.COMPLETED_HEADER))
                }
                if (!showCompleted) {
                    contents.add(Content(ViewType.CAPTION))
                }
                contents.addAll(data.map { Content(ViewType.PLAN, it) })
            }
        } else {
            // Later pages only append; an empty later page adds nothing but still triggers a full
            // redraw.
            contents.addAll(data.map { Content(ViewType.PLAN, it) })
        }
        notifyDataSetChanged()
    }

    fun remove(id: Long): Int {
        if (contents.isEmpty()) return 0

        // Header rows carry no plan and are skipped. The loop stops after the first match, so
        // indices shifted by removeAt are never read.
        for (i in 0 until contents.size) {
            if (contents[i].plan == null) continue
            if (contents[i].plan?.id == id) {
                contents.removeAt(i)
                notifyItemRemoved(i)
                break
            }
        }
        // The result is 0 on every path.
        return 0
    }

    fun update(plan: Plan) {
        if (contents.isEmpty()) return

        // Unlike remove, every row with this id is replaced and notified, not only the first one.
        for (i in 0 until contents.size) {
            if (contents[i].plan == null) continue
            if (contents[i].plan!!.id == plan.id) {
                contents[i].plan = plan
                notifyItemChanged(i)
            }
        }
    }

    interface Callback {
        fun onClickCompletedPlan()
        fun onClickCreatePlan()
        fun onClickPlan(plan: Plan)
        fun onClickPlanOnOffline(plan: Plan)
        fun onClickClimbMap(plan: Plan)
    }
}
