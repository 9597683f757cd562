/*
 * Checks that a report is sent in the category the user picks. The category list is stubbed with
 * two entries, and the picker screen is shown until both rows are bound and laid out. The second
 * row is tapped, and the report screen is started on the intent the picker opened for a result.
 * Text is then typed and sent, and the test asserts on the result code and on the body posted to
 * the reports endpoint.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import app.viewmodel.awaitMain
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.domain.entity.request.ReportPost
import jp.co.cymefen.view.activity.ScreenSteps.all
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A report: its categories read through the RxJava client, one picked, the report sent in it. */
@RunWith(RobolectricTestRunner::class)
class ReportPostTest {
    @get:Rule
    val server = ApiServerRule()

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        ScreenSteps.signIn(server = server)
    }

    @Test
    fun aReportIsPostedInTheCategoryPicked() {
        // Row order follows this array: row 0 is Spam (id 3) and row 1 is Abuse (id 4).
        server.put("/v3/report_categories", """{"report_categories": [{"id": 3, "name": "Spam"}, {"id": 4, "name": "Abuse"}]}""")
        val intent = ReportSelectCategoryActivity.createIntent(app, ReportPost.TYPE_MEMO, 9L)
        Robolectric.buildActivity(ReportSelectCategoryActivity::class.java, intent).use { controller ->
            val activity = controller.setup().visible().get()
            val list = activity.window.decorView.all().filterIsInstance<RecyclerView>().first()
            // Both rows must be bound before getChildAt(1) can return the Abuse row.
            awaitMain { list.childCount == 2 }
            val abuse = list.getChildAt(1).findViewById<View>(ViewIds.container)
            // A width of zero would mean the row is not laid out yet, so the click is held back
            // until it has a size.
            awaitMain { abuse.width > 0 }
            assertTrue(abuse.height > 0)
            abuse.performClick()

            // The picker opens the report screen for a result, so its intent is taken from that
            // queue.
            val next = shadowOf(activity).nextStartedActivityForResult.intent
            Robolectric.buildActivity(ReportActivity::class.java, next).use { reportController ->
                val report = reportController.setup().visible().get()
                report.findViewById<EditText>(ViewIds.searchField).setText("An advert")
                val send = report.findViewById<View>(ViewIds.searchActionButton)
                awaitMain { send.width > 0 }
                send.performClick()
                // Sending is asynchronous, so the test waits for the screen to finish before
                // reading its result.
                awaitMain { report.isFinishing }

                assertEquals(Activity.RESULT_OK, shadowOf(report).resultCode)
                val posted = server.get("/v3/reports")
                // The body must carry the picked category (4), the memo's id from the intent (9)
                // and the typed text.
                assertTrue(posted, posted.contains("\"report_category_id\":4") && posted.contains("\"content_id\":9") && posted.contains("An advert"))
            }
        }
    }
}
