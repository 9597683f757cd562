/*
 * A row with a single button. Each render call replaces the button's click listener, so taps go to
 * the onClick from the latest render.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemGoalPointButtonBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class GoalPointButtonViewHolder(
    parent: ViewGroup,
) : ViewBindingHolder<ListItemGoalPointButtonBinding>(
        parent,
        R.layout.list_item_goal_point_button,
        ListItemGoalPointButtonBinding::bind,
    ) {
    fun render(onClick: () -> Unit) {
        binding.button.setOnClickListener {
            onClick()
        }
    }
}
