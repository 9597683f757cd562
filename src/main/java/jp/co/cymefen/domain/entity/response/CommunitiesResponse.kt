/*
 * Wraps a list of Community entities in a BaseObjectListResponse subclass.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Community

class CommunitiesResponse (

    val communities: List<Community>

) : BaseObjectListResponse()
