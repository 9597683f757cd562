/*
 * Holds the tag groups list, without the shared list-response base type.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.TagGroup

class TagGroupsResponse(
    val tagGroups: List<TagGroup>
)
