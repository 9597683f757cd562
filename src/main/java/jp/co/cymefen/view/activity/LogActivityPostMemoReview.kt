/*
 * Applies a like or dislike review to a memo: syncs it through memoUseCase, copies the returned
 * review and counts onto the shown memo, then refreshes the bottom sheet.
 */
package jp.co.cymefen.view.activity

import jp.co.cymefen.domain.entity.Memo

internal suspend fun LogActivity.updateMemoReview(memo: Memo, liked: Boolean?) {
    // Only memos with a local id have a stored copy; otherwise null is passed on to the sync.
    val dbMemo = memo.localId?.let { memoUseCase.getDbMemo(it) }
    val updatedMemo = memoUseCase.syncMemoReview(memo, liked, dbMemo)

    hideProgress()
    memo.apply {
        currentUserReview = updatedMemo.currentUserReview
        likeCount = updatedMemo.likeCount
        dislikeCount = updatedMemo.dislikeCount
    }
    memoBottomSheetPresenter.updateAdapter(memo)
}
