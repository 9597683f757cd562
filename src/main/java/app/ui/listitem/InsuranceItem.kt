/*
 * Models the rows of an insurance list, each subclass fixing its InsuranceItemType, where a name
 * row pairs a product with whether it is selected.
 */
package app.ui.listitem

import jp.co.cymefen.domain.entity.response.PopularInsuranceProduct

sealed class InsuranceItem(val type: InsuranceItemType) {
    enum class InsuranceItemType {
        InsuranceName, Space,
    }

    /**
     * Unlike DiscoveryListItem.SpaceItem, the height carries no unit in its name.
     */
    data class InsuranceSpaceItem(val height: Int) : InsuranceItem(InsuranceItemType.Space)
    /**
     * The selection flag is immutable, so showing a new selection means emitting new items.
     */
    data class InsuranceNameItem(
        val popularInsuranceProduct: PopularInsuranceProduct,
        val isSelected: Boolean,
    ) : InsuranceItem(InsuranceItemType.InsuranceName)
}
