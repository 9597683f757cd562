/*
 * Wraps a single Route, whose paths are held in routePaths.
 */
package jp.co.cymefen.domain.entity.response

class RoutesResponse(val route: Route)
