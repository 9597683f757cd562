package jp.co.cymefen.domain.entity

import N5.N_2
import android.content.Context

object SummitSort {
    /**
     * The empty string stands for the default order, and any unknown value gets the default label.
     */
    const val DEFAULT = ""
    const val COUNT = "count"
    const val ALTITUDE = "altitude"

    val array: Array<String>
        get() = arrayOf(DEFAULT, COUNT, ALTITUDE)

    fun getString(context: Context, sort: String): String {
        return when (sort) {
            COUNT -> context.getString(N_2.zl)
            ALTITUDE -> context.getString(N_2.yl)
            else -> context.getString(N_2.Al)
        }
    }

    /**
     * Labels follow the order of array, so a selected index maps back to the matching sort key.
     */
    fun getStringArray(context: Context): Array<String> {
        return array.map { getString(context, it) }.toTypedArray()
    }
}
