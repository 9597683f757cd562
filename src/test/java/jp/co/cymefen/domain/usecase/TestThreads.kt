package jp.co.cymefen.domain.usecase

import android.app.Application
import android.location.Location
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.GroupLocationSharingRepository
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.MapboxOfflineRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.data.repository.UserRepository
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

/** The use cases that the map download dialogs take, on the app's repositories against [server]. */
class MapDialogUseCases(app: Application, server: ApiServerRule) {
    private val preferences = PreferenceRepository(app)
    private val localDb = LocalDbRepository(app)
    val map = MapUseCase(localDb, preferences, MapRepository(server.retrofit(rx = true), server.retrofit(rx = false)), MapboxOfflineRepository())
    val recording = ActivityRecordingUseCase(
        preferences, localDb,
        SafeWatchRepository(app, server.retrofit(rx = true), server.retrofit(rx = false)),
        GroupLocationSharingRepository(server.retrofit(rx = false)),
    )
    val user = UserUseCase(preferences, localDb, UserRepository(server.retrofit(rx = true), server.retrofit(rx = false)))
}
