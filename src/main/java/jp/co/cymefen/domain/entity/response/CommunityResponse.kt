/*
 * Wraps a single Community as a response object.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Community

class CommunityResponse(val community: Community)
