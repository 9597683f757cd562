package event

import jp.co.cymefen.domain.entity.Plan

/**
 * Posted when a new plan has been saved.
 */
class PlanCreateEvent(val plan: Plan)
