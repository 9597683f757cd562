/*
 * Carries one support project comment as the body of a response.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.SupportProjectComment

class SupportProjectCommentResponse(
    val supportProjectComment: SupportProjectComment
)
