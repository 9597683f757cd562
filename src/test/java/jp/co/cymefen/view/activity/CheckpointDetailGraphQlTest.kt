/*
 * Checks that the checkpoint detail fills its name and altitude from GraphQL landmark data that
 * the test server holds. The test waits on the main thread until the name appears or the screen
 * finishes, then asserts the screen is still open and reads the two fields.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.widget.TextView
import app.res.ViewIds
import app.viewmodel.awaitMain
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.domain.entity.Landmark
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The checkpoint detail, read through GraphQL from the landmarks that the server holds. */
@RunWith(RobolectricTestRunner::class)
class CheckpointDetailGraphQlTest {
    @get:Rule
    val server = ApiServerRule()

    @Before
    fun signIn() {
        ScreenSteps.signIn(server = server)
    }

    @Test
    fun theCheckpointDetailLoadsThroughGraphQl() {
        // A full landmark with empty activity, memo and image lists, so every part the detail asks
        // for has an answer.
        server.put("/graphql/landmarks/1", """{"landmark": {"__typename": "Landmark", "databaseId": 40, "name": "Kita-dake summit",
            "altitude": 3193.4, "coord": {"latitude": 35.67, "longitude": 138.24}, "description": "The second highest peak", "isRestrictedArea": false,
            "prefectures": [{"id": "19", "name": "Yamanashi"}], "type": {"databaseId": 2},
            "passingActivities": {"activities": []}, "surroundingFieldMemos": {"fieldMemos": []}, "userTakenImages": {"images": []}}}""")
        // A second landmark with only a name.
        server.put("/graphql/landmarks/2", """{"landmark": {"__typename": "Landmark", "databaseId": 41, "name": "Hirogawara"}}""")
        // The host is built without setup because it only supplies a context to createIntent.
        val host = Robolectric.buildActivity(Activity::class.java).get()
        val intent = CheckpointDetailActivity.createIntent(host, Landmark(id = 40L, name = "Kita-dake"), "test")
        // use closes the controller when the block ends, even if an assertion fails.
        Robolectric.buildActivity(CheckpointDetailActivity::class.java, intent).use { controller ->
            val activity = controller.setup().visible().get()
            val name = activity.findViewById<TextView>(ViewIds.date)
            // Waiting on either condition ends the wait when loading succeeds and also when the
            // screen gives up and finishes.
            awaitMain { name.text.isNotEmpty() || activity.isFinishing }

            // Checked before the name, so a failed load reports as a finished screen rather than
            // as an empty name.
            assertFalse(activity.isFinishing)
            assertEquals("Kita-dake summit", name.text.toString())
            // The altitude 3193.4 is shown as "3193 m", the fraction dropped, in the TextView with
            // id addButton.
            assertEquals("3193 m", activity.findViewById<TextView>(ViewIds.addButton).text.toString())
        }
    }
}
