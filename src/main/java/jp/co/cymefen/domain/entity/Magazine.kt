/*
 * Holds one magazine entry: a title, an optional image URL and a page URL.
 */
package jp.co.cymefen.domain.entity

data class Magazine(val title: String = "", val imageUrl: String? = null, val pageUrl: String = "")
