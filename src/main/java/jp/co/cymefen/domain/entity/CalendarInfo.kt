package jp.co.cymefen.domain.entity

// カレンダーの情報を保持するクラス
data class CalendarInfo(
    val id: Long,
    val name: String,
    val accountName: String,
    val isPrimary: Boolean,
    val color: Int
) {
    // 24ビットのColor Int値をHex形式へ
    val hexColor: String
        get() = String.format("#%06X", 0xFFFFFF and color)
}
