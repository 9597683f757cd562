package jp.co.cymefen.domain.entity

/**
 * The server's answer to a share authorization: the URL to open, signed in for the user.
 */
data class ShareAuth(val url: String = "")
