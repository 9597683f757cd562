/*
 * Wraps an optional save-limit message and implements Serializable so it can go through Java
 * serialization.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class MapSaveLimitInfo(val message: String?) : Serializable
