/*
 * Map id plus premium flag; MapWearDownloadHelper encodes it as JSON bytes.
 */
package jp.co.cymefen.domain.entity

data class WearMapDownloadRequest(
    val mapId: Long,
    val isPremium: Boolean
)
