/*
 * Wraps an optional user insurance product entry, which may be null.
 */
package jp.co.cymefen.domain.entity.response

data class UserPopularInsuranceProductResponse(
    val userPopularInsuranceProduct: UserPopularInsuranceProduct?
)
