/*
 * Holder that keeps one Plan in a private field.
 */
package cymefen.wrapper

import jp.co.cymefen.domain.entity.Plan

class PlanWrapper(private val plan: Plan)
