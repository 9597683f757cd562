/*
 * Builds the recipient picker rows: a title, a "none selected" row, one selectable row per
 * recipient, and an add button. The button's label, icon and enabled state depend on the user's
 * premium status and on the recipient count.
 */
package app.badge.ui

import app.res.DrawableIds
import app.res.ResourceIds
import app.ui.listitem.RecipientSelectionItem
import jp.co.cymefen.domain.entity.SafeWatchRecipient
import jp.co.cymefen.domain.usecase.UserUseCase

class RecipientItems(private val userUseCase: UserUseCase) {
    fun makeItems(recipients: List<SafeWatchRecipient>, callback: RecipientCallback): List<RecipientSelectionItem> {
        // True when no recipient is active, including when the list is empty, and in that case the
        // "unselected" row is marked as selected.
        val isUnselected = recipients.none { it.active }

        val items = mutableListOf<RecipientSelectionItem>()
        items.add(RecipientSelectionItem.TitleItem)
        items.add(RecipientSelectionItem.UnselectedItem(
            isSelected = isUnselected,
            onClick = { callback.onUnselectedClick() }
        ))
        items.addAll(
            recipients.map { item ->
                RecipientSelectionItem.SelectableRecipientItem(
                    recipient = item,
                    isSelected = item.active,
                    onClick = { callback.onRecipientClick(item) }
                )
            }
        )

        val (label, icon) = if (userUseCase.isPremium()) {
            ResourceIds.premiumUserAddLabel to 0
        } else {
            ResourceIds.freeUserAddLabel to DrawableIds.freeUserAddIcon
        }

        // The add button is enabled only below 5 recipients: it is enabled with 4, and disabled
        // with 5 or more.
        items.add(RecipientSelectionItem.AddButtonItem(
            isEnabled = recipients.size < 5,
            isPremium = userUseCase.isPremium(),
            iconResId = icon,
            textResId = label,
            onClick = { callback.onAddClick() }
        ))

        return items
    }

    interface RecipientCallback {
        fun onRecipientClick(recipient: SafeWatchRecipient)
        fun onAddClick()
        fun onUnselectedClick()
    }
}
