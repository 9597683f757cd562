package event

/**
 * An uploaded document under the name that the web page's interface posts.
 */
typealias DownloadUploadedInsuranceDocumentEvent = FileDownloadEvent
