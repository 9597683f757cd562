/*
 * Carries a list of Landmark objects as a BaseObjectListResponse.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Landmark

class LandmarksResponse(val landmarks: List<Landmark>) : BaseObjectListResponse()
