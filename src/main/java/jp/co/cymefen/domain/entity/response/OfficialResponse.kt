/*
 * Wraps one User, named official, in a plain class compared by reference.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.User

class OfficialResponse(val official: User) {
}
