/*
 * Wraps the list of route nodes returned in one response.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.RouteNode

class RouteNodesResponse(val routeNodes: List<RouteNode>)
