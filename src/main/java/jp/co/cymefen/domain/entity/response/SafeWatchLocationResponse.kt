/*
 * Response carrying the list of safe watch locations.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.SafeWatchLocation

class SafeWatchLocationResponse(val safeWatchLocations: List<SafeWatchLocation>)
