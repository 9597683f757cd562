/*
 * Wraps the single Badge returned in one response.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Badge

data class BadgeResponse(val badge: Badge)
