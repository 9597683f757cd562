/*
 * Serializable request body pairing a Plan with a dryRun flag, which defaults to false.
 */
package jp.co.cymefen.domain.entity.request

import java.io.Serializable
import jp.co.cymefen.domain.entity.Plan

class PlanPost(
    val plan: Plan,
    val dryRun: Boolean
) : Serializable {

    constructor(plan: Plan) : this(plan, false)
}
