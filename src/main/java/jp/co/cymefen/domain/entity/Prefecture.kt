package jp.co.cymefen.domain.entity

import android.content.Context
import java.io.Serializable

data class Prefecture(
        val id: Int = 0,
        val name: String = "",
        val fullName: String = "",
        val planSubmittable: Boolean = false
) : Serializable {
    /**
     * Only id 48 gives false; every other id, including the default 0, counts as true.
     */
    val isNotOtherPrefecture: Boolean
        get() = id != 48

    /**
     * The name that an address shows: the full name ("東京都"), as the server gives it.
     */
    fun getPrefectureName(context: Context): String = fullName
}
