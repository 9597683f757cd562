/*
 * Runs the activity edit screens end to end against the API rule's server. Each test signs in or
 * signs up through ScreenSteps, stores activity 7 on the server and drives a screen with taps and
 * activity results. Screens are opened from a plain host activity. Activities they start are taken
 * from the shadow's started-for-result queue and answered with receiveResult, except the gallery,
 * which is built from the captured intent. Waits use awaitMain conditions, and the saved activity
 * is finally read back from the server as JSON.
 */
package jp.co.cymefen.view.activity

import android.Manifest
import android.app.Activity as AndroidActivity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.MediaStore
import android.provider.MediaStore.Images.ImageColumns
import android.view.View
import android.widget.TextView
import app.res.ViewIds
import app.viewmodel.awaitMain
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.TableProvider
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.view.activity.ScreenSteps.all
import jp.co.cymefen.view.activity.ScreenSteps.child
import jp.co.cymefen.view.activity.ScreenSteps.tap
import jp.co.cymefen.view.activity.ScreenSteps.scrolledIntoView
import jp.co.cymefen.view.activity.ScreenSteps.touch
import jp.co.cymefen.view.adapter.recyclerview.SelectableImagesAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class ActivityEditDetailSaveTest {
    @get:Rule
    val server = ApiServerRule()

    @Test
    fun theMapChangedOnTheDetailEditScreenIsSavedToTheServer() {
        ScreenSteps.signIn(server = server)
        // Before the edit, activity 7's map is Mt. Example with id 3. After the save, id 11 is
        // expected.
        server.put("/v3/activities/7", """{"activity": {"id": 7, "title": "Ridge walk", "map": {"id": 3, "name": "Mt. Example"}, "user": {"id": 5, "name": "Kaito"}}}""")
        val host = Robolectric.buildActivity(AndroidActivity::class.java).setup().get()
        val edit = Robolectric.buildActivity(ActivityEditDetailActivity::class.java, ActivityEditDetailActivity.createIntent(host, 7L)).setup().get()
        // The second detail item is the row showing the activity's map.
        val mapItem = edit.findViewById<View>(ViewIds.secondDetailItem)
        // Waits until some view under the map row shows the loaded name, so the load has ended
        // before the row is touched.
        awaitMain { mapItem.all().any { (it as? TextView)?.text == "Mt. Example" } }

        mapItem.scrolledIntoView().touch()
        // The touch starts the map search for a result. The search is never run, only answered
        // below.
        val search = shadowOf(edit).nextStartedActivityForResult
        assertEquals(SearchMapActivity::class.java.name, search.intent.component!!.className)
        // The answer carries map 11 under an extra keyed by the Map class's simple name.
        shadowOf(edit).receiveResult(search.intent, AndroidActivity.RESULT_OK, Intent().putExtra(Map::class.java.simpleName, Map(11L, "Mt. Other")))
        edit.findViewById<View>(ViewIds.footerButton).tap()
        // The screen finishes after the footer button's save, and this wait comes before the
        // server is read.
        awaitMain { edit.isFinishing }

        val held = JsonParser.parseString(server.get("/v3/activities/7")).asJsonObject["activity"].asJsonObject
        // Only the map id is compared. The title and user are not checked.
        assertEquals(11L, held["map"].asJsonObject["id"].asLong)
    }

    @Test
    fun backPressedWhileTheActivityIsStillLoadingClosesTheDetailEditScreen() {
        ScreenSteps.signIn(server = server)
        server.put("/v3/activities/7", """{"activity": {"id": 7, "title": "Ridge walk", "user": {"id": 5, "name": "Kaito"}}}""")
        val host = Robolectric.buildActivity(AndroidActivity::class.java).setup().get()
        // Started and resumed, the load's answer not yet taken on the main thread.
        val edit = Robolectric.buildActivity(ActivityEditDetailActivity::class.java, ActivityEditDetailActivity.createIntent(host, 7L)).create().start().resume().get()

        // Back goes through the dispatcher, the same path the system back takes.
        edit.onBackPressedDispatcher.onBackPressed()
        // The screen finishes at once, without waiting for the load.
        assertTrue(edit.isFinishing)
    }

    @Test
    fun aNewUserAddsTwoPhotosFromTheGalleryToTheirActivity() {
        // A new user, signed up as a guest from the intro, with two pictures on the phone, online.
        ScreenSteps.startFirebase()
        ScreenSteps.startPicasso()
        // The intro's next button starts the login screen, which ScreenSteps.next picks up.
        Robolectric.buildActivity(IntroActivity::class.java).setup().get().findViewById<View>(ViewIds.nextButton).tap()
        val login = ScreenSteps.next(LoginActivity::class.java)
        login.findViewById<View>(ViewIds.actionButton).tap()
        // The dialog's positive button confirms the guest sign-up begun by the action button.
        ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.dialog_scroll_positive_button).tap()
        // Sign-up is done once a user is stored in preferences. That user's id then becomes the
        // owner of activity 7.
        awaitMain { PreferenceRepository(login.application).getUser() != null }
        server.put("/v3/activities/7", """{"activity": {"id": 7, "title": "Ridge walk", "user": {"id": ${PreferenceRepository(login.application).getUser()!!.id}}}}""")
        // TableProvider is registered under the MediaStore authority, so inserts into the images
        // URI are stored in it.
        Robolectric.setupContentProvider(TableProvider::class.java, MediaStore.AUTHORITY)
        // An 8 by 8 JPEG. Each picture gets one extra byte appended, so the two contents differ.
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        (1..2).forEach { n ->
            login.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                // Both pictures go in one bucket, so they appear together in the gallery.
                put(ImageColumns.BUCKET_ID, "trip")
                put(ImageColumns.BUCKET_DISPLAY_NAME, "Trip")
                // Taken times one second apart.
                put(ImageColumns.DATE_TAKEN, 1700000000000L + n * 1000)
                put(ImageColumns.ORIENTATION, 0)
                put("bytes", jpeg + n.toByte())
            })
        }
        // Both media permissions are granted up front.
        shadowOf(login.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_MEDIA_LOCATION)
        val connectivity = login.getSystemService(ConnectivityManager::class.java)
        // The active network is given the internet capability so the device reports itself online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })

        // The photo editor's new-photo button opens the gallery; both pictures are checked, sent and saved.
        val host = Robolectric.buildActivity(AndroidActivity::class.java).setup().get()
        val photos = Robolectric.buildActivity(ActivityEditPhotoActivity::class.java, ActivityEditPhotoActivity.createIntent(host, 7L)).setup().get().also { ScreenSteps.idle() }
        photos.findViewById<View>(ViewIds.secondaryButton).touch()
        val pick = shadowOf(photos).nextStartedActivityForResult
        // The gallery is built from the exact intent the photo editor started.
        val gallery = Robolectric.buildActivity(EditSelectImagesActivity::class.java, pick.intent).setup().get().also { ScreenSteps.idle() }
        // listWith and laidOutRow find the grid backed by SelectableImagesAdapter and its first
        // two laid-out rows. Touching each row's image child checks that picture.
        val grid = gallery.window.decorView.listWith(SelectableImagesAdapter::class.java)
        (0..1).forEach { grid.laidOutRow(it).child(ViewIds.image).touch() }
        // The action button confirms the choice and the gallery finishes with its result.
        gallery.findViewById<View>(ViewIds.actionButton).touch()
        awaitMain { gallery.isFinishing }
        // The gallery's own result code and intent are handed back to the photo editor.
        shadowOf(photos).receiveResult(pick.intent, shadowOf(gallery).resultCode, shadowOf(gallery).resultIntent)
        // The primary button sends and saves both photos, and the editor finishes when that is
        // done.
        photos.findViewById<View>(ViewIds.primaryButton).touch()
        awaitMain { photos.isFinishing }

        val held = JsonParser.parseString(server.get("/v3/activities/7")).asJsonObject["activity"].asJsonObject
        // The saved activity is expected to list two images.
        assertEquals(2, held["images"]?.asJsonArray?.size())
        // Each photo's tile on the activity's detail loads its picture from an address that the server serves.
        held["images"].asJsonArray.forEach { assertEquals(200, (URL(it.asJsonObject["thumb_square_url"].asString).openConnection() as HttpURLConnection).responseCode) }
    }
}
