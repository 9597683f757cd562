/*
 * Pairs a brand's image address with the address it links to.
 */
package jp.co.cymefen.domain.entity

data class StoreBrand(
    val imageUrl: String,
    val url: String
)
