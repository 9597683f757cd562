package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.AllowUsersList

/**
 * Lists AllowUsersList items and extends BaseObjectListResponse, unlike the singular variant.
 */
class AllowUsersListsResponse(
    val allowUsersLists: List<AllowUsersList>
) : BaseObjectListResponse()
