/*
 * Maps each route search failure type to what LogActivity reports for it: an analytics reason
 * string and a toast message resource.
 */
package jp.co.cymefen.view.activity

import jp.co.cymefen.R
import jp.co.cymefen.domain.usecase.RouteSearchUseCase.MissingDataException
import jp.co.cymefen.domain.usecase.RouteSearchUseCase.NoRouteException
import jp.co.cymefen.domain.usecase.RouteSearchUseCase.RouteSearchException

/**
 * The when has no else branch, so adding a RouteSearchException subtype fails compilation until a
 * reason is added here.
 */
internal fun getFirebaseParamReason(e: RouteSearchException): String {
    return when (e) {
        is NoRouteException -> "route_not_found"
        is MissingDataException -> "far_from_route"
    }
}

/**
 * Covers the same two cases as the reason mapping, so keep both in step when a subtype is added.
 */
internal fun getToastMessageResId(exception: RouteSearchException): Int {
    return when (exception) {
        is NoRouteException -> R.string.toast_no_route
        is MissingDataException -> R.string.toast_too_far_from_route
    }
}
