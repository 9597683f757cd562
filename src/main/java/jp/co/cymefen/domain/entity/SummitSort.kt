/*
 * Fixed set of summit sort keys with localized labels; getStringArray maps the keys in array
 * order, so label i belongs to key i.
 */
package jp.co.cymefen.domain.entity

import res.Strings
import android.content.Context

object SummitSort {
    const val DEFAULT = ""
    const val COUNT = "count"
    const val ALTITUDE = "altitude"

    val array: Array<String>
        get() = arrayOf(DEFAULT, COUNT, ALTITUDE)

    fun getString(context: Context, sort: String): String {
        return when (sort) {
            COUNT -> context.getString(Strings.zl)
            ALTITUDE -> context.getString(Strings.yl)
            else -> context.getString(Strings.Al)
        }
    }

    fun getStringArray(context: Context): Array<String> {
        return array.map { getString(context, it) }.toTypedArray()
    }
}
