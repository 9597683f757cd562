package event

/**
 * Asks for the PDF of the insurance policy of a contract.
 */
class InsurancePdfByIdEvent(val id: Long)
