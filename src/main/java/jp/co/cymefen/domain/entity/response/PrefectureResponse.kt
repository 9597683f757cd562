/*
 * Wraps exactly one non-null Prefecture as a response object.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Prefecture

class PrefectureResponse(val prefecture: Prefecture)
