/*
 * Wraps one UserPopularInsuranceProductRequestBody as this holder's only field.
 */
package jp.co.cymefen.domain.entity.request

data class UserPopularInsuranceProductPost(
    val userPopularInsuranceProduct: UserPopularInsuranceProductRequestBody
)
