/*
 * Describes the rows of a recipient picker: a title, an add button, an unselected choice and one
 * row per recipient, each tagged with its SelectionItemType through the base constructor.
 */
package app.ui.listitem

import jp.co.cymefen.domain.entity.SafeWatchRecipient

sealed class RecipientSelectionItem(val type: SelectionItemType) {
    data object TitleItem : RecipientSelectionItem(SelectionItemType.Title)
    /**
     * Button text and icon arrive as resource ids rather than resolved values.
     */
    data class AddButtonItem(
        val isEnabled: Boolean,
        val isPremium: Boolean,
        val textResId: Int,
        val iconResId: Int,
        val onClick: () -> Unit
    ) : RecipientSelectionItem(SelectionItemType.AddButton)

    data class UnselectedItem(
        val isSelected: Boolean,
        val onClick: () -> Unit
    ) : RecipientSelectionItem(SelectionItemType.Unselected)

    /**
     * Carries the Recipient tag; the onClick lambda is part of data-class equality, so recreated
     * callbacks make otherwise equal items unequal.
     */
    data class SelectableRecipientItem(
        val recipient: SafeWatchRecipient,
        val isSelected: Boolean,
        val onClick: () -> Unit
    ) : RecipientSelectionItem(SelectionItemType.Recipient)

    enum class SelectionItemType {
        Title,
        Unselected,
        Recipient,
        AddButton
    }
}
