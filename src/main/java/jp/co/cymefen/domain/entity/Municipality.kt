/*
 * Pairs a municipality name with its prefecture; fullName prefixes the prefecture's full name.
 */
package jp.co.cymefen.domain.entity

data class Municipality(
    val name: String,
    val prefecture: Prefecture
) {
    val fullName get() =
        "${prefecture.fullName}$name"
}
