/*
 * Gson shape of the daily weather payload: a list under "1d_weathers" whose entries hold a time
 * and a nested "weather" object with code, name and mark.
 */
package jp.co.cymefen.domain.entity.response

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class WeatherResponse(
    @SerializedName("1d_weathers")
    val weathers: ArrayList<DailyWeather>? = null
) {
    inner class DailyWeather {
        var time: Long = 0
            private set

        @SerializedName("weather")
        var detail: WeatherDetail? = null
            private set
    }

    inner class WeatherDetail {
        var code: String? = null
            private set

        var name: String? = null
            private set

        var mark: String? = null
            private set
    }
}
