/*
 * Postcode with city and street names and an optional prefecture that defaults to null.
 */
package jp.co.cymefen.domain.entity

data class Postcode(
        val postcode: String = "",
        val cityName: String = "",
        val streetName: String = "",
        val prefecture: Prefecture? = null
)
