/*
 * Wraps one community as a request payload for posting it.
 */
package jp.co.cymefen.domain.entity.request

import jp.co.cymefen.domain.entity.Community

class CommunityPost(val community: Community)
