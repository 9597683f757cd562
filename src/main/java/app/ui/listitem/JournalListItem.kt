/*
 * Sealed journal list rows, each passing its own JournalItemType to `type`.
 */
package app.ui.listitem

sealed class JournalListItem(val type: JournalItemType) {
    enum class JournalItemType {
        Space, Journal
    }

    /**
     * When built without an argument, `widthDp` is 16, so all such items compare equal.
     */
    data class JournalSpaceItem(val widthDp: Int = 16) : JournalListItem(JournalItemType.Space)

    data class JournalItem(
        val index: Int,
        val showUserInfo: Boolean,
        val showBottomDateText: Boolean,
        val journal: jp.co.cymefen.domain.entity.Journal
    ) : JournalListItem(JournalItemType.Journal)
}
