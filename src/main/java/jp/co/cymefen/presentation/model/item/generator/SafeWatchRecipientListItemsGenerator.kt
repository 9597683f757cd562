/*
 * Builds the row list for a recipient picker in a fixed order: a title, an "unselected" row, one
 * row per recipient, then an add button. Each row's click lambda forwards to the Callback, so the
 * rows hold no selection logic, and a new list must be generated whenever the recipients change.
 * Premium status picks the add button's title and icon.
 */
package jp.co.cymefen.presentation.model.item.generator

import N5.H_2
import N5.N_2
import jp.co.cymefen.domain.entity.SafeWatchRecipient
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.model.item.SafeWatchRecipientListItem

class SafeWatchRecipientListItemsGenerator(
    private val userUseCase: UserUseCase
) {
    fun generate(
        recipients: List<SafeWatchRecipient>,
        callback: Callback
    ): List<SafeWatchRecipientListItem> {
        // True exactly when no recipient is active, including an empty list; e.g. active flags
        // [false, false] mark the unselected row as selected.
        val isMainNoticeSelected = recipients.none { it.active }
        val mainListItems = mutableListOf<SafeWatchRecipientListItem>()

        mainListItems.add(
            SafeWatchRecipientListItem.Title
        )
        mainListItems.add(
            SafeWatchRecipientListItem.Unselected(
                isSelected = isMainNoticeSelected,
                onClick = { callback.onUnselectedClick() }
            )
        )
        // Recipient rows keep the input order, and each click lambda captures its own recipient.
        mainListItems.addAll(
            recipients.map { recipient ->
                SafeWatchRecipientListItem.Recipient(
                    recipient = recipient,
                    isSelected = recipient.active,
                    onClick = { callback.onRecipientClick(recipient) }
                )
            }
        )

        // Premium users get icon id 0. isPremium() is called again for the button below, so the
        // two values come from separate calls.
        val (titleId, iconId) = if (userUseCase.isPremium()) {
            N_2.Dn to 0
        } else {
            N_2.En to H_2.i2
        }

        mainListItems.add(
            SafeWatchRecipientListItem.AddButton(
                // adding is only enabled while fewer than five recipients exist
                isEnable = recipients.size < 5,
                isPremium = userUseCase.isPremium(),
                titleId = titleId,
                iconId = iconId,
                onClick = { callback.onAddButtonClick() }
            )
        )
        return mainListItems
    }

    /**
     * Receives the row clicks; the generator never changes any recipient itself.
     */
    interface Callback {
        fun onUnselectedClick()
        fun onRecipientClick(recipient: SafeWatchRecipient)
        fun onAddButtonClick()
    }
}
