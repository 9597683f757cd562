package event

import jp.co.cymefen.domain.entity.Plan

/**
 * Posted when a plan has been saved: screens showing it show the new copy.
 */
class PlanUpdateEvent(val plan: Plan)
