package jp.co.cymefen.domain.entity

import java.io.Serializable

/**
 * OGPの情報を保持するクラス
 * @param title OGPのタイトル
 * @param url OGPのURL
 * @param description OGPの説明
 * @param imageUrl OGPの画像URL
 * @param iconUrl OGPのアイコンURL
 */
data class Ogp(
    val title: String = "",
    val url: String = "",
    val description: String? = null,
    val imageUrl: String? = null,
    val iconUrl: String? = null,
): Serializable
