/*
 * Wraps the reassignable summits list in the shared list-response base type.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Summit

class SummitsResponse(
    var summits: List<Summit>
) : BaseObjectListResponse()
