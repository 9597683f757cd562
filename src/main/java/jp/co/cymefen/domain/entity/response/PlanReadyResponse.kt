/*
 * Wraps exactly one non-null PlanReady as a response object.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.PlanReady

class PlanReadyResponse(val planReady: PlanReady)
