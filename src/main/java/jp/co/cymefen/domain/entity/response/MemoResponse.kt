/*
 * Wraps a single Memo as the body of a response.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Memo

class MemoResponse(
    val memo: Memo
)
