/*
 * Carries one support project as the whole body of a response.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.SupportProject

class SupportProjectResponse(
    val supportProject: SupportProject
)
