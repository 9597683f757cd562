/*
 * Maps a weather status number to a drawable whose name contains it; getIdentifier returns 0 when
 * no such drawable exists, and that gives the fallback icon.
 */
package jp.co.cymefen.util

import android.content.Context
import app.res.DrawableIds

object WeatherIconResolver {
    fun getWeatherStatusIcon(context: Context, status: Int): Int {
        val resId = context.resources.getIdentifier("ic_vc_weather_status_$status", "drawable", context.packageName)
        return if (resId != 0) {
            resId
        } else {
            DrawableIds.ic_weather_status_fallback
        }
    }
}
