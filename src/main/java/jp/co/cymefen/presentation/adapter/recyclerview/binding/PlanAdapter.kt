/*
 * Drives a two-column grid of plans in which a null entry at position 0 becomes an "add plan"
 * cell. The adapter works directly on the list it was given: addAll, clear, remove and update
 * change it in place and send the matching notify call. Each bind builds TwoGridParams from the
 * position and the column width computed once at construction. Clicks reach the listener set by
 * setListener; until one is set, clicks do nothing.
 */
package jp.co.cymefen.presentation.adapter.recyclerview.binding

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.util.CollectionUtils
import jp.co.cymefen.util.ViewUtils
import jp.co.cymefen.presentation.adapter.recyclerview.IAdapter
import jp.co.cymefen.presentation.model.GridParams
import jp.co.cymefen.presentation.viewholder.GridPlanAddViewHolder
import jp.co.cymefen.presentation.viewholder.GridPlanViewHolder

class PlanAdapter(
    private val context: Context,
    private val plans: ArrayList<Plan>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IAdapter<Plan> {

    companion object {
        private const val VIEW_TYPE_PLAN_ADD = 1
        private const val VIEW_TYPE_PLAN = 2
    }

    private var listener: EventListener? = null
    private val dp6 : Int = context.resources.getDimension(R.dimen.dp_6).toInt()
    private val dp12 : Int = context.resources.getDimension(R.dimen.dp_12).toInt()
    /**
     * This is the width of each column: the display width minus three 12dp gaps (both edges and
     * the middle), halved. For a 1080 px display with dp12 = 36 px, (1080 - 108) / 2 = 486.
     */
    private val twoColumnWidth : Int

    init {
        val displaySize = ViewUtils.getDisplaySize(context)
        twoColumnWidth = (displaySize.x - dp12 * 3) / 2
    }

    /**
     * With isNewList the old plans are cleared even when list is null, and the grid is redrawn
     * in that case too.
     */
    override fun addAll(list: ArrayList<Plan>?, isNewList: Boolean) {
        if (isNewList) {
            plans.clear()
        }
        if (list != null) {
            plans.addAll(list)
        }
        if (isNewList || list != null) {
            notifyDataSetChanged()
        }
    }

    fun clear() {
        if (CollectionUtils.isNullOrEmpty(plans)) {
            return
        }

        plans.clear()
        notifyDataSetChanged()
    }

    fun getContext() = context

    override fun getItemCount() = plans.size

    // A null entry at the first position stands for the "add plan" cell
    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && itemCount > 0 && plans[position] == null) VIEW_TYPE_PLAN_ADD else VIEW_TYPE_PLAN
    }

    /**
     * A non-null entry is drawn as a plan cell whose click reports that plan. A null entry is
     * drawn as the add cell, whose click calls onPlanAddClick.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        plans[position]?.let { plan ->
            (holder as GridPlanViewHolder).render(plan, TwoGridParams(twoColumnWidth, position, dp6, dp12), true) { listener?.onClickPlan(plan) }
        } ?: (holder as GridPlanAddViewHolder).render(TwoGridParams(twoColumnWidth, position, dp6, dp12)) {
            listener?.onPlanAddClick()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_PLAN_ADD -> GridPlanAddViewHolder.createViewHolder(parent)
            else -> GridPlanViewHolder.createViewHolder(parent)
        }

    /**
     * Removes only the first non-null plan with a matching id, notifies just that position and
     * stops. Returns the new size, which is 0 for an empty list and unchanged when no id matches.
     */
    fun remove(planId: Long): Int {
        if (CollectionUtils.isNullOrEmpty(plans)) {
            return 0
        }

        val max = plans.size
        for (i in 0 until max) {
            if (plans[i] == null) {
                continue
            }
            if (plans[i]!!.id == planId) {
                plans.removeAt(i)
                notifyItemRemoved(i)
                break
            }
        }
        return plans.size
    }

    fun setListener(listener: EventListener) {
        this.listener = listener
    }

    /**
     * Unlike remove, the loop keeps going, so every entry with the same id is replaced and
     * redrawn. Null entries are skipped.
     */
    fun update(plan: Plan) {
        if (CollectionUtils.isNullOrEmpty(plans)) {
            return
        }

        val max = plans.size
        for (i in 0 until max) {
            if (plans[i] == null) {
                continue
            }
            if (plans[i]!!.id == plan.id) {
                plans[i] = plan
                notifyItemChanged(i)
            }
        }
    }

    /**
     * Margins depend on column and row. Even positions form the left column and get the outer
     * margin (the bottom argument) on the left and gridSpace on the right, and odd positions get
     * the reverse. The first two positions get the outer margin on top. For position 3 with
     * gridSpace 6 and bottom 12, this gives left 6, right 12, top 6, bottom 12.
     */
    class TwoGridParams(width: Int, position: Int, gridSpace: Int, bottom: Int) : GridParams() {
        override var contentWidth = width
        override var contentHeight = -1
        override var left = if (position % 2 == 0) bottom else gridSpace
        override var right = if (position % 2 == 1) bottom else gridSpace
        override var top = if (position < 2) bottom else gridSpace
        override var bottom = bottom
    }

    interface EventListener {
        fun onClickPlan(plan: Plan)
        fun onPlanAddClick()
    }
}
