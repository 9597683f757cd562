package event

/**
 * Asks to save a document uploaded for an insurance contract.
 */
class FileDownloadEvent(val id: Long, val fileName: String, val mimeType: String)
