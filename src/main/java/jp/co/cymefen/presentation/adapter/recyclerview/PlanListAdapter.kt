/*
 * Builds a RecyclerView list of plans in which header rows are mixed with plan rows. addAll turns
 * each page of plans into Content rows, and it adds header, caption or empty rows only when the
 * list starts from nothing. getItemViewType exposes each row's ViewType ordinal, which
 * onCreateViewHolder maps back to a holder class and onBindViewHolder renders. remove and update
 * later edit rows in place by plan id. Clicks go to Callback, and the offline state is checked
 * through connectivityManager at the moment a plan is tapped.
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
import W5.NetworkChecker

class PlanListAdapter(
    private val connectivityManager: ConnectivityManager?,
    private val showCompleted: Boolean,
    private val callback: Callback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<Plan> {

    /**
     * Rows are kept in display order. Header rows carry a null plan, so the id lookups in remove
     * and update can only match PLAN rows.
     */
    private val contents: ArrayList<Content> = arrayListOf()

    /**
     * This is assigned from outside, and changing it does not notify the adapter, so rows pick up
     * the new ids only when they are next bound.
     */
    var downloadedMapIds: List<Long> = ArrayList()

    interface Callback {
        fun onClickPlan(plan: Plan)
        fun onClickCompletedPlan()
        fun onClickClimbMap(plan: Plan)
        fun onClickCreatePlan()
        fun onLongClick(plan: Plan)
        fun onClickPlanOnOffline(plan: Plan)
    }

    class Content(val viewType: ViewType, var plan: Plan? = null)

    enum class ViewType {
        EMPTY,
        COMPLETED_HEADER,
        CAPTION,
        PLAN,
        OFFLINE_HEADER;

        companion object {
            fun fromInt(x: Int): ViewType {
                // This is the inverse of getItemViewType, which returns the ordinal. An int
                // outside 0..4 throws ArrayIndexOutOfBoundsException.
                return values()[x]
            }
        }
    }

    override fun addAll(list: List<Plan>?, clearData: Boolean) {
        if (clearData) contents.clear()
        if (list == null) return

        // Headers are added only when the list starts empty, which is on the first page or after
        // clearData. Example: online, with showCompleted false and three plans, the rows are
        // COMPLETED_HEADER, CAPTION and three PLAN rows. Offline, the first row is OFFLINE_HEADER
        // instead. An empty first page gives COMPLETED_HEADER and then EMPTY.
        if (contents.isEmpty()) {
            if (list.isEmpty()) {
                if (!showCompleted) contents.add(Content(ViewType.COMPLETED_HEADER))
                contents.add(Content(ViewType.EMPTY))
            } else {
                // isOffline needs a non-null connectivityManager, so a non-empty first page throws
                // here if the adapter was built with null.
                if (isOffline()) {
                    contents.add(Content(ViewType.OFFLINE_HEADER))
                } else if (!showCompleted) {
                    contents.add(Content(ViewType.COMPLETED_HEADER))
                }

                if (!showCompleted) contents.add(Content(ViewType.CAPTION))
                list.forEach { contents.add(Content(ViewType.PLAN, it)) }
            }
        } else {
            // Later pages only append plan rows after the existing ones and add no headers.
            list.forEach { contents.add(Content(ViewType.PLAN, it)) }
        }

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun getItemViewType(position: Int): Int {
        return contents[position].viewType.ordinal
    }

    override fun onBindViewHolder(vh: RecyclerView.ViewHolder, pos: Int) {
        val content = contents[pos]
        when (content.viewType) {
            ViewType.EMPTY -> {
                vh as PlanEmptyViewHolder
                vh.render { callback.onClickCreatePlan() }
            }
            ViewType.COMPLETED_HEADER -> {
                vh as PlanCompletedViewHolder
                vh.render {
                    callback.onClickCompletedPlan()
                }
            }
            ViewType.PLAN -> {
                // A row whose plan is null is left unbound.
                if (content.plan == null) return
                val plan = content.plan!!
                vh as PlanViewHolder

                vh.render(
                    plan,
                    showCompleted,
                    isDownloadedMap(content.plan!!.mapId),
                    {
                        // The offline state is read when the row is tapped, not when it was bound.
                        if (isOffline()) {
                            callback.onClickPlanOnOffline(plan)
                        } else {
                            callback.onClickPlan(plan)
                        }
                    },
                    {
                        callback.onClickClimbMap(plan)
                    },
                    {
                        callback.onLongClick(plan)
                    })
            }
            else -> {
                //do nothing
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

    /**
     * Removes the first row whose plan id matches and returns how many PLAN rows remain. For
     * example, with three plans under two headers, removing one returns 2; headers are never
     * counted and stay in place. It returns 0 without searching when there are no rows.
     */
    fun remove(id: Long): Int {
        if (contents.isEmpty()) return 0

        for (i in 0 until contents.size) {
            if (contents[i].plan?.id == id) {
                contents.removeAt(i)
                notifyItemRemoved(i)
                break
            }
        }

        return contents.count { it.viewType == ViewType.PLAN }
    }

    /**
     * Unlike remove, this does not stop at the first hit: every row carrying this plan id gets the
     * new plan and a change notification.
     */
    fun update(plan: Plan) {
        if (contents.isEmpty()) return
        for (i in 0 until contents.size) {
            if (contents[i].plan?.id == plan.id) {
                contents[i].plan = plan
                notifyItemChanged(i)
            }
        }
    }

    private fun isOffline(): Boolean {
        // requireNotNull throws IllegalArgumentException when connectivityManager is null.
        return !NetworkChecker.isConnected(requireNotNull(connectivityManager))
    }

    private fun isDownloadedMap(mapId: Long): Boolean {
        // Scans downloadedMapIds linearly for each plan row that is bound.
        return downloadedMapIds.any { it == mapId }
    }
}
