package jp.co.cymefen.view.activity

import android.app.Activity as AndroidActivity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.res.ViewIds
import app.viewmodel.awaitMain
import com.google.gson.JsonParser
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.view.activity.ScreenSteps.all
import jp.co.cymefen.view.activity.ScreenSteps.tap
import jp.co.cymefen.view.activity.ScreenSteps.scrolledIntoView
import jp.co.cymefen.view.activity.ScreenSteps.touch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivityEditDetailSaveTest {
    @get:Rule
    val server = ApiServerRule()

    @Test
    fun theMapChangedOnTheDetailEditScreenIsSavedToTheServer() {
        ScreenSteps.signIn(server = server)
        server.put("/v3/activities/7", """{"activity": {"id": 7, "title": "Ridge walk", "map": {"id": 3, "name": "Mt. Example"}, "user": {"id": 5, "name": "Kaito"}}}""")
        val host = Robolectric.buildActivity(AndroidActivity::class.java).setup().get()
        val edit = Robolectric.buildActivity(ActivityEditDetailActivity::class.java, ActivityEditDetailActivity.createIntent(host, 7L)).setup().get()
        val mapItem = edit.findViewById<View>(ViewIds.secondDetailItem)
        awaitMain { mapItem.all().any { (it as? TextView)?.text == "Mt. Example" } }

        mapItem.scrolledIntoView().touch()
        val search = shadowOf(edit).nextStartedActivityForResult
        assertEquals(SearchMapActivity::class.java.name, search.intent.component!!.className)
        shadowOf(edit).receiveResult(search.intent, AndroidActivity.RESULT_OK, Intent().putExtra(Map::class.java.simpleName, Map(11L, "Mt. Other")))
        edit.findViewById<View>(ViewIds.footerButton).tap()
        awaitMain { edit.isFinishing }

        val held = JsonParser.parseString(server.get("/v3/activities/7")).asJsonObject["activity"].asJsonObject
        assertEquals(11L, held["map"].asJsonObject["id"].asLong)
    }
}
