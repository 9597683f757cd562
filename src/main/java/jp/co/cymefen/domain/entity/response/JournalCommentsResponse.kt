/*
 * Lists journal comments and shares the BaseObjectListResponse base with the other list responses.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.JournalComment

class JournalCommentsResponse(val journalComments: List<JournalComment>) : BaseObjectListResponse()
