package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.AllowUsersList

/**
 * Holds one AllowUsersList; AllowUsersListsResponse wraps a list of them instead.
 */
class AllowUsersListResponse(
    val allowUsersList: AllowUsersList
)
