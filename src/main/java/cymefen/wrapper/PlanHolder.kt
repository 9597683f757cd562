/*
 * Holder that carries one Plan.
 */
package cymefen.wrapper

import jp.co.cymefen.domain.entity.Plan

class PlanHolder(val plan: Plan)
