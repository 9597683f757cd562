/*
 * Builds the insurance list: an 8-high space, then one name item per product in input order. A
 * product is marked selected when its id equals selectedId, so a null selectedId selects none, and
 * an empty input yields only the space.
 */
package app.badge.ui

import app.ui.listitem.InsuranceItem
import jp.co.cymefen.domain.entity.response.PopularInsuranceProduct

object PopularInsuranceItemBuilder {
    fun buildItems(
        popularInsuranceProducts: List<PopularInsuranceProduct>,
        selectedId: Long?,
    ): List<InsuranceItem> {
        val items = mutableListOf<InsuranceItem>()
        items.add(InsuranceItem.InsuranceSpaceItem(height = 8))
        popularInsuranceProducts.forEach {
            items.add(
                InsuranceItem.InsuranceNameItem(
                    it,
                    isSelected = selectedId != null && it.id == selectedId,
                ),
            )
        }

        return items
    }
}
