/*
 * Builds the domo sender through DomoSendManagerModule from use cases that share the preferences,
 * local database and test server inherited from ServerTest. It then taps one-tap domo three times
 * on activity 5 from a Robolectric activity. It checks the state while the taps sit in the queue.
 * It then flushes the queue, waits through awaitMain until activity 5 is no longer queuing, and
 * only then reads the server.
 */
package app.di

import android.app.Activity
import android.os.Looper
import app.viewmodel.awaitMain
import jp.co.cymefen.data.repository.ActivityRepository
import jp.co.cymefen.data.repository.DomoRepository
import jp.co.cymefen.data.repository.JournalRepository
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.data.repository.UserRepository
import jp.co.cymefen.domain.entity.Account
import jp.co.cymefen.domain.entity.Activity as Climb
import jp.co.cymefen.domain.entity.Phone
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The domain graph's domo sender: one-tap domo on an activity goes to the server as one batch once it is due. */
@RunWith(RobolectricTestRunner::class)
class DomainGraphTest : ServerTest() {
    @Test
    fun tapsOnAnActivityAreSentAsOneBatch() {
        // Starts with a balance of 10, on an account with an authenticated phone and the phone
        // auth reward marked received.
        val preferences = preferences.apply {
            account = Account(phone = Phone("authenticated", "09012345678"))
            isReceivedPhoneAuthReward = true
            availableDomoAmount = 10
        }
        val api = coroutines
        val users = UserRepository(rx, api)
        val sender = DomoSendManagerModule.provideDomoSendManager(
            DomainGraph(), app, UserUseCase(preferences, localDb, users), DomoUseCase(DomoRepository(rx, api), users, preferences),
            ActivityUseCase(preferences, localDb, ActivityRepository(rx, api), users, MapRepository(rx, api)),
            JournalUseCase(JournalRepository(api), preferences),
        )
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val climb = Climb(id = 5L)

        repeat(3) { sender.onOneTapDomoClick(MainScope(), host, climb, User(1L), null, null, null) { } }
        // Runs the main looper's pending tasks so the three taps are handled before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        // Queued within their cancel window, the taps hold back their amount and nothing is sent yet.
        assertEquals(7, DomoUseCase(DomoRepository(rx, api), users, preferences).spendableDomoAmount)
        assertEquals("""{"claps":[]}""", server.get("/v3/activities/5/claps"))

        // Leaving the list sends the queue at once, as one batch.
        sender.submitOneTapDomoQueueImmediately()
        awaitMain { !sender.isQueuing(climb) }
        // The regex pulls each amount from the server's JSON; a single 3 means one clap carrying
        // all three taps.
        assertEquals(listOf(3), Regex("\"amount\":(\\d+)").findAll(server.get("/v3/activities/5/claps")).map { it.groupValues[1].toInt() }.toList())
    }
}
