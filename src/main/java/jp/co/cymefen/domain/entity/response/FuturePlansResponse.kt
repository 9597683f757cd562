package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Plan

/**
 * Keeps the Plan list private and exposes it unchanged through futurePlans.
 */
class FuturePlansResponse(

    private val plans: List<Plan>
) {

    val futurePlans get() = plans
}
