package jp.co.cymefen.domain.entity

import java.io.Serializable

/**
 * A mobile network operator, by the name that the phone reports.
 */
data class NetworkOperator(
    val name: String = "",
    val id: Long = 0L,
) : Serializable
