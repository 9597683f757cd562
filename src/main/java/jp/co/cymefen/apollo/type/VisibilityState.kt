/*
 * Models the GraphQL enum "VisibilityState". Its schema type lists three values, and the Kotlin
 * enum adds UNKNOWN__ as a fallback for any other string.
 */
package jp.co.cymefen.apollo.type

import com.apollographql.apollo3.api.EnumType

enum class VisibilityState(val rawValue: kotlin.String) {
	PRIVATE("PRIVATE"),
	LIMITED("LIMITED"),
	PUBLIC("PUBLIC"),
	UNKNOWN__("UNKNOWN__");

	companion object {
		val type: EnumType = EnumType("VisibilityState", listOf("PRIVATE", "LIMITED", "PUBLIC"))

		/**
		 * Leaves out UNKNOWN__, so the result matches the three values in the schema type above.
		 */
		fun knownValues(): Array<jp.co.cymefen.apollo.type.VisibilityState> = arrayOf(PRIVATE, LIMITED, PUBLIC)
		/**
		 * Compares exactly and is case-sensitive. So "LIMITED" gives LIMITED, while "limited" or a
		 * value the server adds later falls back to UNKNOWN__ rather than throwing.
		 */
		fun safeValueOf(rawValue: kotlin.String): jp.co.cymefen.apollo.type.VisibilityState = values().find {
			it.rawValue == rawValue
		} ?: jp.co.cymefen.apollo.type.VisibilityState.UNKNOWN__
	}
}
