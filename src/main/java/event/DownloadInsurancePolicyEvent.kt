package event

/**
 * A contract's policy PDF under the name that the web page's interface posts.
 */
typealias DownloadInsurancePolicyEvent = InsurancePdfByIdEvent
