/*
 * Lists plans for a single choice, framed by a leading row that stands for choosing no plan and a
 * trailing description row; none of these rows exist when there are no plans. The current choice
 * lives only in selectedPlan and is matched by plan id, so each row derives its check icon from it
 * when bound. A click first changes selectedPlan, then refreshes the old row by position and
 * redraws the clicked row's icon directly. Finally it reports the new choice, or null for none,
 * through the callback.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.view.ImageLoader
import app.view.resetImage
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemSelectablePlanBinding
import jp.co.cymefen.databinding.ListItemSelectablePlanDescriptionBinding
import jp.co.cymefen.databinding.ListItemUnselectedBinding
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.DrawableUtils

class SelectablePlanAdapter(
    context: Context,
    plans: List<Plan>,
    selectedPlan: Plan?,
    private val callback: Callback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    sealed class Item(val viewType: Int) {
        data object Unselected : Item(VIEW_TYPE_UNSELECTED)
        data class PlanItem(val plan: Plan) : Item(VIEW_TYPE_PLAN)
        data object Description : Item(VIEW_TYPE_DESCRIPTION)
    }

    /**
     * LazyThreadSafetyMode.NONE skips locking, so these tinted icons are built on first use and
     * must only be read from one thread; the no-plan holder and the plan holders share them.
     */
    private val checkedDrawable by lazy(LazyThreadSafetyMode.NONE) { DrawableUtils.getTintedDrawable(context, R.drawable.ic_list_checked, R.color.primary2) }
    private val uncheckedDrawable by lazy(LazyThreadSafetyMode.NONE) { DrawableUtils.getTintedDrawable(context, R.drawable.ic_list_unchecked, R.color.black4) }
    private val items = mutableListOf<Item>()
    /**
     * Public and writable, but setting it from outside does not refresh any rows by itself.
     */
    var selectedPlan: Plan? = selectedPlan

    init {
        // When there are plans, row 0 is the no-plan row, plans take rows 1 to n and the
        // description comes last; both click handlers rely on row 0 and on plan rows never being
        // 0.
        if (plans.isNotEmpty()) {
            items.add(Item.Unselected)
            items.addAll(plans.map { Item.PlanItem(it) })
            items.add(Item.Description)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_UNSELECTED -> UnselectedViewHolder(parent)
        VIEW_TYPE_PLAN -> PlanViewHolder(parent)
        VIEW_TYPE_DESCRIPTION -> PlanDescriptionViewHolder(parent)
        else -> throw IllegalStateException("This view type $viewType is not defined.")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is Item.Unselected -> (holder as UnselectedViewHolder).render()
            is Item.PlanItem -> {
                val plan = item.plan
                (holder as PlanViewHolder).apply {
                    render(plan)
                    setSelected(isSelected(plan))
                    setOnClickListener {
                        // Read before select overwrites it, so a first choice knows it must also
                        // uncheck row 0.
                        val wasUnselected = selectedPlan == null
                        // Returns the previous plan's row, or -1 if nothing was chosen or that
                        // plan is not listed. For example, with A at row 1 chosen and B at row 2
                        // clicked, row 1 is refreshed and B's icon is checked below. Clicking the
                        // plan that is already chosen refreshes its own row and keeps it chosen.
                        val selectedIndex = select(plan)
                        if (selectedIndex != -1) {
                            notifyItemChanged(selectedIndex)
                        }
                        setSelected(isSelected(plan))

                        if (wasUnselected) {
                            notifyItemChanged(0)
                        }
                        callback.onItemClick(selectedPlan)
                    }
                }
            }
            is Item.Description -> {
                // do nothing
            }
        }
    }

    private fun select(plan: Plan?): Int {
        // The old position is looked up before overwriting so the caller can still refresh that
        // row.
        val selectedIndex = indexOf(selectedPlan)
        selectedPlan = plan
        return selectedIndex
    }

    private fun indexOf(plan: Plan?): Int {
        if (plan == null) return -1

        // The first plan row with the same id wins, and other item kinds are skipped.
        items.forEachIndexed { index, item ->
            when (item) {
                is Item.PlanItem -> if (plan.id == item.plan.id) return index
                else -> {
                    // do nothing
                }
            }
        }
        return -1
    }

    private fun isSelected(plan: Plan): Boolean {
        // Compared by id, so a different Plan instance with the same id still counts as chosen.
        return selectedPlan != null && selectedPlan!!.id == plan.id
    }

    inner class UnselectedViewHolder(
        val parent: ViewGroup,
    ) : ViewBindingHolder<ListItemUnselectedBinding>(parent, R.layout.list_item_unselected, ListItemUnselectedBinding::bind) {
        fun render() {
            // Checked exactly when no plan is chosen.
            binding.iconImage.setImageDrawable(if (selectedPlan == null) checkedDrawable else uncheckedDrawable)
            binding.container.setOnClickListener {
                val selectedIndex = indexOf(selectedPlan)
                selectedPlan = null
                // Plan rows start at 1, so this rules out both -1 and the no-plan row itself.
                if (selectedIndex > 0) {
                    notifyItemChanged(selectedIndex)
                }
                // This row's icon is set directly instead of notifying row 0.
                binding.iconImage.setImageDrawable(checkedDrawable)
                callback.onItemClick(selectedPlan)
            }
        }
    }

    inner class PlanViewHolder(val parent: ViewGroup) : ViewBindingHolder<ListItemSelectablePlanBinding>(parent, R.layout.list_item_selectable_plan, ListItemSelectablePlanBinding::bind) {
        fun render(plan: Plan) {
            // Title and image are reset first so a recycled holder keeps nothing from its last
            // plan; when the plan has a map, its name and image are used.
            binding.iconText.text = plan.title.orEmpty()
            binding.image.resetImage()
            // The second line shows a fixed undecided text instead of the start date when the
            // start time is undecided.
            binding.nameText.text = if (plan.hasUndecidedStartTime) parent.context.getString(R.string.start_time_undecided) else DateTextFormatter.formatDate(plan.startAt)
            plan.map?.let {
                binding.iconText.text = if (plan.title.isNullOrEmpty()) it.name else plan.title
                ImageLoader.load(binding.image, it.imageUrl)
            }
            binding.userNameView.setUser(plan.user)
            // Gone rather than invisible when the plan has no user, so the row takes no space for
            // it.
            binding.userNameView.visibility = if (plan.user != null) View.VISIBLE else View.GONE

            binding.planExpiredTextView.visibility = if (plan.expired) View.VISIBLE else View.GONE
        }

        fun setSelected(isSelected: Boolean) {
            binding.icon.setImageDrawable(if (isSelected) checkedDrawable else uncheckedDrawable)
        }

        fun setOnClickListener(listener: View.OnClickListener) {
            binding.root.setOnClickListener(listener)
        }
    }

    /**
     * Nested rather than inner because its fixed layout needs no adapter state.
     */
    class PlanDescriptionViewHolder(
        parent: ViewGroup,
    ) : ViewBindingHolder<ListItemSelectablePlanDescriptionBinding>(parent, R.layout.list_item_selectable_plan_description, ListItemSelectablePlanDescriptionBinding::bind)

    interface Callback {
        fun onItemClick(newSelectedPlan: Plan?)
    }

    companion object {
        /**
         * These values are returned through Item.viewType, so each must stay distinct for
         * onCreateViewHolder to pick the right holder.
         */
        private const val VIEW_TYPE_UNSELECTED = 0
        private const val VIEW_TYPE_PLAN = 1
        private const val VIEW_TYPE_DESCRIPTION = 2
    }
}
