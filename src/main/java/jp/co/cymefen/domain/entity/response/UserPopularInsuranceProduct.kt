/*
 * Holds a user's insurance product entry and derives the name to display.
 */
package jp.co.cymefen.domain.entity.response

import java.io.Serializable

data class UserPopularInsuranceProduct(
    val popularInsuranceProduct: PopularInsuranceProduct?,
    val otherName: String,
    val startDate: String?,
    val endDate: String?,
    val notes: String
) : Serializable {

    val insuranceName: String
        get() {
            // otherName is used only for an isOther product with non-blank text; a null product
            // yields an empty name.
            if (popularInsuranceProduct?.isOther == true && otherName.isNotBlank()) {
                return otherName
            }
            return popularInsuranceProduct?.name ?: ""
        }
}
