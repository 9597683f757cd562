package jp.co.cymefen.data.repository

import android.app.Application
import app.viewmodel.awaitMain
import java.time.Duration
import jp.co.cymefen.domain.usecase.UserUseCase
import org.junit.Rule
import org.robolectric.RuntimeEnvironment

/**
 * What the tests on the replacement server start from: the server, the app with its preferences and
 * local database, the API's two clients as AppGraph builds them, and a wait on the main looper.
 */
abstract class ServerTest {
    @get:Rule
    val server = ApiServerRule()

    val app: Application = RuntimeEnvironment.getApplication()
    val preferences by lazy { PreferenceRepository(app) }
    val localDb by lazy { LocalDbRepository(app) }
    val rx by lazy { server.retrofit(rx = true) }
    val coroutines by lazy { server.retrofit(rx = false) }
    val userRepository by lazy { UserRepository(rx, coroutines) }

    fun userUseCase() = UserUseCase(preferences, localDb, userRepository)

    /** Runs the main looper until [done] while the requests answer, its clock moving on by [tick] a turn. */
    fun await(tick: Duration = Duration.ofSeconds(1), done: () -> Boolean) = awaitMain(tick, done)
}
