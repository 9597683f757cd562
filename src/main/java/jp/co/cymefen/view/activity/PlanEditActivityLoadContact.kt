/*
 * Loads the user's contact through userUseCase for PlanEditActivity.
 */
package jp.co.cymefen.view.activity

import jp.co.cymefen.domain.entity.Contact

private suspend fun PlanEditActivity.fetchContact(): Contact = userUseCase.getContact()
