/*
 * Chooses privacy label string resources for journals and builds a share URL and share text from a
 * journal's id.
 */
package app.format

import android.content.Context
import androidx.annotation.StringRes
import app.res.R
import jp.co.cymefen.domain.entity.Journal

@StringRes
fun Journal.Companion.privacyStringResId(isPublic: Boolean, isFollowers: Boolean = false): Int {
    // isFollowers is only read when the journal is public. A non-public journal gets one of four
    // strings chosen at random on each call, so repeated calls can return different ids.
    return if (isPublic) {
        when {
            isFollowers -> R.string.context_capture_status_title_car
            else -> R.string.context_capture_status_title_waking_symbol
        }
    } else {
        val entries = listOf(
            R.string.journal_suggestion_1,
            R.string.journal_suggestion_2,
            R.string.journal_suggestion_3,
            R.string.journal_suggestion_4,
        )
        entries.random()
    }
}

fun Journal.shareText(context: Context): String {
    // The share URL is inserted as the format argument of the message string.
    return context.getString(R.string.capture_message_arrival_with_timestamp_zoo, shareUrl())
}

fun Journal.shareUrl(): String {
    return String.format("%s/moments/%d", "https://web.example", this.id)
}
