/*
 * Carries a single tag as the whole body of a response.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Tag

class TagResponse(
    val tag: Tag
)
