/*
 * Checks whether the language of the first system-wide locale starts with "ja", ignoring the app's
 * own configuration.
 */
package jp.co.cymefen.util

import android.content.res.Resources
import java.util.Locale

object LocaleUtil {
    private fun currentLocale(): Locale {
        return Resources.getSystem().configuration.locales.get(0)
    }

    fun isJapanese(): Boolean {
        return currentLocale().language.startsWith("ja")
    }
}
