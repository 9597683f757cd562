/*
 * Lists landmark types; unlike the journal lists, it has no base class.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.LandmarkType

data class LandmarkTypesResponse(val landmarkTypes: List<LandmarkType>)
