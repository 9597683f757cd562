/*
 * Models the rows of an editable recipient list: each Recipient row pairs a SafeWatchRecipient
 * with a checked flag and a click callback, tagged with its ViewType.
 */
package jp.co.cymefen.presentation.model.item

import jp.co.cymefen.domain.entity.SafeWatchRecipient

sealed class SafeWatchRecipientListEditItem(val viewType: SafeWatchRecipientListEditItem.ViewType) {

    data class Recipient(
        val recipient: SafeWatchRecipient,
        val isChecked: Boolean = false,
        val onClick: () -> Unit
    ) : SafeWatchRecipientListEditItem(ViewType.Recipient)

    enum class ViewType {
        Recipient
    }
}
