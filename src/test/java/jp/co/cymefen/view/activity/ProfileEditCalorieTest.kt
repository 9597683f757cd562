/*
 * Checks that a weight picked in the calorie screen's dialog reaches the server. A stubbed
 * attributes endpoint answers the save, the screen is driven through its grid button, the picker
 * dialog and the save button, and the body that the server recorded for that path is then read
 * back. The dialog is found through Robolectric's latest-dialog shadow, so it must be the last
 * dialog opened before it is cast.
 */
package jp.co.cymefen.view.activity

import android.widget.TextView
import app.res.ViewIds
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
import com.google.gson.JsonParser
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.view.activity.ScreenSteps.all
import jp.co.cymefen.view.activity.ScreenSteps.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** The calorie setting: the weight that calories are counted from, picked and saved to the user's attributes. */
@RunWith(RobolectricTestRunner::class)
class ProfileEditCalorieTest {
    @get:Rule
    val server = ApiServerRule()

    @Before
    fun signIn() {
        ScreenSteps.signIn(server = server)
    }

    @Test
    fun aPickedWeightIsSaved() {
        // Stubs the answer to the attributes save, so the save call gets a user back and the
        // screen can finish.
        server.put("/v3/my/attributes", """{"user": {"id": 5, "name": "Kaito"}}""")
        val intent = ProfileEditCalorieActivity.createIntent(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(ProfileEditCalorieActivity::class.java, intent).setup().get()

        activity.findViewById<TextView>(ViewIds.gridButtonEleven).tap()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // The dialog's list is laid out by hand at a tall size, so that its rows are bound and the
        // 50.5 row exists to be found.
        dialog.getRecyclerView().layout(0, 0, 480, 4000)
        // The click goes to the row, which is the text view's parent, not to the text itself.
        dialog.getRecyclerView().all().filterIsInstance<TextView>().first { it.text.toString() == "50.5" }.let { (it.parent as android.view.View).performClick() }
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        activity.findViewById<TextView>(ViewIds.profile_edit_save_button).tap()

        assertTrue(activity.isFinishing)
        // The request body recorded for the path must carry attributes.weight as exactly 50.5,
        // with a delta of 0.0.
        val attributes = JsonParser.parseString(server.get("/v3/my/attributes")).asJsonObject
        assertEquals(50.5, attributes["attributes"].asJsonObject["weight"].asDouble, 0.0)
    }
}
