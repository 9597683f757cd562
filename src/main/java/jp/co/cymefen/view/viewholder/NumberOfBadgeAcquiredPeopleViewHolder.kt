/*
 * Renders a badge's challenger and recipient counts in a list row. When the badge hides its
 * counts, it hides the challengers column and the divider and rebuilds the container's constraints
 * for the recipients column.
 */
package jp.co.cymefen.view.viewholder

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import badge.isCountHidden
import databinding.ListItemNumberOfBadgeAcquiredPeopleBinding
import app.ui.listitem.BadgeListItem2
import res.ResourceIds
import app.res.ViewIds
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class NumberOfBadgeAcquiredPeopleViewHolder(parent: ViewGroup) :
    ViewBindingHolder<ListItemNumberOfBadgeAcquiredPeopleBinding>(
        parent,
        ResourceIds.list_item_number_of_badge_acquired_people,
        ListItemNumberOfBadgeAcquiredPeopleBinding::bind
    ) {

    @SuppressLint("SetTextI18n")
    fun render(item: BadgeListItem2.NumberOfBadgeAcquiredPeople) {
        // A null count is shown as zero, so a challengersCount of null displays "0".
        binding.challengeUsersCountTextView.text = (item.badge.challengersCount ?: 0).toString()
        binding.recipientsCountTextView.text = (item.badge.recipientsCount ?: 0).toString()

        binding.countDivider.isVisible = !item.badge.isCountHidden
        // Without the challengers column the recipients count loses its start constraint
        ConstraintSet().apply {
            // clone copies the container's current constraints, so only the recipients start edge
            // changes before applyTo writes the set back.
            clone(binding.container)
            // Both branches run on every render, so a recycled row that last showed a hidden-count
            // badge gets its parent-start constraint (margin 0) back.
            if (item.badge.isCountHidden) {
                clear(ViewIds.recipientsCountLayout, ConstraintSet.START)
            } else {
                connect(
                    ViewIds.recipientsCountLayout,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    0
                )
            }
            applyTo(binding.container)
        }

        // Visibility is set both ways on every render, because a recycled row may still carry the
        // previous badge's state.
        binding.challengeUsersTextView.isVisible = !item.badge.isCountHidden
        binding.challengeUsersCountTextView.isVisible = !item.badge.isCountHidden
        binding.challengeUsersCountUnitTextView.isVisible = !item.badge.isCountHidden
    }
}
