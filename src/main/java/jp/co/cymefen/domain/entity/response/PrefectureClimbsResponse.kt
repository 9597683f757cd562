/*
 * Wraps the list of PrefectureClimb entries in one response object.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.PrefectureClimb

class PrefectureClimbsResponse(
    val prefectureClimbs: List<PrefectureClimb>
)
