package event

import jp.co.cymefen.domain.entity.Mountain

/**
 * Posted when a mountain has been bookmarked or unbookmarked; a [bookmarkId] of 0 means
 * unbookmarked. [summitId] is 0 when the mountain was bookmarked without its summit.
 */
class MountainBookmarkEvent(val mountainId: Long, val summitId: Long, val bookmarkId: Long) {
    constructor(mountain: Mountain, bookmarkId: Long) : this(mountain.id, 0L, bookmarkId)

    val isBookmark: Boolean get() = bookmarkId != 0L
}
