/*
 * Holds one hour of forecast data; the nullable numbers become display strings, with "-" for null,
 * or an arrow rotation.
 */
package jp.co.cymefen.domain.entity

data class HourlyForecast(
	val time: Long = 0,
	val weatherIconId: Int = 0,
	val weatherName: String? = null,
	val temperature: Int? = null,
	val hourlyPrecipitation: Int? = null,
	val windSpeed: Int? = null,
	val windDirection: Int? = null
) {
	val hourlyPrecipitationString: String
		get() = if (hourlyPrecipitation == null) "-" else hourlyPrecipitation.toString()
	val temperatureString: String
		get() = if (temperature == null) "-" else temperature.toString()
	/**
	 * Each of 16 steps adds 22.5 degrees, then 180 more is added, so 4 gives 270 and null gives 0.
	 */
	val windDirectionRotation: Float
		get() = if (windDirection == null) 0f else (windDirection % 16) * 22.5f + 180f
	val windSpeedString: String
		get() = if (windSpeed == null) "-" else windSpeed.toString()
}
