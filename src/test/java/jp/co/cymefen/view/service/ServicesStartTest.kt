/*
 * Starts the app's background services and WorkManager work through the same start helpers the app
 * calls, then checks their notifications, the download cancel action, and the job and boot
 * registrations. Each service test takes the intent its starter queued on the shadow application,
 * builds the service from exactly that intent and runs onCreate and one onStartCommand.
 * Asynchronous steps are polled by idling the main looper until a result appears or five seconds
 * of wall-clock time pass.
 */
package jp.co.cymefen.view.service

import android.Manifest
import android.app.ActivityManager
import android.app.NotificationManager
import android.content.ComponentName
import android.app.job.JobScheduler
import android.content.Intent
import android.os.Looper
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.systemalarm.RescheduleReceiver
import java.time.Duration
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.util.worker.PlanShareWorker
import jp.co.cymefen.view.activity.ScreenSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The background parts as the program starts them: each service built from the intent its own
 * starter sends, through the app's graph.
 */
@RunWith(RobolectricTestRunner::class)
class ServicesStartTest {
    /**
     * The Robolectric application shared by all tests; its shadow holds the queue of
     * started-service intents.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun firebase() {
        // Runs before each test, ahead of any service being created.
        ScreenSteps.startFirebase()
    }

    /**
     * Advances the main looper's clock by two seconds and runs tasks due in that window; polling
     * loops call it repeatedly.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    @Test
    fun theRecordingServiceKeepsItsForegroundNotification() {
        // Location is allowed before the start, so the service comes up as it would once the user
        // has granted location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        LogService.start(app)
        // nextStartedService pops the intent LogService.start queued; the service is built from it
        // and given start id 1.
        val service = Robolectric.buildService(LogService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()

        // The notification passed to startForeground must be on the tracking channel.
        assertEquals("jp.co.cymefen.channel.tracking", shadowOf(service).lastForegroundNotification.channelId)
    }

    @Test
    fun theMapDownloadShowsItsProgressAndItsCancelActionStopsIt() {
        // The map's bound is given as two longitude-latitude corners.
        MapDownloadService.start(app, Map(id = 3, name = "Takao", bound = listOf(listOf(139.0, 35.0), listOf(139.1, 35.1))), "https://example.com/style.json")
        val downloader = Robolectric.buildService(MapDownloadService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()
        val notification = shadowOf(downloader).lastForegroundNotification
        assertEquals("jp.co.cymefen.channel.download", notification.channelId)

        // Reports the download service as running to the ActivityManager shadow, so any
        // running-service check made while handling the cancel sees it.
        val running = ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, MapDownloadService::class.java) }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(running))
        // The notification carries exactly one action; sending its PendingIntent must lead to a
        // new service start carrying is_cancel = true.
        notification.actions.single().actionIntent.send()
        idle()
        assertTrue(shadowOf(app).nextStartedService.getBooleanExtra("is_cancel", false))
    }

    @Test
    fun aPushFromPlayServicesIsShownByTheMessagingService() {
        // As Play services delivers a high-priority push: to the package, as a foreground broadcast.
        app.sendBroadcast(
            Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.packageName).addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
                .putExtra("title", "Trail closed").putExtra("message", "Snow on the ridge").putExtra("notificationId", "12")
        )
        // Broadcast delivery is asynchronous: poll until a service start is queued or five seconds
        // pass.
        val end = System.currentTimeMillis() + 5000
        var started: Intent? = null
        while (started == null && System.currentTimeMillis() < end) {
            idle()
            started = shadowOf(app).nextStartedService
        }
        // The messaging service is built from the intent the broadcast receiver started.
        Robolectric.buildService(MyFirebaseMessagingService::class.java, started).create().startCommand(0, 1)
        val end2 = System.currentTimeMillis() + 5000
        val manager = app.getSystemService(NotificationManager::class.java)
        // Posting the notification is also asynchronous, so poll the NotificationManager shadow
        // the same way.
        while (shadowOf(manager).allNotifications.isEmpty() && System.currentTimeMillis() < end2) idle()

        // Exactly one notification, on the notice channel, with its title taken from the push's
        // title extra.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("jp.co.cymefen.channel.notice_from_cymefen", notification.channelId)
        assertEquals("Trail closed", notification.extras.getString("android.title"))
    }

    @Test
    fun enqueuedWorkIsScheduledOnADeclaredJobServiceAndAgainAfterAReboot() {
        // WorkManager as the app starts it on demand (CymefenApp's configuration), not a test one that an earlier test left.
        WorkManagerImpl.setDelegate(null)
        // Start time is one day ahead, in epoch seconds (now + 86400).
        PlanShareWorker.enqueueShare(app, Plan(id = 9, title = "Takao", startAt = System.currentTimeMillis() / 1000 + 86400))
        // get() blocks until the unique work named after the plan id can be queried, so the
        // enqueue has been processed before jobs are polled.
        WorkManager.getInstance(app).getWorkInfosForUniqueWork("9").get()
        val end = System.currentTimeMillis() + 5000
        val scheduler = app.getSystemService(JobScheduler::class.java)
        // Waits for WorkManager to hand the work to JobScheduler.
        while (scheduler.allPendingJobs.isEmpty() && System.currentTimeMillis() < end) idle()

        // JobScheduler refuses a job whose service the app does not declare with the job permission.
        val job = scheduler.allPendingJobs.single()
        // Looks up the job's target service in the app's manifest.
        val service = app.packageManager.getServiceInfo(job.service, 0)
        assertEquals(Manifest.permission.BIND_JOB_SERVICE, service.permission)
        assertTrue(service.exported)
        // After a reboot the receiver that WorkManager turned on at the enqueue schedules the work again.
        val boot = app.packageManager.queryBroadcastReceivers(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName), 0)
        // WorkManager's RescheduleReceiver must be among the receivers for BOOT_COMPLETED in this
        // package.
        assertTrue(boot.any { it.activityInfo.name == RescheduleReceiver::class.java.name })
        // Cleared again so the WorkManager instance built here does not carry into later tests.
        WorkManagerImpl.setDelegate(null)
    }
}
