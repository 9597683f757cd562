/*
 * Request body carrying a single redirect URL string.
 */
package jp.co.cymefen.domain.entity.request

class ShareAuthPost(
    val redirectUrl: String
)
