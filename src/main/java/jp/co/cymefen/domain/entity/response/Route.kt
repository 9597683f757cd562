/*
 * Holds the list of RoutePath entries that make up one route.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.RoutePath

class Route(val routePaths: List<RoutePath>)
