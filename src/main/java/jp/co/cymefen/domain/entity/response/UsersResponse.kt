/*
 * Carries a list of users while inheriting from BaseObjectListResponse.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.User

class UsersResponse(val users: List<User>) : BaseObjectListResponse()
