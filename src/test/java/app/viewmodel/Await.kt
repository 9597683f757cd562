package app.viewmodel

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [done], while the requests answer on their threads (3 s at most); each
 * turn moves the looper's clock on by [tick], for loads that wait on a timeout such as the content
 * cards' 10 s.
 */
internal fun awaitMain(tick: Duration = Duration.ZERO, done: () -> Boolean) {
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idleFor(tick)
        if (done()) return
        Thread.sleep(10)
    }
}
