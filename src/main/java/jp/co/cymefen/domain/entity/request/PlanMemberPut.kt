/*
 * Request body that wraps a single PlanMember.
 */
package jp.co.cymefen.domain.entity.request

import jp.co.cymefen.domain.entity.PlanMember

class PlanMemberPut(
    val planMember: PlanMember
)
