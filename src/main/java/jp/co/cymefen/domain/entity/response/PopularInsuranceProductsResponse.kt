/*
 * Wraps the list of PopularInsuranceProduct entries with data-class equality.
 */
package jp.co.cymefen.domain.entity.response

data class PopularInsuranceProductsResponse(val popularInsuranceProducts: List<PopularInsuranceProduct>)
