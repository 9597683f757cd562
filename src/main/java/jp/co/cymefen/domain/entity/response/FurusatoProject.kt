package jp.co.cymefen.domain.entity.response

/**
 * Describes one project by title, location, image and link URLs, a closed flag and an expiry
 * string.
 */
data class FurusatoProject (

    val title: String,

    val location: String,

    val imageUrl: String,

    val url: String,

    val isClosed: Boolean,

    val expireAt: String
)
