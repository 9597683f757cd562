/*
 * Serializable country that owns a mutable ArrayList of its regions.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable
import java.util.ArrayList

data class Country(
    val id: Int,
    val name: String,
    val regions: ArrayList<Region>

): Serializable
