/*
 * Wraps one recipient row with its checked state, which defaults to false, and a click callback;
 * Recipient is the only type tag in this sealed class.
 */
package app.ui.listitem

import jp.co.cymefen.domain.entity.SafeWatchRecipient

sealed class RecipientListItem(val type: RecipientItemType) {
    data class Recipient(
        val recipient: SafeWatchRecipient,
        val isChecked: Boolean = false,
        val onClick: () -> Unit
    ) : RecipientListItem(RecipientItemType.Recipient)

    enum class RecipientItemType {
        Recipient
    }
}
