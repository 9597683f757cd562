/*
 * Holds a phone number and its raw status string, which is mapped to PhoneNumberStatus on each
 * read to derive the flags.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class Phone(
    private val status: String,
    val number: String,
) : Serializable {
    companion object {
        fun getNumberWithHyphen(number: String): String {
            return when {
                // Only 11-character numbers are split 3-4-4, e.g. 12345678901 becomes
                // 123-4567-8901; any other length is returned unchanged.
                number.length == 11 -> {
                    "${number.substring(0, 3)}-${number.substring(3, 7)}-${number.substring(7, 11)}"
                }
                else -> number
            }
        }
    }

    enum class PhoneNumberStatus(val rawValue: String) {
        Authenticated("authenticated"),
        Registered("registered"),
        None("");
    }

    val numberWithHyphen get() = getNumberWithHyphen(number)

    /**
     * An unknown status string falls back to None, as does an empty one.
     */
    val phoneNumberStatus get() = PhoneNumberStatus.entries.find { it.rawValue == status } ?: PhoneNumberStatus.None

    val isAuthenticated get() = phoneNumberStatus == PhoneNumberStatus.Authenticated

    /**
     * Authenticated also counts as registered.
     */
    val isRegistered get() = phoneNumberStatus == PhoneNumberStatus.Authenticated || phoneNumberStatus == PhoneNumberStatus.Registered
}
