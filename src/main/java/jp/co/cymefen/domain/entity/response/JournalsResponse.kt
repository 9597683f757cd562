/*
 * Lists journals; data-class equality compares only the journals list.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Journal

data class JournalsResponse(val journals: List<Journal>) : BaseObjectListResponse()
