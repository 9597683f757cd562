package event

/**
 * The progress of a map download under the name that the search tab and map screens read.
 */
typealias DownloadProgressEvent = jp.co.cymefen.domain.entity.MapDownloadEvent
