/*
 * Maps products to selectable rows after one leading spacer. A row is marked selected when its
 * product id is in the given ids.
 */
package app.badge.ui

import app.ui.listitem.RescueSupportListItem
import jp.co.cymefen.domain.entity.response.RescueSupportProduct

object RescueSupportItemBuilder {
    fun buildRescueSupportItems(rescueSupportProducts: List<RescueSupportProduct>, selectedIds: List<Long>?): List<RescueSupportListItem> {
        return mutableListOf<RescueSupportListItem>().apply {
            add(RescueSupportListItem.RescueSpaceItem(8))
            addAll(
                rescueSupportProducts.map {
                    // A null id list marks nothing selected: the ?. call yields null, and
                    // comparing it with true gives false.
                    RescueSupportListItem.RescueSupportItem(it, selectedIds?.contains(it.id) == true)
                },
            )
        }
    }
}
