/*
 * Wraps a single OutdoorInsuranceContract that may be null, with data-class equality.
 */
package jp.co.cymefen.domain.entity.response

data class OutdoorInsuranceContractResponse(val outdoorInsuranceContract: OutdoorInsuranceContract?)
