package jp.co.cymefen.domain.entity

import java.io.Serializable

/**
 * Where a map's files are downloaded from, and how large they are (bytes).
 */
data class DownloadInfo(
    val url: String = "",
    val size: Long = 0L,
) : Serializable
