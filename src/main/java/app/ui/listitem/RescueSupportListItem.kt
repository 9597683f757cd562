/*
 * Rows for a rescue-support product list: product entries with a checked flag, and spacer rows
 * whose height is an Int with no unit stated.
 */
package app.ui.listitem

import jp.co.cymefen.domain.entity.response.RescueSupportProduct

sealed class RescueSupportListItem(val type: RescueItemType) {
    data class RescueSupportItem(
        val rescueSupportProduct: RescueSupportProduct,
        val isChecked: Boolean
    ) : RescueSupportListItem(RescueItemType.RescueSupportService)

    data class RescueSpaceItem(val height: Int) : RescueSupportListItem(RescueItemType.Space)

    enum class RescueItemType {
        RescueSupportService,
        Space
    }
}
