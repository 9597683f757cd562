package jp.co.cymefen.domain.entity

/**
 * Both createdAt and expireAt are unix times; a null expireAt carries no expiry.
 */
data class MapDownload constructor(
    val createdAt: Long, // saved unixTime
    val isReDownloadable: Boolean, //再ダウンロードフラグ
    val map: Map,
    val expireAt: Long? // expire limit date unixTime
)
