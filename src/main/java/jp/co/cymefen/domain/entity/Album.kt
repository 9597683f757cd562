/*
 * Describes a media album with its cover URI and item count; AlbumType marks whether it covers all
 * media, one bucket or a time window.
 */
package jp.co.cymefen.domain.entity

import android.net.Uri

data class Album(
    val uri: Uri,
    val bucketDisplayName: String,
    val dateTaken: Long,
    var count: Int,
    val type: AlbumType,
    val rotation: Float
) {
    sealed class AlbumType {
        data object All : AlbumType()
        data class Bucket(val bucketId: String) : AlbumType()
        data class LimitedPeriod(val fromSeconds: Long, val toSeconds: Long) : AlbumType()
    }
}
