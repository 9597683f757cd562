/*
 * A network's operator, level and type, where the type may be null.
 */
package jp.co.cymefen.domain.entity

data class LocalNetworkState(val operator: String, val level: Int, val type: String?)
