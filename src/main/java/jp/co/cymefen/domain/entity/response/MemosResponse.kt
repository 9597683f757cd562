/*
 * Carries a list of memos and extends BaseObjectListResponse.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Memo

class MemosResponse(
    val memos: List<Memo>
) : BaseObjectListResponse()
