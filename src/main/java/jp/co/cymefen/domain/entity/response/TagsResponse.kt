/*
 * Wraps the tags list in the shared list-response base type.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Tag

class TagsResponse(
    val tags: List<Tag>
) : BaseObjectListResponse()
