package event

/**
 * The progress of a map download, as the download service posts it.
 */
typealias MapDownloadEvent = jp.co.cymefen.domain.entity.MapDownloadEvent
