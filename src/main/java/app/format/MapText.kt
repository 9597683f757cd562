/*
 * Builds a map's public url from the site base address and its numeric id. The share text is the
 * map name, that url and the localized share title, separated by spaces.
 */
package app.format

import android.content.Context
import app.res.R
import jp.co.cymefen.domain.entity.Map

fun Map.getMapUrl(): String {
    return java.lang.String.format("%s/maps/%d", "https://hiking-app.example", this.id)
}

fun Map.getMapShareText(context: Context): String {
    val mapUrl = getMapUrl()
    val shareTitle = context.getString(R.string.share_by_app)
    return "${this.name} $mapUrl $shareTitle"
}
