/*
 * Serializable contact name and postal address; most strings default to empty, and prefecture
 * defaults to null.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class Contact(
        val firstName: String? = "",
        val lastName: String? = "",
        val firstNameKana: String? = "",
        val lastNameKana: String? = "",
        val postcode: String? = "",
        val prefecture: Prefecture? = null,
        val cityName: String? = "",
        val streetName: String? = "",
        val buildingName: String? = "",
) : Serializable {
    val formattedFullName: String
    get() {
        // Empty if firstName is null or empty; otherwise lastName, a space, then firstName.
        return if (firstName.isNullOrEmpty()) "" else "$lastName $firstName"
    }
}
