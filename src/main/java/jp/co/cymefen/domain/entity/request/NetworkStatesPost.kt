/*
 * Builds a request body of network state samples from recorded tracks, turning each track's
 * operator name into an id through the supplied operator list. Tracks with no level, no operator,
 * or an operator name missing from that list are skipped.
 */
package jp.co.cymefen.domain.entity.request

import app.db2.Track2
import jp.co.cymefen.domain.entity.NetworkOperator
import jp.co.cymefen.domain.entity.NetworkState

class NetworkStatesPost(
    val networkStates: List<NetworkState>
) {
    companion object {
        fun build(networkOperators: List<NetworkOperator>, tracks: List<Track2>): NetworkStatesPost {
            // Maps each operator name to its id; if two operators share a name, the last one wins.
            val operatorMap = networkOperators.associateBy({ it.name }, { it.id })

            // networkType is not checked and may be passed on as null.
            val networkStates = tracks.mapNotNull { track ->
                val (networkType, internalNetworkLevel, operator) = Triple(
                    track.networkType,
                    track.networkLevel ?: return@mapNotNull null,
                    track.networkOperator ?: return@mapNotNull null,
                )

                val operatorId = operatorMap[operator] ?: return@mapNotNull null
                // Coordinates are ordered longitude first, then latitude; a missing value becomes
                // 0.0.
                val coordinate = listOf(track.longitude ?: 0.0, track.latitude ?: 0.0)
                // Integer division by 1000, e.g. 1500999 becomes 1500; a null time yields 0.
                val logged_at = (track.time?.time ?: 0L).div(1000)

                NetworkState(operatorId, coordinate, internalNetworkLevel, networkType, logged_at)
            }

            return NetworkStatesPost(networkStates)
        }
    }
}
