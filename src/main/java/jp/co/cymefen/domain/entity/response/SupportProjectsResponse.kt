/*
 * Wraps the support projects list in the shared list-response base type.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.SupportProject

class SupportProjectsResponse(
    val supportProjects: List<SupportProject>
) : BaseObjectListResponse()
