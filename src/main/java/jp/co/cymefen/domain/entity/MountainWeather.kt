/*
 * Holds per-month maximum and minimum Celsius temperatures, either of which may be null.
 */
package jp.co.cymefen.domain.entity

data class MountainWeather(
    val year: List<MonthlyTemperature>
) {
    data class MonthlyTemperature(
        val month: Int,
        val maxCelsiusTemperature: Double?,
        val minCelsiusTemperature: Double?
    )
}
