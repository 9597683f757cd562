/*
 * Holds a single Landmark as this response's only field.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Landmark

class LandmarkResponse(val landmark: Landmark)
