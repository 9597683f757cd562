/*
 * Binds a plan row's all-clear and reverse buttons to optional callbacks through debounced click
 * listeners.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import databinding.ListItemPlanAllClearAndReverseButtonBinding
import app.view.setDebouncedClickListener
import res.ResourceIds
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class PlanAllClearAndReverseButtonViewHolder(parent: ViewGroup) :
    ViewBindingHolder<ListItemPlanAllClearAndReverseButtonBinding>(
        parent,
        ResourceIds.list_item_plan_all_clear_and_reverse_button,
        ListItemPlanAllClearAndReverseButtonBinding::bind
    ) {

    fun render(
        onAllClearClick: (() -> Unit)?,
        onReverseClick: (() -> Unit)?
    ) {
        // A null callback still installs a listener that does nothing, which replaces any listener
        // a recycled row had.
        binding.allClearButton.setDebouncedClickListener { onAllClearClick?.invoke() }
        binding.reverseButton.setDebouncedClickListener { onReverseClick?.invoke() }
    }
}
