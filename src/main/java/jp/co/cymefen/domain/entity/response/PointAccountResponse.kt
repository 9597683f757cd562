/*
 * Wraps exactly one non-null PointAccount as a response object.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.PointAccount

class PointAccountResponse(val pointAccount: PointAccount)
