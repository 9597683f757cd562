package jp.co.cymefen.data.exception

import android.content.Context

/**
 * An error handed to a screen together with the text to show for it.
 */
interface ErrorBundle {
    val throwable: Throwable?

    fun getErrorMessage(context: Context?): String?
}
