package jp.co.cymefen.view.activity

import androidx.lifecycle.Lifecycle
import app.viewmodel.awaitMain
import jp.co.cymefen.data.repository.ApiServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The home screen as the launcher starts it for a signed-in user, when the terms version cannot be fetched. */
@RunWith(RobolectricTestRunner::class)
class HomeTermsFetchTest {
    @get:Rule
    val server = ApiServerRule()

    @Test
    fun theHomeScreenStaysOpenWhenTheTermsFetchFails() {
        ScreenSteps.signIn(server = server)
        // The server holds no terms version, so the fetch fails (a 404).

        Robolectric.buildActivity(HomeActivity::class.java).use { controller ->
            val activity = controller.setup().get()
            val until = System.currentTimeMillis() + 1000
            awaitMain { System.currentTimeMillis() > until }

            assertFalse(activity.isFinishing)
            assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        }
    }
}
