package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.view.children
import app.res.ViewIds
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import com.squareup.picasso.PicassoProvider
import java.time.Duration
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.view.fragment.dialog.DomoTenKeyUiBottomSheetDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The steps of a job as a user takes them: signed in, a screen started, its laid-out views tapped, the next screen opened. */
object ScreenSteps {
    /** Firebase started as the manifest's provider starts it: the platform creates the manifest's providers as the process starts,
     *  Robolectric does not, and FirebaseApp keeps its apps in a static map, which outlives an earlier test's application. */
    fun startFirebase() {
        // Crashlytics hands an uncaught exception on to the default handler that it found, which a device's process always
        // has; the test JVM has none, and Crashlytics then ends it (System.exit(1)) at the first exception that any thread
        // leaves uncaught, such as an earlier test's request failing once its server has stopped. The JVM's own printing stands in.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.print("Exception in thread \"${thread.name}\" "); e.printStackTrace() }
        }
        // The animation clock read afresh: AnimationUtils keeps the last time it read in a thread-local of Robolectric's main
        // thread, which outlives a test while the clock starts again at each; a scroll that a frame starts would take that
        // later time as its start, and the tab strip would keep the finger's touch as a drag until the new clock reached it.
        AnimationUtils.currentAnimationTimeMillis()
        FirebaseApp.clearInstancesForTest()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
    }

    /** Picasso started as the manifest's provider starts it: Picasso.get() reads its context from that provider. */
    fun startPicasso() {
        val app = RuntimeEnvironment.getApplication()
        val providers = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers!!
        Robolectric.buildContentProvider(PicassoProvider::class.java).create(providers.single { it.name == PicassoProvider::class.java.name })
    }

    /** Firebase started, and a user signed in as the sign-in keeps them (held on the replacement [server] too, when given). */
    /**
     * Aoi's activity 11 opened on its detail by a signed-in user with 500 domo and an authenticated phone, and the domo
     * ten-key opened by a long press on its domo button: the detail and the ten-key's sheet.
     */
    fun openDomoTenKey(server: ApiServerRule): Pair<ActivityDetailActivity, View> {
        signIn(server = server).setAvailableDomoAmount(500)
        server.put("/v3/activities/11", """{"activity": {"id": 11, "title": "Mt. Kita", "checkpoints": [], "user": {"id": 8, "name": "Aoi"}}}""")
        server.put("/v3/my/account", """{"account": {"id": 5, "phone": {"status": "authenticated", "number": "09012345678"}}}""")
        server.put("/v3/my/phone_point_acquisition", """{"available": false}""")
        server.put("/v3/my/point_account", """{"point_account": {"available_amount": 500}}""")
        val activity = jp.co.cymefen.domain.entity.Activity(id = 11, title = "Mt. Kita", user = User(id = 8, name = "Aoi"))
        val detail = Robolectric.buildActivity(ActivityDetailActivity::class.java, ActivityDetailActivity.createIntent(RuntimeEnvironment.getApplication(), activity)).setup().get()
        idle()
        detail.findViewById<View>(ViewIds.domo_action_button).touch(long = true)
        return detail to detail.supportFragmentManager.fragments.filterIsInstance<DomoTenKeyUiBottomSheetDialogFragment>().single().requireDialog().window!!.decorView
    }

    fun signIn(user: User = User(id = 5L, name = "Kaito"), server: ApiServerRule? = null): PreferenceRepository {
        startFirebase()
        server?.put("/v3/users/${user.id}", """{"user": {"id": ${user.id}, "name": "${user.name}", "token": "t5"}}""")
        return PreferenceRepository(RuntimeEnvironment.getApplication()).apply {
            setAppToken("t5")
            setUser(user)
        }
    }

    /** The screens load on the app's client threads and post their answers back to the main thread. */
    fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(200) }

    /** The screen's last permission request refused: the message of the rationale that the screen shows. */
    fun refuseLastPermissionRequest(activity: Activity): String {
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        idle()
        return ShadowDialog.getLatestDialog().findViewById<TextView>(ViewIds.dialog_scroll_message)!!.text.toString()
    }

    /** The screen that the last tap started, started with the intent that the app built. */
    fun <T : Activity> next(type: Class<T>): T {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    fun View.all(): Sequence<View> = sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() } ?: emptySequence())

    /** The view under this one that has the given id, wherever it stands. */
    fun View.child(id: Int): View = all().first { it.id == id }

    /** What the screen shows: the text of each shown text view, button and switch laid out with a size, blank or not. */
    fun View.shownTexts(): List<String> = all().filter { it is TextView && it.isShown && it.width > 0 && it.height > 0 }.map { (it as TextView).text.toString() }.toList()

    /** Where the view's top stands in its window. */
    fun View.top() = IntArray(2).also { getLocationInWindow(it) }[1]

    /** A tap on a view that the layout gave a size, as a finger reaches it. */
    fun View.tap() {
        assertTrue("$this has no size", width > 0 && height > 0)
        assertTrue(performClick())
        idle()
    }

    /** The view scrolled into the window, as a finger's swipe brings a lower row of a scrolled screen up. */
    fun <T : View> T.scrolledIntoView(): T = apply {
        requestRectangleOnScreen(Rect(0, 0, width, height), true)
        idle()
    }

    /** A finger put down and lifted on the middle of a view that the layout gave a size (or as far [down] it as given),
     *  dispatched through its window (the window's root view takes window coordinates), so the view that the finger
     *  really reaches there takes it; a [long] touch holds the finger down until the press counts as long. */
    fun View.touch(long: Boolean = false, down: Float = 0.5f) {
        assertTrue("$this has no size", width > 0 && height > 0)
        val at = IntArray(2).also { getLocationInWindow(it) }
        val (x, y) = at[0] + width / 2f to at[1] + height * down
        val time = SystemClock.uptimeMillis()
        rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        if (long) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        rootView.dispatchTouchEvent(MotionEvent.obtain(time, if (long) SystemClock.uptimeMillis() else time + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }
}
