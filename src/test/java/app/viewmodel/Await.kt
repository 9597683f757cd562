package app.viewmodel

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done], while the requests answer on their threads (3 s at most). */
internal fun awaitMain(done: () -> Boolean) {
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
}
