/*
 * Models the GraphQL enum "UserMarkIcon". Its schema type lists three values, and the Kotlin enum
 * adds UNKNOWN__ as a fallback for any other string.
 */
package jp.co.cymefen.apollo.type

import com.apollographql.apollo3.api.EnumType

enum class UserMarkIcon(val rawValue: kotlin.String) {
	OFFICIAL("OFFICIAL"),
	PREMIUM("PREMIUM"),
	STUDENT("STUDENT"),
	UNKNOWN__("UNKNOWN__");

	companion object {
		val type: EnumType = EnumType("UserMarkIcon", listOf("OFFICIAL", "PREMIUM", "STUDENT"))

		fun knownValues(): Array<jp.co.cymefen.apollo.type.UserMarkIcon> = arrayOf(OFFICIAL, PREMIUM, STUDENT)
		/**
		 * Compares exactly against all four raw values and is case-sensitive. So "STUDENT" gives
		 * STUDENT, while "student", an unlisted value or "UNKNOWN__" itself gives UNKNOWN__.
		 */
		fun safeValueOf(rawValue: kotlin.String): jp.co.cymefen.apollo.type.UserMarkIcon = values().find {
			it.rawValue == rawValue
		} ?: jp.co.cymefen.apollo.type.UserMarkIcon.UNKNOWN__
	}
}
