/*
 * Drives the log screen under Robolectric against the rule's stub API server. Each test signs in
 * through ScreenSteps, opens LogActivity with location permissions granted and touches views. It
 * then checks which activity the app asked to start, which dialog or sheet shows, what the server
 * holds and what the preferences hold. Started activities are read from the application's shadow,
 * so each read takes the next started intent in order. Screens further along a chain are reached
 * with ScreenSteps.next, called after the touch that leads to them.
 */
package jp.co.cymefen.view.activity

import android.Manifest
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import app.cymefen.core.CourseDepartureMode
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Point
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.OtherActivityUseCase
import jp.co.cymefen.view.activity.ScreenSteps.all
import jp.co.cymefen.view.activity.ScreenSteps.child
import jp.co.cymefen.view.activity.ScreenSteps.scrolledIntoView
import jp.co.cymefen.view.activity.ScreenSteps.shownTexts
import jp.co.cymefen.view.activity.ScreenSteps.top
import jp.co.cymefen.view.activity.ScreenSteps.touch
import jp.co.cymefen.view.adapter.recyclerview.OtherTrackEditAdapter
import jp.co.cymefen.view.adapter.recyclerview.OtherTrackListAdapter
import jp.co.cymefen.view.customview.GroupLocationSharingBottomSheet
import jp.co.cymefen.view.customview.LogMapView
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The log screen's sheet controls and the course departure setting that they lead to, tapped by a finger through the window. */
@RunWith(RobolectricTestRunner::class)
class LogScreenControlsTest {
    /**
     * Stub API server that the tests fill with put and read back with get; as a JUnit rule it is
     * set up before and torn down after each test.
     */
    @get:Rule
    val server = ApiServerRule()

    /**
     * Robolectric's application, used both as the context for intents and, through its shadow, as
     * the record of started activities and granted permissions.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** The log screen opened with the intent that the app builds, for a user who allowed location. */
    private fun logScreen(intent: Intent): LogActivity {
        // Both location permissions are granted before the activity is built, so its setup already
        // runs with location allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // setup drives the activity through create, start, resume and visible, and
        // ScreenSteps.idle is then called before the activity is handed back.
        return Robolectric.buildActivity(LogActivity::class.java, intent).setup().get().also { ScreenSteps.idle() }
    }

    /**
     * Touches the view and returns the next intent the app started, or null if none is queued. An
     * intent started earlier and not yet read would come back first, so the tests read each one
     * right after its touch.
     */
    private fun View.touchOpens(): Intent? {
        touch()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun eachStatusButtonOpensTheLogSettingsAndTheGroupButtonTheGroupOnceJoined() {
        // signIn returns the preferences it wrote to, which this test later changes to put the
        // user in a group.
        val preferences = ScreenSteps.signIn(server = server)
        val log = logScreen(LogActivity.createIntent(app, 0, 23L))
        val buttons = listOf(ViewIds.tutorial_primary_label_button, ViewIds.tutorial_action_label_button,
            ViewIds.tutorial_extra_label_button, ViewIds.tutorial_skip_label_button).map { log.findViewById<View>(it) }

        // All four buttons must open LogSettingsActivity with open_activity_type_dialog false. The
        // extra's default here is true, so a missing extra also fails.
        for (button in buttons) {
            val opened = button.touchOpens()
            assertEquals(LogSettingsActivity::class.java.name, opened?.component?.className)
            assertFalse(opened!!.getBooleanExtra("open_activity_type_dialog", true))
        }
        // In a group, the group-sharing button opens the group's sheet on the log screen instead.
        preferences.locationSharingGroupId = 3L
        // Null means the touch started no activity; the group sheet on the log screen is checked
        // instead.
        assertNull(buttons[1].touchOpens())
        assertTrue(log.findViewById<GroupLocationSharingBottomSheet>(ViewIds.mapGroupLocationSharingBottomSheet).isShowing())
    }

    @Test
    fun aGroupMadeFromTheLogSettingsShowsItsCodeAsAQrCodeThatReads() {
        ScreenSteps.signIn(server = server)
        logScreen(LogActivity.createIntent(app, 0, 23L)).findViewById<View>(ViewIds.tutorial_action_label_button).touch()
        ScreenSteps.next(LogSettingsActivity::class.java).findViewById<View>(ViewIds.languageItem).scrolledIntoView().touch()
        ScreenSteps.next(GroupLocationSharingActivity::class.java).findViewById<View>(ViewIds.primaryButton).touch()

        // The code screen's image is taken as a bitmap; the cast throws if the drawable is not a
        // BitmapDrawable, which fails the test.
        val qr = (ScreenSteps.next(GroupLocationSharingCodeActivity::class.java).findViewById<ImageView>(ViewIds.imageView).drawable as BitmapDrawable).bitmap
        // getPixels fills the array row by row with a stride equal to the width, the layout
        // RGBLuminanceSource reads.
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        // ZXing binarizes the luminance and decodes the QR code; decode throws if it finds no
        // code, which also fails the test.
        val code = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))).text
        assertEquals(qr.width, qr.height)
        // The decoded text must appear as a code field in what the server holds for the groups
        // path, tying the image to the group that the primary button made.
        assertTrue(server.get("/v3/location_sharing_groups").contains("\"code\":\"$code\""))
    }

    @Test
    fun theMenuOpensTheLogSettingsAndTheTitleTheActivityTypes() {
        ScreenSteps.signIn(server = server)
        val log = logScreen(LogActivity.createIntent(app, 0, 23L))
        // Only the class of the started activity is checked for the start button.
        assertEquals(LogSettingsActivity::class.java.name, log.findViewById<View>(ViewIds.tutorial_start_button).touchOpens()?.component?.className)
        // With no activity types held, the title's settings tell that there are none.
        log.findViewById<View>(ViewIds.tutorial_title_text).touch()
        ScreenSteps.next(LogSettingsActivity::class.java)
        assertEquals(app.getString(res.R.string.activity_type_empty), ShadowToast.getTextOfLatestToast())

        // The home screen syncs the types held on the server; the title then opens the settings with their list.
        server.put("/v3/activity_types", """{"activity_types": [{"id": 23, "name": "Hiking"}, {"id": 22, "name": "Walking"}]}""")
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        ScreenSteps.idle()
        logScreen(LogActivity.createIntent(app, 0, 23L)).findViewById<View>(ViewIds.tutorial_title_text).touch()
        ScreenSteps.next(LogSettingsActivity::class.java)
        // Names are collected from every TextView in the latest dialog's window. containsAll
        // allows other texts, and the whole list is the failure message.
        val texts = ShadowDialog.getLatestDialog().window!!.decorView.all().filterIsInstance<TextView>().map { it.text.toString() }.toList()
        assertTrue(texts.toString(), texts.containsAll(listOf("Hiking", "Walking")))
    }

    @Test
    fun courseDepartureIsTurnedOnByAPremiumUserAndItsModeMeterAndBannerOpen() {
        val preferences = ScreenSteps.signIn(server = server)
        // is_insured false is what the banner check at the end depends on.
        server.put("/v3/my/insurance_usage_status", """{"usage_status": {"is_insured": false}}""")
        // The log screen shown on a map, as the downloaded maps open it; its course departure button leads to the setting.
        val log = logScreen(LogActivity.createIntent(app, 7L, "downloaded_maps_list"))
        log.findViewById<View>(ViewIds.tutorial_primary_label_button).touch()
        ScreenSteps.next(LogSettingsActivity::class.java).findViewById<View>(ViewIds.birthdayItem).scrolledIntoView().touch()
        val setting = ScreenSteps.next(CourseDepartureSettingActivity::class.java)
        val switch = setting.findViewById<View>(ViewIds.courseDepartureSwitch)
        val modeRow = setting.findViewById<View>(ViewIds.modeRow)

        // Unpaid, the switch opens the premium page and stays off.
        assertEquals(PremiumShortLpActivity::class.java.name, switch.touchOpens()?.component?.className)
        // While the switch is still off, the mode row stays GONE.
        assertEquals(View.GONE, modeRow.visibility)
        // With paymentFuncAvailable true, the same switch turns on instead of opening the premium
        // page, and the mode row then opens the route setting.
        preferences.user = User(id = 5L, name = "Kaito", paymentFuncAvailable = true)
        switch.touch()
        assertEquals(CourseDepartureSettingRouteActivity::class.java.name, modeRow.touchOpens()?.component?.className)
        setting.findViewById<View>(ViewIds.meterRow).touch()
        // The cast to MaterialDialog gives access to its positive action button.
        val meters = ShadowDialog.getLatestDialog() as com.afollestad.materialdialogs.MaterialDialog
        // single fails if no item, or more than one item, reads 60m.
        meters.window!!.decorView.all().filterIsInstance<TextView>().single { it.text == "60m" }.touch()
        meters.getActionButton(WhichButton.POSITIVE).touch()
        assertEquals("60m", setting.findViewById<TextView>(ViewIds.meterText).text.toString())
        // The pick is checked twice: on screen as the text 60m, and in a fresh
        // PreferenceRepository as the number 60.
        assertEquals(60, PreferenceRepository(app).courseDepartureMeter)
        // The insurance banner shows to a user not insured and opens the insurance campaign.
        val banner = setting.findViewById<View>(ViewIds.insuranceBanner).touchOpens()
        assertEquals(WebViewActivity::class.java.name, banner?.component?.className)
        // Only the url's ending, the campaign parameter, is checked.
        assertTrue(banner!!.getStringExtra("url")!!.endsWith("utm_campaign=course_departure_banner"))
    }

    @Test
    fun theOtherTrackModeIsExplainedUntilATrackIsChosenAndThenSaved() {
        // Here the user is premium from sign-in, so the switch turns on at once.
        val preferences = ScreenSteps.signIn(User(id = 5L, name = "Kaito", paymentFuncAvailable = true), server)
        logScreen(LogActivity.createIntent(app, 7L, "downloaded_maps_list")).findViewById<View>(ViewIds.tutorial_primary_label_button).touch()
        ScreenSteps.next(LogSettingsActivity::class.java).findViewById<View>(ViewIds.birthdayItem).scrolledIntoView().touch()
        // The switch is turned on first, so that the mode row opens the route setting.
        ScreenSteps.next(CourseDepartureSettingActivity::class.java).apply { findViewById<View>(ViewIds.courseDepartureSwitch).touch() }.findViewById<View>(ViewIds.modeRow).touch()
        val route = ScreenSteps.next(CourseDepartureSettingRouteActivity::class.java)
        val otherTrack = route.findViewById<View>(ViewIds.radio_two)

        // With no other track chosen, the mode is explained and not saved.
        otherTrack.touch()
        val explanation = ShadowDialog.getLatestDialog()
        // The dialog is showing while the route screen stays open.
        assertTrue(explanation.isShowing && !route.isFinishing)
        assertTrue(explanation.window!!.decorView.shownTexts().contains(app.getString(res.R.string.course_departure_mode_error_title, app.getString(res.R.string.otherTrackLabel))))
        assertEquals(CourseDepartureMode.ROUTE, preferences.getCourseDepartureMode())
        // With one chosen in the other tracks, it is saved and the screen closes.
        explanation.window!!.decorView.child(ViewIds.dialog_scroll_positive_button).touch()
        // After setOtherTrack stores track 7, the same radio saves OTHER_TRACK and finishes the
        // screen.
        preferences.setOtherTrack(7L)
        otherTrack.touch()
        assertTrue(route.isFinishing)
        assertEquals(CourseDepartureMode.OTHER_TRACK, preferences.getCourseDepartureMode())
    }

    @Test
    fun aDownloadedTrackChosenInTheOtherTracksIsDrawnOnTheLogMapAndNamedInTheLogSettings() {
        ScreenSteps.signIn(server = server)
        // A track with id 7 and two points is saved locally before any screen opens, so the
        // other-track list has a row for it.
        runBlocking { OtherActivityUseCase(PreferenceRepository(app), LocalDbRepository(app)).saveOtherActivity(Activity(id = 7L, title = "Ridge walk"),
            listOf(Point(coord = listOf(139.1, 35.1)), Point(coord = listOf(139.2, 35.2)))) }
        // drawn returns the data of the style source cymefen-other-route-line-source as text.
        // getStyle()!! and getJSONObject throw if the style or the source is missing; an absent
        // data gives the text null.
        fun drawn(log: LogActivity) = JSONObject(log.findViewById<LogMapView>(ViewIds.mapLogMapView).mapboxMap.getStyle()!!.styleJSON)
            .getJSONObject("sources").getJSONObject("cymefen-other-route-line-source").opt("data").toString()
        val log = logScreen(LogActivity.createIntent(app, 0, 23L))
        log.findViewById<View>(ViewIds.tutorial_action_label_button).touch()
        val settings = ScreenSteps.next(LogSettingsActivity::class.java)
        settings.findViewById<View>(ViewIds.termsItem).scrolledIntoView().touch()
        // listWith finds the shown list with that adapter, and laidOutRowWithText scrolls rows in
        // until one of them shows the title.
        ScreenSteps.next(OtherTrackListActivity::class.java).window.decorView.listWith(OtherTrackListAdapter::class.java).laidOutRowWithText("Ridge walk").touch()

        // The track's last point, written as [139.2,35.2] in the source data, marks it as drawn.
        assertTrue(drawn(log).contains("[139.2,35.2]"))
        assertTrue(settings.findViewById<View>(ViewIds.termsItem).shownTexts().contains("Ridge walk"))
        // The log screen opened again draws it as it opens.
        assertTrue(drawn(logScreen(LogActivity.createIntent(app, 0, 23L))).contains("[139.2,35.2]"))
    }

    /** A finger put down on the map just above the sheet and dragged down across it leaves the sheet open where it stood. */
    @Test
    fun aFingerDraggedDownFromTheMapAcrossTheSheetLeavesTheSheetOpenWhereItWas() {
        ScreenSteps.signIn(server = server)
        val sheet = logScreen(LogActivity.createIntent(app, 0, 23L)).findViewById<View>(ViewIds.mapTutorialPage)
        val (top, bottom) = sheet.top() to sheet.rootView.height - 10
        val time = SystemClock.uptimeMillis()
        // The finger goes down 30 px above the sheet's top, moves to 70 px below it, moves to
        // bottom and lifts there. For a top of 500 that gives y values of 470, 570 and then bottom
        // twice. Events are 300 ms apart, all at the sheet's horizontal middle, and dispatched
        // through the root view.
        listOf(MotionEvent.ACTION_DOWN to top - 30, MotionEvent.ACTION_MOVE to top + 70, MotionEvent.ACTION_MOVE to bottom, MotionEvent.ACTION_UP to bottom).forEachIndexed { i, (action, y) ->
            sheet.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 300L, action, sheet.width / 2f, y.toFloat(), 0))
        }
        ScreenSteps.idle()
        // After the gesture, the sheet's top must be unchanged.
        assertEquals(top, sheet.top())
    }

    /** The other tracks' edit list, opened by its button, is still shown after a rotation, with the button still hidden. */
    @Test
    fun theOtherTracksEditListOpenedBeforeARotationIsStillShownWithoutTheEditButton() {
        ScreenSteps.signIn(server = server)
        runBlocking { OtherActivityUseCase(PreferenceRepository(app), LocalDbRepository(app)).saveOtherActivity(Activity(id = 7L, title = "Ridge walk"), listOf(Point(coord = listOf(139.1, 35.1)))) }
        // createIntent is given a plain Activity built only for this purpose.
        val controller = Robolectric.buildActivity(OtherTrackListActivity::class.java,
            OtherTrackListActivity.createIntent(Robolectric.buildActivity(android.app.Activity::class.java).setup().get())).setup()
        ScreenSteps.idle()
        // The edit button switches the screen to the edit list before the recreate.
        controller.get().findViewById<View>(ViewIds.editButton).touch()

        // recreate destroys and rebuilds the activity, so the edit list shows afterwards only if
        // the screen restores that state.
        val tracks = controller.recreate().get().also { ScreenSteps.idle() }
        // Any shown RecyclerView whose adapter is an OtherTrackEditAdapter passes this check.
        assertTrue("the edit list is not shown", tracks.window.decorView.all().any { it is RecyclerView && it.adapter is OtherTrackEditAdapter && it.isShown })
        assertFalse(tracks.findViewById<View>(ViewIds.editButton).isShown)
    }
}
