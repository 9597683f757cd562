/*
 * Small helpers that turn numeric ranges and arrays into strings.
 */
package jp.co.cymefen.util

import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode

/**
 * [start] から [end] まで [step] 刻みの値を小数 1 桁の文字列にして返す。
 */
fun formatRange(start: Double, end: Double, step: Double = 0.1): List<String> {
    // The count is computed in decimal from the string forms, so 1.0 to 1.5 by 0.1 gives exactly 6
    // labels, "1.0" through "1.5".
    val size = BigDecimal(end.toString()).subtract(BigDecimal(start.toString()))
        .divide(BigDecimal(step.toString()), 0, RoundingMode.DOWN).toInt() + 1
    return List(size) { i ->
        BigDecimal((start + step * i).toString(), MathContext.DECIMAL32).setScale(1).toPlainString()
    }
}

fun DoubleArray.joinDoubles(separator: String = ","): String =
    joinToString(separator)

fun LongArray.joinLongs(separator: String = ","): String =
    joinToString(separator)
