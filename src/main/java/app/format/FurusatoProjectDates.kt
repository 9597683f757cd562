/*
 * Computes a project's deadline in milliseconds as one day after its parsed expireAt date.
 */
package app.format

import jp.co.cymefen.domain.entity.response.FurusatoProject
import jp.co.cymefen.util.DateTextFormatter
import java.util.concurrent.TimeUnit

/**
 * 有効期限をミリ秒で計算します。
 * expireAt の日時に1日を加えた値を返します。
 *
 * @return 有効期限(ミリ秒)
 */
fun FurusatoProject.expireDeadlineMillis(): Long {
    val expireAtDate = DateTextFormatter.parseDate(expireAt)
    // If expireAt cannot be parsed, the base is 0, so the result is exactly one day after the
    // epoch.
    return (expireAtDate?.time ?: 0L) + TimeUnit.DAYS.toMillis(1L)
}
