package event

/**
 * Asks for the PDF of an insurance found by its number and holder.
 */
class InsurancePdfEvent(val number: String, val lastName: String, val firstName: String, val birthday: String)
