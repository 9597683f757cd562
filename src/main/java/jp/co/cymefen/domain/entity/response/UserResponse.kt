/*
 * Wraps a single User object returned as a response.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.User

class UserResponse(val user: User)
