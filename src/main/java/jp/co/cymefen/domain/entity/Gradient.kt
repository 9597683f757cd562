/*
 * Wraps a list of color strings as one Serializable value.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class Gradient(
	val colors: List<String>
): Serializable
