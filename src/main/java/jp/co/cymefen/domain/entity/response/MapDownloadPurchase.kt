/*
 * Pairs a purchased map with an expiry value stored as a Long.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Map

class MapDownloadPurchase(
    val map: Map,
    val expireAt: Long
)
