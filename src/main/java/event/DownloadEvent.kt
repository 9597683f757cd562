package event

import jp.co.cymefen.domain.entity.response.MapDownloadPurchase

/**
 * Posted when a map bought for a period has been registered with the server and may be downloaded.
 */
class DownloadEvent(val mapDownloadPurchase: MapDownloadPurchase)
