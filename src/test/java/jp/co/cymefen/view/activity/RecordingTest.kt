package jp.co.cymefen.view.activity

import android.Manifest
import android.content.Context
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.res.ResourceIds
import app.res.ViewIds
import app.ui.listitem.ActivityDisplayItem
import app.ui.listitem.MyPageItem
import app.viewmodel.awaitMain
import ble.BleConnectionManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.reflect.Proxy
import java.net.ServerSocket
import java.time.Duration
import jp.co.cymefen.data.api.ApiServerSetting
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.domain.entity.SafeWatchLocation
import jp.co.cymefen.view.activity.ScreenSteps.child
import jp.co.cymefen.view.activity.ScreenSteps.scrolledIntoView
import jp.co.cymefen.view.activity.ScreenSteps.touch
import jp.co.cymefen.view.adapter.recyclerview.ActivityDetailAdapter
import jp.co.cymefen.view.adapter.recyclerview.UserDetailAdapter
import jp.co.cymefen.view.customview.TextTab
import jp.co.cymefen.view.fragment.ClimbTabFragment
import jp.co.cymefen.view.fragment.StartWithoutMapFragment
import jp.co.cymefen.view.service.LogService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Recording a hike as a user starts it: the home screen's climb tab, "start without map", the log
 * screen's start, pause, resume and finish, with the fixes that Play services' fused provider hands
 * the recording service's tracker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingTest.FusedProvider::class], instrumentedPackages = ["com.google.android.gms.location"])
class RecordingTest {
    @get:Rule
    val server = ApiServerRule()

    private val app = RuntimeEnvironment.getApplication()
    private val preferences = PreferenceRepository(app)

    /** Play services' fused provider (not on this machine): it keeps the listeners registered with it and hands them the fixes sent; its last location is [last]. */
    @Implements(LocationServices::class)
    class FusedProvider {
        companion object {
            val listeners = mutableListOf<LocationListener>()
            var last: Location? = null

            @JvmStatic
            @Implementation
            fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
                Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { proxy, method, args ->
                    when (method.name) {
                        "requestLocationUpdates" -> args.filterIsInstance<LocationListener>().forEach { listeners += it }
                        "removeLocationUpdates" -> args.filterIsInstance<LocationListener>().forEach { listeners -= it }
                        "hashCode" -> return@newProxyInstance System.identityHashCode(proxy)
                        "equals" -> return@newProxyInstance proxy === args[0]
                        "toString" -> return@newProxyInstance "FusedProvider"
                        "getLastLocation" -> return@newProxyInstance Tasks.forResult(last)
                    }
                    Tasks.forResult(null)
                } as FusedLocationProviderClient

            /** A screen's own client (`getFusedLocationProviderClient(activity)`): the same provider. */
            @JvmStatic
            @Implementation
            fun getFusedLocationProviderClient(activity: android.app.Activity): FusedLocationProviderClient = getFusedLocationProviderClient(activity as Context)

            fun send(location: Location) = listeners.toList().forEach { it.onLocationChanged(location) }
        }
    }

    @Before
    fun start() {
        ScreenSteps.signIn(server = server)
        FusedProvider.listeners.clear()
        FusedProvider.last = null
        // WorkManager with the app's worker factory, its work run when the test says its constraints are met.
        val factory = (app as Configuration.Provider).workManagerConfiguration.workerFactory
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setWorkerFactory(factory).setExecutor(SynchronousExecutor()).build())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() }?.toList().orEmpty())

    private fun View.tap() {
        assertTrue(width > 0 && height > 0)
        performClick()
        idle()
    }

    private fun fix(latitude: Double, altitude: Double) = Location("fused").apply {
        this.latitude = latitude
        longitude = 139.24
        this.altitude = altitude
        accuracy = 5f
        time = System.currentTimeMillis()
    }

    private fun startedServices() = generateSequence { shadowOf(app).nextStartedService }.toList()

    /** The log screen as the climb tab's "start without map" opens it. */
    private fun openLogScreenFromHome(): LogActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(ViewIds.homeTabClimb).tap()
        val climb = home.supportFragmentManager.fragments.filterIsInstance<ClimbTabFragment>().single()
        val title = home.getString(ResourceIds.startWithoutMapTitle)
        climb.requireView().all().filterIsInstance<TextTab>().single { it.textView.text == title }.tap()
        val startWithoutMap = climb.childFragmentManager.fragments.filterIsInstance<StartWithoutMapFragment>().single()
        startWithoutMap.requireView().findViewById<View>(ViewIds.dialogSecondaryButton).tap()
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(LogActivity::class.java, intent).setup().get()
    }

    /** A recording started from the home screen, location allowed: the log screen, and the service as the screen last started it. */
    private fun startRecording(): Pair<LogActivity, ServiceController<LogService>> {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val log = openLogScreenFromHome()
        val service = Robolectric.buildService(LogService::class.java, startedServices().last { it.component?.className == LogService::class.java.name }).create().startCommand(0, 1)
        log.findViewById<View>(ViewIds.tutorial_confirm_button).tap()
        return log to service
    }

    /** A hike recorded from the home screen ([startRecording]): fixes at 599 m and 640 m, a pause (its fix at 700 m left out), the resume and a fix
     *  at 655 m, then finished; the local activity's id. */
    private fun record(): Long {
        val (log, service) = startRecording()
        val activityId = preferences.lastSaveActivity
        listOf(fix(35.6250, 599.0), fix(35.6260, 640.0)).forEach { FusedProvider.send(it) }
        idle()
        log.findViewById<View>(ViewIds.tutorial_close_button).tap()
        FusedProvider.send(fix(35.6300, 700.0))
        log.findViewById<View>(ViewIds.tutorial_close_button).tap()
        FusedProvider.send(fix(35.6270, 655.0))
        idle()
        log.findViewById<View>(ViewIds.tutorial_cancel_button).tap()
        assertTrue(log.isFinishing)
        // The service ends as the app stops it.
        assertEquals(LogService::class.java.name, shadowOf(app).nextStoppedService?.component?.className)
        service.destroy()
        return activityId
    }

    /** The upload of what was recorded, run once online: how it ended. */
    private fun upload(): WorkInfo.State {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        val work = WorkManager.getInstance(app).getWorkInfosByTag("ActivityUploadWorker").get().single { !it.state.isFinished }
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
        val end = System.currentTimeMillis() + 10000
        while (!WorkManager.getInstance(app).getWorkInfoById(work.id).get()!!.state.isFinished && System.currentTimeMillis() < end) idle()
        return WorkManager.getInstance(app).getWorkInfoById(work.id).get()!!.state
    }

    @Test
    fun aRecordingIsSavedWithItsFixesAltitudesAndUploaded() {
        val activityId = record()

        // Saved with the altitudes of the fixes recorded (the paused one left out), as the service took them.
        val tracks = LocalDbRepository(app).getDbTracksByDbActivityTimeAsc(activityId)
        assertEquals(listOf(599.0, 640.0, 655.0), tracks.map { it.altitude })
        // The upload runs once online and reaches the server, which keeps the activity's points.
        assertEquals(WorkInfo.State.SUCCEEDED, upload())
        val posted = server.get("/v3/users/5/activities")
        assertTrue(posted, posted.contains(""""altitude":${tracks[2].altitude}"""))
    }

    @Test
    fun twoRecordingsUploadedShowOnMyPageWithTheirCountAndTotals() {
        repeat(2) { record() }
        assertEquals(WorkInfo.State.SUCCEEDED, upload())

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(ViewIds.homeTabMypage).tap()
        awaitMain { home.findViewById<TextView>(ViewIds.cumulativeUpTextView)?.text?.toString().orEmpty() !in listOf("", "-") }
        // Each climbed 41 m and 15 m, on this one day.
        assertEquals("112", home.findViewById<TextView>(ViewIds.cumulativeUpTextView).text.toString())
        assertEquals("1", home.findViewById<TextView>(ViewIds.activityDayCountTextView).text.toString())
        val page = home.window.decorView.listWith(UserDetailAdapter::class.java)
        val title = (page.adapter as UserDetailAdapter).currentList.indexOfFirst { it is MyPageItem.ActivityTitleItem }
        assertEquals("2", (page.laidOutRow(title).child(ViewIds.countTextView) as TextView).text.toString())
    }

    @Test
    fun anUploadedRecordingOpensFromMyPageOnItsDetailWithItsMapAndChart() {
        record()
        assertEquals(WorkInfo.State.SUCCEEDED, upload())

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(ViewIds.homeTabMypage).tap()
        val page = home.window.decorView.listWith(UserDetailAdapter::class.java)
        awaitMain { (page.adapter as UserDetailAdapter).currentList.any { it is MyPageItem.UserDetailActivityCarouselItem } }
        val carousel = page.laidOutRow((page.adapter as UserDetailAdapter).currentList.indexOfFirst { it is MyPageItem.UserDetailActivityCarouselItem })
        while (shadowOf(app).nextStartedActivity != null) continue
        carousel.all().filterIsInstance<RecyclerView>().single().children.maxBy { it.width }.scrolledIntoView().touch()

        // The detail, on the track uploaded with the recording, shows its map and its chart.
        val screen = ScreenSteps.next(ActivityDetailActivity::class.java)
        val detail = screen.window.decorView.listWith(ActivityDetailAdapter::class.java)
        val rows = (detail.adapter as ActivityDetailAdapter).currentList
        listOf(ActivityDisplayItem.ActivityMap::class.java, ActivityDisplayItem.Chart2::class.java).forEach { type ->
            assertTrue(rows.toString(), rows.any { type.isInstance(it) })
            assertTrue(detail.laidOutRow(rows.indexOfFirst { type.isInstance(it) }).let { it.width > 0 && it.height > 0 })
        }
        // Recorded with no map, it offers no plan and no route download for one.
        listOf(ViewIds.create_plan, ViewIds.download_route).forEach { assertFalse(shadowOf(screen).optionsMenu.findItem(it).isVisible) }
    }

    @Test
    fun aRecordingsLocationPostRelaysTheOtherUsersLatestLocationToPeersNearby() {
        // Another user's locations, posted through the app with their token.
        server.put("/v3/users/7", """{"user": {"id": 7, "name": "Aki", "token": "t7"}}""")
        preferences.setAppToken("t7")
        SafeWatchRepository(app, server.retrofit(rx = true), server.retrofit(rx = false)).postSafeWatchLocationsRx(listOf(200L, 100L).map {
            SafeWatchLocation(userId = 7L, timestamp = it, type = "my", senderId = 7L, latitude = 35.6, longitude = 139.2)
        }).subscribeOn(Schedulers.io()).blockingGet()
        preferences.setAppToken("t5")

        val (_, service) = startRecording()
        FusedProvider.send(fix(35.6250, 599.0))
        // The first fix posts the user's location; the answer's users are relayed to a peer met (here of id 9).
        val registry = (LogService::class.java.getDeclaredField("bleConnectionManager").apply { isAccessible = true }.get(service.get()) as BleConnectionManager).userRegistry
        val relayed = { registry.clearQueue(9L); registry.buildQueue(9L).let { queue -> generateSequence { queue.takeNextUser() }.toList() } }
        awaitMain { relayed().isNotEmpty() }
        assertEquals(listOf(7L to 200L), relayed().map { it.id to it.locations.single().timestamp })
        service.destroy()
    }

    @Test
    fun openedOfflineWithNoServerAnsweringTheHomeScreenStaysUpAndARecordingStarts() {
        // The device without internet, and nothing answering at the server's address: each fetch fails to connect.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        System.setProperty(ApiServerSetting.PROPERTY, "http://localhost:${ServerSocket(0).use { it.localPort }}")
        // What a device's process would end on: an error that reaches a thread's uncaught-exception handler.
        val uncaught = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(uncaught) { uncaught += e } }
        try {
            val (_, service) = startRecording()
            ScreenSteps.idle()

            assertEquals(listOf<Throwable>(), synchronized(uncaught) { uncaught.toList() })
            assertTrue(preferences.isSaving)
            service.destroy()
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    @Test
    fun withoutLocationPermissionStartAsksForItAndRecordsNothing() {
        val log = Robolectric.buildActivity(LogActivity::class.java, LogActivity.createIntent(app, 0, 23L)).setup().get()
        log.findViewById<View>(ViewIds.tutorial_confirm_button).tap()

        assertTrue(shadowOf(log).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        assertFalse(preferences.isSaving)
        assertTrue(startedServices().none { it.component?.className == LogService::class.java.name })
    }
}
