/*
 * Holds one day's forecast and turns its nullable numbers into display strings.
 */
package jp.co.cymefen.domain.entity

import com.google.gson.annotations.SerializedName

data class DailyForecast(
    val time: Long = 0,
    val weatherIconId: Int = 0,
    val weatherName: String? = null,
    val maxTemperature: Int? = null,
    val minTemperature: Int? = null,
    @SerializedName("probability_of_precipitation")
    val precipitation: Int? = null
) {

    /**
     * Each getter returns the number as text, or "-" when it is null; for example, 12 gives "12".
     */
    val maxTemperatureString: String
        get() = if (maxTemperature != null) maxTemperature.toString() + "" else "-"

    val minTemperatureString: String
        get() = if (minTemperature != null) minTemperature.toString() + "" else "-"

    val precipitationString: String
        get() = if (precipitation != null) precipitation.toString() + "" else "-"
}
