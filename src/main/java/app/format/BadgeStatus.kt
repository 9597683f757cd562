/*
 * Formats a badge's eligibility window as weekday dates and checks whether that window has ended.
 * Expiry compares eligibleUntil with the current time in seconds, so a badge with no end never
 * expires.
 */
package app.format

import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.util.DateTextFormatter

/**
 * 認定が始まる日時を取得処理
 */
fun Badge.eligibleFromText(): String = DateTextFormatter.formatDateWeekday(eligibleFrom ?: 0)
/**
 * Badgeの認定FromからUntilまでの範囲テキスト
 * fromTextとuntilTextを〜でつなげて返す
 */
fun Badge.eligibilityRangeText(): String {
    // A missing bound falls back to 0 and is formatted as the epoch instead of being left out.
    val fromText = DateTextFormatter.formatDateWeekday(eligibleFrom ?: 0)
    val untilText = DateTextFormatter.formatDateWeekday(eligibleUntil ?: 0)
    return "$fromText〜$untilText"
}

/**
 * 認定が終わる日時を取得処理
 */
fun Badge.eligibleUntilText(): String = DateTextFormatter.formatDateWeekday(eligibleUntil ?: 0)

/**
 *  有効期限が切れているかどうかの確認処理
 */
fun Badge.isExpired(): Boolean = eligibleUntil != null && eligibleUntil!! < System.currentTimeMillis() / 1000
