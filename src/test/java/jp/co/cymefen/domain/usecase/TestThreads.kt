package jp.co.cymefen.domain.usecase

import android.location.Location
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * Runs [block] on another thread, as Room allows no query on the main one, and answers its result
 * (its exception comes wrapped in an ExecutionException).
 */
fun <T> io(block: () -> T): T {
    val executor = Executors.newSingleThreadExecutor()
    try {
        return executor.submit(Callable { block() }).get()
    } finally {
        executor.shutdown()
    }
}

/** A position on the test maps' meridian. */
fun here(latitude: Double) = Location("").apply {
    this.latitude = latitude
    longitude = 138.0
}
