/*
 * Wraps the bookmark repository for three target kinds (activity, model course and mountain), each
 * sent under a fixed type string. The add methods act as toggles: a null or 0 id means there is no
 * bookmark yet, so they post one and return its new id; otherwise they delete that id and return
 * 0. Callers can feed the returned value back in as the next bookmarkId. The get methods look up
 * the current id and also use 0 for none, so their results pair directly with the toggles. The
 * fetch methods pass the optional type unchanged to the repository's list calls.
 */
package jp.co.cymefen.domain.usecase

import jp.co.cymefen.data.repository.BookmarkRepository

class BookmarkUseCase(
    private val bookmarkRepo: BookmarkRepository,
) {
    /**
     * Shared by all three toggles for the removal branch.
     */
    private suspend fun deleteBookmark(bookmarkId: Long) = bookmarkRepo.deleteMyBookmark(bookmarkId)

    // Toggles the bookmark: posts a new one when there is no existing id, otherwise deletes it and returns 0.
    suspend fun addActivityBookmark(bookmarkId: Long?, activityId: Long): Long {
        return if (bookmarkId == null || bookmarkId == 0L) {
            bookmarkRepo.postMyBookmark("activity", activityId).bookmark.id
        } else {
            // The `!!` cannot throw here, because a null id has already taken the first branch.
            deleteBookmark(bookmarkId!!)
            0L
        }
    }

    suspend fun addModelCourseBookmark(bookmarkId: Long?, modelCourseId: Long): Long {
        return if (bookmarkId == null || bookmarkId == 0L) {
            bookmarkRepo.postMyBookmark("model_course", modelCourseId).bookmark.id
        } else {
            deleteBookmark(bookmarkId!!)
            0L
        }
    }

    suspend fun addMountainBookmark(bookmarkId: Long?, mountainId: Long): Long {
        return if (bookmarkId == null || bookmarkId == 0L) {
            bookmarkRepo.postMyBookmark("mountain", mountainId).bookmark.id
        } else {
            deleteBookmark(bookmarkId!!)
            0L
        }
    }

    suspend fun getActivityBookmarkId(activityId: Long): Long {
        // Only the first match counts. An empty list gives 0, the same value the toggles treat as
        // not bookmarked.
        return bookmarkRepo.getMyBookmarks("activity", activityId).bookmarks.firstOrNull()?.id ?: 0L
    }

    suspend fun getModelCourseBookmarkId(modelCourseId: Long): Long {
        return bookmarkRepo.getMyBookmarks("model_course", modelCourseId).bookmarks.firstOrNull()?.id ?: 0L
    }

    suspend fun getMountainBookmarkId(mountainId: Long): Long {
        return bookmarkRepo.getMyBookmarks("mountain", mountainId).bookmarks.firstOrNull()?.id ?: 0L
    }

    suspend fun fetchActivityBookmarks(type: String?) = bookmarkRepo.getMyBookmarkActivities(type)

    suspend fun fetchModelCourseBookmarks(type: String?) = bookmarkRepo.getMyBookmarkModelCourses(type)

    suspend fun fetchMountainBookmarks(type: String?) = bookmarkRepo.getMyBookmarkMountains(type)
}
