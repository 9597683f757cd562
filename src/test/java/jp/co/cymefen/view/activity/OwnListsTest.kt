/*
 * Posts memos and plans through the app's repositories against the stub server, then opens the
 * user's memo list and completed-plan list. Each screen is checked through the texts of its
 * window's TextViews. The tests wait until an expected text appears before checking anything else.
 * A deletion is signalled by posting MemoDeleteEvent on the app's EventBus, after which only that
 * memo must be gone from the open list.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.widget.TextView
import app.viewmodel.awaitMain
import bus.EventBus
import event.MemoDeleteEvent
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.MemoRepository
import jp.co.cymefen.data.repository.PlanRepository
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.request.PlanPost
import jp.co.cymefen.view.activity.ScreenSteps.all
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A memo and plans posted by the user appear in the user's own lists (the completed plans only in that list); a memo deleted elsewhere leaves them. */
@RunWith(RobolectricTestRunner::class)
class OwnListsTest {
    @get:Rule
    val server = ApiServerRule()

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        ScreenSteps.signIn(server = server)
    }

    /**
     * Texts of every TextView that all() yields under the window's decor view, with no isShown
     * filter.
     */
    private fun Activity.texts(): List<String> = window.decorView.all().filterIsInstance<TextView>().map { it.text.toString() }.toList()

    @Test
    fun aPostedMemoAndPlanAppearInTheUsersOwnLists() {
        runBlocking {
            // The repository is given two Retrofit instances from the server rule, one with rx and
            // one without.
            MemoRepository(server.retrofit(rx = true), server.retrofit(rx = false)).postMemo(Memo(memo = "Icy steps above the hut", coord = listOf(138.7, 35.3)))
            val plans = PlanRepository(server.retrofit(rx = true), server.retrofit(rx = false))
            // One plan is completed and one is not; the completed list must show only the first.
            plans.postPlan(PlanPost(Plan(title = "Kita-dake in autumn", completed = true)))
            plans.postPlan(PlanPost(Plan(title = "Next spring", completed = false)))
        }

        val memos = MemoListActivity.createIntentForUsersMemoList(app, 5L)
        Robolectric.buildActivity(MemoListActivity::class.java, memos).use { controller ->
            val activity = controller.setup().visible().get()
            // The wait and the assert below it test the same condition; the assert is what fails
            // the test.
            awaitMain { "Icy steps above the hut" in activity.texts() }
            assertTrue("Icy steps above the hut" in activity.texts())
        }
        Robolectric.buildActivity(PlanCompletedListActivity::class.java, PlanCompletedListActivity.createIntent(app)).use { controller ->
            val activity = controller.setup().visible().get()
            awaitMain { "Kita-dake in autumn" in activity.texts() }
            assertTrue("Kita-dake in autumn" in activity.texts())
            assertFalse("Next spring" in activity.texts())
        }
    }

    @Test
    fun aMemoDeletedOnAnotherScreenLeavesTheUsersMemoList() {
        val repository = MemoRepository(server.retrofit(rx = true), server.retrofit(rx = false))
        // runBlocking returns the last postMemo's result, so deleted is the second memo, "Rockfall
        // below the col".
        val deleted = runBlocking {
            repository.postMemo(Memo(memo = "Icy steps above the hut", coord = listOf(138.7, 35.3)))
            repository.postMemo(Memo(memo = "Rockfall below the col", coord = listOf(138.8, 35.4)))
        }

        Robolectric.buildActivity(MemoListActivity::class.java, MemoListActivity.createIntentForUsersMemoList(app, 5L)).use { controller ->
            val activity = controller.setup().visible().get()
            // Waiting for the second memo ensures the list has loaded before the delete.
            awaitMain { "Rockfall below the col" in activity.texts() }
            // The memo's detail screen deletes it on the server and tells the other screens.
            runBlocking { repository.deleteMemo(deleted.id) }
            EventBus.getInstance().post(MemoDeleteEvent(deleted.id))
            // The event is posted from the test, and ScreenSteps.idle is called before the texts
            // are read.
            ScreenSteps.idle()

            // Only the deleted memo must leave; the other must remain.
            assertFalse("Rockfall below the col" in activity.texts())
            assertTrue("Icy steps above the hut" in activity.texts())
        }
    }
}
