/*
 * Wraps a single memo review as the body of a response.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.MemoReview

class MemoReviewResponse(
    val memoReview: MemoReview
)
