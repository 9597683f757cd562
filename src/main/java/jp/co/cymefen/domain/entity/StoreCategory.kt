/*
 * Holds a store category's display name, image address and link address.
 */
package jp.co.cymefen.domain.entity

data class StoreCategory(
    val name: String,
    val imageUrl: String,
    val url: String
)
