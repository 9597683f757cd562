package event

/**
 * Posted when the web page has completed an insurance contract.
 */
object CompleteInsuranceContractEvent
