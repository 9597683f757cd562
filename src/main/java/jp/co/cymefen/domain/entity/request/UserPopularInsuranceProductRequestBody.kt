/*
 * Carries a required product id with nullable name, notes and date strings.
 */
package jp.co.cymefen.domain.entity.request

data class UserPopularInsuranceProductRequestBody(
    val popularInsuranceProductId: Long,
    val name: String?,
    val startDate: String?,
    val endDate: String?,
    val notes: String?
)
