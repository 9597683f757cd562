package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Feed

/**
 * Wraps a list of Feed entities in a BaseObjectListResponse subclass.
 */
class FeedsResponse (

    val feeds: List<Feed>

) : BaseObjectListResponse()
