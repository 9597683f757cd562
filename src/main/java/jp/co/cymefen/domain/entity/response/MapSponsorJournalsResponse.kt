/*
 * Carries the list of journals for a map sponsor response.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Journal

data class MapSponsorJournalsResponse(
    val journals: List<Journal>
)
