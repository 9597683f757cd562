/*
 * Shows a list of plans in which at most one can be picked, or none through a leading "unselected"
 * row. The rows are an Unselected row, one row per plan and a closing Description row, built once
 * from the constructor list. The current choice lives in the public `selectedPlan` field. Both
 * click handlers change that field, refresh only the rows whose check mark changed and then report
 * the new value, possibly null, through `Callback`.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import N5.F_2
import N5.H_2
import N5.K_2
import N5.N_2
import R5.Tc
import R5.jc
import R5.lc
import W5.n0_2
import W5.t_2
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import d6.s_2
import jp.co.cymefen.domain.entity.Plan

class SelectablePlanAdapter(
    context: Context,
    plans: List<Plan>,
    var selectedPlan: Plan?,
    private val callback: Callback
) : RecyclerView.h_2<RecyclerView.D_2>() {

    /**
     * Called after every click with the current `selectedPlan`, which is null when the Unselected
     * row was tapped.
     */
    interface Callback {
        fun onItemClick(selectedItem: Plan?)
    }

    /**
     * Each row kind carries the view type that `getItemViewType` returns and `onCreateViewHolder`
     * switches on, so the two stay in step.
     */
    sealed class Item(val viewType: Int) {
        data object Unselected : Item(VIEW_TYPE_UNSELECTED)
        data class PlanItem(val plan: Plan) : Item(VIEW_TYPE_PLAN)
        data object Description : Item(VIEW_TYPE_DESCRIPTION)
    }

    /**
     * Created on first use and shared by all holders. NONE mode adds no locking, so reads must
     * stay on one thread.
     */
    private val checkedDrawable by lazy(LazyThreadSafetyMode.NONE) {
        n0_2.a.g(context, H_2.P0, F_2.c)
    }

    private val uncheckedDrawable by lazy(LazyThreadSafetyMode.NONE) {
        n0_2.a.g(context, H_2.O0, F_2.d)
    }

    /**
     * With plans A and B this is [Unselected, A, B, Description], so plan rows start at index 1.
     * An empty plan list yields no rows at all, not even the Unselected or Description row.
     */
    private val items = arrayListOf<Item>().also {
        if (plans.isNotEmpty()) {
            it.add(Item.Unselected)
            it.addAll(plans.map { plan -> Item.PlanItem(plan) })
            it.add(Item.Description)
        }
    }

    /**
     * Finds the row of a plan by id, not by instance. It returns -1 for null or for a plan that is
     * not in the list, and callers skip the refresh in that case.
     */
    private fun indexOf(plan: Plan?): Int {
        if (plan == null) {
            return -1
        }
        return items.indexOfFirst { it is Item.PlanItem && plan.id == it.plan.id }
    }

    private fun isSelected(plan: Plan): Boolean = selectedPlan?.id == plan.id

    /**
     * Returns the row of the previous choice so the caller can redraw it as unchecked.
     */
    private fun select(plan: Plan): Int {
        val index = indexOf(selectedPlan)
        selectedPlan = plan
        return index
    }

    /**
     * An unknown view type fails fast. Only the three constants below are ever returned by
     * `getItemViewType`.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.D_2 {
        return when (viewType) {
            VIEW_TYPE_UNSELECTED -> UnselectedViewHolder(parent)
            VIEW_TYPE_PLAN -> PlanViewHolder(parent)
            VIEW_TYPE_DESCRIPTION -> PlanDescriptionViewHolder(parent)
            else -> throw IllegalStateException("This view type $viewType is not defined.")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.D_2, position: Int) {
        val item = items[position]

        when (item) {
            is Item.Unselected -> (holder as UnselectedViewHolder).render()
            is Item.PlanItem -> {
                val plan = item.plan
                (holder as PlanViewHolder).run {
                    render(plan)
                    setSelected(isSelected(plan))
                    // The listener is set again on every bind, so it always captures the plan now
                    // shown in this holder. Example: A at row 1 is selected and B is tapped, so
                    // row 1 is refreshed to unchecked and B's mark is set directly.
                    setOnClickListener {
                        // This must be read before `select` overwrites the field, because it
                        // decides whether row 0 still shows the checked mark.
                        val isUnselected = selectedPlan == null
                        val index = select(plan)
                        if (index != -1) {
                            notifyItemChanged(index)
                        }
                        // The tapped row is updated in place rather than through a notify, so the
                        // holder does not rebind.
                        setSelected(isSelected(plan))
                        if (isUnselected) {
                            // Row 0 is the Unselected row. It exists here because a plan row
                            // exists.
                            notifyItemChanged(0)
                        }
                        callback.onItemClick(selectedPlan)
                    }
                }
            }
            is Item.Description -> {
                // 何もしないが、一応明示的に書いておく
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class PlanViewHolder(val parent: ViewGroup) : BindingHolder<jc>(parent, K_2.G6) {

        fun render(plan: Plan) {
            // Title, start time and image are reset first so a recycled holder keeps nothing from
            // its last plan; when the plan has a map, its name and image are used, the title
            // falling back to the map name when blank.
            binding.I.text = plan.title.orEmpty()
            binding.F.setImageDrawable(null)
            binding.D.text = if (plan.hasUndecidedStartTime) {
                parent.context.getString(N_2.wn)
            } else {
                t_2.a.m(plan.startAt)
            }
            plan.map?.let { map ->
                binding.I.text = if (plan.title.isNullOrEmpty()) map.name else plan.title
                s_2.h(binding.F, map.imageUrl)
            }
            // The user view is hidden when the plan has no user, and the expired marker is shown
            // only for expired plans.
            binding.K.setUser(plan.user)
            binding.K.visibility = if (plan.user != null) View.VISIBLE else View.GONE
            binding.H.visibility = if (plan.expired) View.VISIBLE else View.GONE
        }

        fun setSelected(isSelected: Boolean) {
            binding.B.setImageDrawable(
                if (isSelected) {
                    checkedDrawable
                } else {
                    uncheckedDrawable
                }
            )
        }

        fun setOnClickListener(listener: View.OnClickListener) {
            binding.J.setOnClickListener(listener)
        }
    }

    inner class UnselectedViewHolder(val parent: ViewGroup) : BindingHolder<Tc>(parent, K_2.c7) {

        fun render() {
            binding.B.setImageDrawable(
                if (selectedPlan == null) {
                    checkedDrawable
                } else {
                    uncheckedDrawable
                }
            )
            // Clears the choice and refreshes the row that was checked. `index > 0` skips both the
            // not-found case (-1) and row 0 itself.
            binding.C.setOnClickListener {
                val index = indexOf(selectedPlan)
                selectedPlan = null
                if (index > 0) {
                    notifyItemChanged(index)
                }
                // This row's own mark is set directly instead of through a notify.
                binding.B.setImageDrawable(checkedDrawable)
                callback.onItemClick(selectedPlan)
            }
        }
    }

    /**
     * The Description row has no bind step. `onBindViewHolder` leaves it as inflated.
     */
    class PlanDescriptionViewHolder(parent: ViewGroup) : BindingHolder<lc>(parent, K_2.H6)

    companion object {
        private const val VIEW_TYPE_UNSELECTED = 0
        private const val VIEW_TYPE_PLAN = 1
        private const val VIEW_TYPE_DESCRIPTION = 2
    }
}
