/*
 * Checks text a user typed: email or eleven-digit phone formats, reserved words in names, and
 * minimum lengths for passwords and passcodes. A nullable argument gives false on null, except in
 * isNameAllowed, which returns isEmptyAllowed.
 */
package jp.co.cymefen.util

import java.util.regex.Pattern

import androidx.core.util.PatternsCompat

object StringValidator {
    fun isEmailOrPhoneNumber(str: String?): Boolean {
        return if (str == null) {
            false
        } else PatternsCompat.EMAIL_ADDRESS.matcher(str).matches() || Pattern.compile("\\d{11}").matcher(str).matches()
    }

    fun isEmailAddress(str: String?): Boolean {
        return if (str == null) {
            false
        } else PatternsCompat.EMAIL_ADDRESS.matcher(str).matches()
    }

    fun isNameAllowed(str: String?, isEmptyAllowed: Boolean = false): Boolean {
        if (str == null || str.isEmpty()) {
            return isEmptyAllowed
        }

        val pattern = Pattern.compile("トレイルブック|とれいるぶっく|ＴＲＡＩＬＢＯＯＫ|TRAILBOOK|https?://", Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
        val isReservedWordIncluded = pattern.matcher(str).find()
        return !isReservedWordIncluded
    }

    fun isValidPassword(password: String): Boolean {
        return password.length >= 8
    }

    /** The password in use is only required: it may predate the length rule of isValidPassword. */
    fun isValidCurrentPassword(password: String): Boolean = password.isNotEmpty()

    fun isValidPasscode(password: String): Boolean {
        return password.length >= 4
    }

    @JvmStatic
    fun isPhoneNumber(str: String?): Boolean {
        return if (str == null) {
            // matches() needs the whole string to be exactly eleven ASCII digits, so hyphens,
            // spaces or a plus sign fail.
            false
        } else Pattern.compile("\\d{11}").matcher(str).matches()
    }
}
