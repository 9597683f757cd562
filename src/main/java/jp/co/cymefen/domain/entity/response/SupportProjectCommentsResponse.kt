/*
 * Wraps the support project comments list in the shared list-response base type.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.SupportProjectComment

class SupportProjectCommentsResponse(
    val supportProjectComments: List<SupportProjectComment>
) : BaseObjectListResponse()
