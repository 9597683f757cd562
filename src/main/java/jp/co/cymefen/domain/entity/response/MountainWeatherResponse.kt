/*
 * Wraps one MountainWeather value, named weather, in a data class.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.MountainWeather

data class MountainWeatherResponse(
        val weather: MountainWeather,
) {
}
