/*
 * Wraps a YouTube video: create extracts the video ID from a URL and builds a short-link Movie,
 * while the getters rebuild watch and thumbnail URLs from youtubeId.
 */
package jp.co.cymefen.domain.entity

import android.net.Uri
import java.io.Serializable

data class Movie(
    val youtubeUrl: String?,
    val id: Long = 0,
    val youtubeId: String? = null
) : Serializable {
    companion object {
        fun create(url: String) : Movie? {
            val youtubeId = getYoutubeId(url) ?: return null

            return Movie(
                youtubeUrl = "https://youtu.be/$youtubeId",
                youtubeId = youtubeId,
            )
        }

        fun getYoutubeId(str: String?): String? {
            if (str.isNullOrEmpty()) return null
            val uri = Uri.parse(str)
            // Only the www host with a v parameter reads the query; every other URL falls through
            // to path splitting.
            return if (uri.host == "www.youtube.com" && uri.queryParameterNames.contains("v")) {
                uri.getQueryParameter("v")
            } else {
                str.split("/").last()
            }
        }
    }

    val appYouTubeUrl: String
        get() {
            return "https://www.youtube.com/watch?v=$youtubeId"
        }

    val mqDefaultThumbnail: String
        get() {
            return "https://i.ytimg.com/vi/$youtubeId/mqdefault.jpg"
        }
}
