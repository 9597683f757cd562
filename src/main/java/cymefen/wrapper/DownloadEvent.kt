/*
 * Event that carries one MapDownloadPurchase.
 */
package cymefen.wrapper

import jp.co.cymefen.domain.entity.response.MapDownloadPurchase

class DownloadEvent(val mapDownloadPurchase: MapDownloadPurchase)
