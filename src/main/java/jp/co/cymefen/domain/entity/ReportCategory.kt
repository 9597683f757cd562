package jp.co.cymefen.domain.entity

import java.io.Serializable

/**
 * All three fields are required; there are no defaults.
 */
data class ReportCategory(
    val id: Int, // 通報カテゴリ ID
    val name: String, // 通報カテゴリ名
    val description: String // 通報カテゴリ説明
) : Serializable
