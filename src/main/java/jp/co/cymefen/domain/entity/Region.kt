/*
 * Serializable region holding its id, name and mutable list of prefectures.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable
import java.util.ArrayList

data class Region(
    val id: Int, // 地方 id
    val name: String, // 地方名
    val prefectures: ArrayList<Prefecture> // 配下の都道府県リスト
) : Serializable
