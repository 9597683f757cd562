/*
 * Request body listing the distinct network operator names found in a list of tracks, each wrapped
 * as a NetworkOperator; getHasNetworkOperators reports whether any were found.
 */
package jp.co.cymefen.domain.entity.request

import app.db2.Track2
import jp.co.cymefen.domain.entity.NetworkOperator

class NetworkOperatorsPut(
    private val networkOperators: List<NetworkOperator>
) {
    fun getHasNetworkOperators(): Boolean {
        return networkOperators.isNotEmpty()
    }

    companion object {
        fun build(tracks: List<Track2>): NetworkOperatorsPut {
            // Tracks with no operator are dropped and repeated names collapse through the hash
            // set, so the output order follows the set, not the tracks.
            val networkOperators = tracks.asSequence()
                .mapNotNull { it.networkOperator }
                .toHashSet()
                .map { NetworkOperator(it) }

            return NetworkOperatorsPut(networkOperators)
        }
    }
}
