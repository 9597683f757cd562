/*
 * Wraps a single memo as the body of a post request.
 */
package jp.co.cymefen.domain.entity.request

import jp.co.cymefen.domain.entity.Memo

class MemoPost(val memo: Memo)
