/*
 * Holds a list of Plan entries and extends BaseObjectListResponse.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Plan

class PlansResponse(val plans: List<Plan>): BaseObjectListResponse()
