/*
 * Holds a list of NetworkOperator items in a plain, non-data class.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.NetworkOperator

class NetworkOperatorsResponse(
        val networkOperators: List<NetworkOperator>,
        ) {
}
