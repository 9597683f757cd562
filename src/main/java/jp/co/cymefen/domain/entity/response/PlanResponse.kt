/*
 * Wraps exactly one non-null Plan as a response object.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Plan

class PlanResponse(val plan: Plan)
