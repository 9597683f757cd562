/*
 * Wraps one AllowUsersList as the sole field of a request body.
 */
package jp.co.cymefen.domain.entity.request

import jp.co.cymefen.domain.entity.AllowUsersList

class AllowUsersListPut(
    val allowUsersList: AllowUsersList
)
