/*
 * Defines the row kinds of a recipient selection list: a fixed title, an unselected option, one
 * row per recipient, and an add button. Each subclass passes its own ViewType to the sealed base,
 * so code that reads viewType can branch on the row kind without type checks.
 */
package jp.co.cymefen.presentation.model.item

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import jp.co.cymefen.domain.entity.SafeWatchRecipient

sealed class SafeWatchRecipientListItem(val viewType: SafeWatchRecipientListItem.ViewType) {
    data object Title : SafeWatchRecipientListItem(ViewType.Title)
    data class Unselected(
        val isSelected: Boolean,
        val onClick: () -> Unit
    ) : SafeWatchRecipientListItem(ViewType.Unselected)
    data class Recipient(
        val recipient: SafeWatchRecipient,
        val isSelected: Boolean,
        val onClick: () -> Unit
    ) : SafeWatchRecipientListItem(ViewType.Recipient)
    /**
     * The annotations restrict textResId to string resources and iconResId to drawable resources,
     * while isEnabled and isPremium are carried beside them as independent flags.
     */
    data class AddButton(
        val isEnabled: Boolean,
        val isPremium: Boolean,
        @StringRes
        val textResId: Int,
        @DrawableRes
        val iconResId: Int,
        val onClick: () -> Unit
    ) : SafeWatchRecipientListItem(ViewType.AddButton)

    enum class ViewType {
        Title,
        Unselected,
        Recipient,
        AddButton
    }
}
