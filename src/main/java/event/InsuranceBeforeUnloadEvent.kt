package event

/**
 * Posted when the insurance web page is about to leave a URL.
 */
class InsuranceBeforeUnloadEvent(val url: String)
