/*
 * Carries one summit object as the whole body of a response.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Summit

class SummitResponse(
    val summit: Summit
)
