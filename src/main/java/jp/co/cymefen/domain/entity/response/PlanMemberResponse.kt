/*
 * Wraps exactly one non-null PlanMember as a response object.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.PlanMember

class PlanMemberResponse(val planMember: PlanMember)
