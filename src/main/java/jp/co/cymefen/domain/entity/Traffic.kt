package jp.co.cymefen.domain.entity

/**
 * How busy a map line is; volume is the server's level name.
 */
data class Traffic(
    val volume: String? = null,
)
