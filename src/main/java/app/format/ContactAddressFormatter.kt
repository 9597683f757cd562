/*
 * Joins prefecture, city, street and building with spaces, or returns empty when the city is
 * missing. A missing prefecture or building leaves its surrounding space in place.
 */
package app.format

import android.content.Context
import jp.co.cymefen.domain.entity.Contact

fun Contact.formatAddress(context: Context): String {
    if (cityName.isNullOrEmpty()) return ""
    return (prefecture?.getPrefectureName(context) ?: "") + " " + cityName + " " + streetName + " " + (buildingName ?: "")
}
