package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.DownloadInfo

/**
 * Holds a single non-null DownloadInfo entity with no other fields.
 */
class DownloadInfoResponse(

    val downloadInfo: DownloadInfo
)
