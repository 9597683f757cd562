/*
 * Covers the collection component's content provider, boot receiver and service, each gated by a
 * stored agreement flag. The provider is queried on its authority with get, set and unset paths
 * that read and change the flag. A boot broadcast schedules jobs only once the flag is set and
 * parameters are stored, and the service stays started only with the agreement and collection
 * turned on. Parameters come from an ENABLE intent whose extras give the state, an interval in
 * seconds and a job id.
 */
package com.android.alog

import android.app.Application
import android.app.Service
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Robolectric gives each test a fresh application and preferences, so the agreement starts at 0 in
 * every test.
 */
@RunWith(RobolectricTestRunner::class)
class AlogTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    /**
     * Queries the provider under the given path with no projection, selection or sort order; the
     * cursor may be null.
     */
    private fun query(path: String) =
        context.contentResolver.query(Uri.parse("content://jp.co.cymefen.alog/$path"), null, null, null, null)

    /**
     * Column 1 of the first row holds the agreement: 1 once set, 0 otherwise, as the assertions
     * below show.
     */
    private fun agreement(): Int = query("agreement/get")!!.use { it.moveToFirst(); it.getInt(1) }

    /** Waits for the receiver's background thread to finish its pending result. */
    private fun awaitJobs(scheduler: JobScheduler, count: Int) {
        // Polls every 20 ms for up to five seconds until the scheduler holds at least count jobs;
        // on timeout it returns without failing.
        val end = System.currentTimeMillis() + 5000
        while (scheduler.allPendingJobs.size < count && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
    }

    /**
     * An ENABLE intent for the service: state 1 turns collection on, auto_interval 3600 s becomes
     * 3,600,000 ms, and job id 500 leads to the scheduled ids 501 and 502.
     */
    private fun enableWithConfig(): Intent = Intent(context, ServiceStateManagement::class.java)
        .setAction("com.android.alog.ENABLE")
        .putExtra("extra_enable_config", true)
        .putExtra("alog_state", 1)
        .putExtra("auto_interval", 3600)
        .putExtra("job_id", 500)

    @Test
    fun providerReadsAndSetsTheAgreement() {
        assertEquals(0, agreement())

        // The set path answers one row with the key name in column 0 and the success code in
        // column 1.
        query("agreement/set")!!.use {
            it.moveToFirst()
            assertEquals("agreement", it.getString(0))
            assertEquals(AlogConstants.RESULT_SUCCESS, it.getInt(1))
        }
        assertEquals(1, agreement())

        query("agreement/unset")!!.close()
        assertEquals(0, agreement())
        // Other paths answer an empty cursor, and the debug paths nothing in a release build.
        assertEquals(0, query("agreement")!!.use { it.count })
        assertNull(query("debug/preference"))
    }

    @Test
    fun bootSchedulesTheCollectionJobsOnlyWithTheAgreement() {
        val scheduler = context.getSystemService(JobScheduler::class.java)!!
        // Parameters are parsed from the ENABLE intent and stored first, so the boot path has an
        // interval and a job id to use.
        AlogParameterLoader.store(context, AlogParameterLoader.parse(enableWithConfig()))

        // The agreement is not yet set, so this broadcast must schedule nothing.
        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.packageName))
        ShadowLooper.idleMainLooper()
        // A fixed wait gives the receiver's background work time to finish before the empty check.
        Thread.sleep(300)
        assertTrue(scheduler.allPendingJobs.isEmpty())

        PrefsHelper.setAgreementAccepted(context, true)
        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.packageName))
        ShadowLooper.idleMainLooper()
        awaitJobs(scheduler, 2)

        // Ids 501 and 502 are the given job id 500 plus one and plus two.
        val ids = scheduler.allPendingJobs.map { it.id }.sorted()
        assertEquals(listOf(501, 502), ids)
        // 3600 seconds times 1000 gives the 3,600,000 ms period.
        assertEquals(3_600_000L, scheduler.getPendingJob(501)!!.intervalMillis)
    }

    @Test
    fun serviceFollowsTheAgreementAndTheParameters() {
        val alarms = shadowOf(context.getSystemService(android.app.AlarmManager::class.java)!!)

        // Without the agreement the service does not stay.
        val declined = Robolectric.buildService(ServiceStateManagement::class.java).create()
        // NOT_STICKY, a stop by itself and no alarm: the declined service keeps nothing running.
        assertEquals(Service.START_NOT_STICKY, declined.get().onStartCommand(enableWithConfig(), 0, 1))
        assertTrue(shadowOf(declined.get()).isStoppedBySelf)
        assertNull(alarms.nextScheduledAlarm)

        // With it, the parameters handed in are kept and the collection alarm is set.
        PrefsHelper.setAgreementAccepted(context, true)
        val service = Robolectric.buildService(ServiceStateManagement::class.java).create()
        assertEquals(Service.START_STICKY, service.get().onStartCommand(enableWithConfig(), 0, 1))
        assertFalse(shadowOf(service.get()).isStoppedBySelf)
        // The parameters from the intent were stored by the service itself.
        assertTrue(AlogParameterLoader.hasStoredParameter(context))
        val alarm = alarms.nextScheduledAlarm
        assertNotNull(alarm)
        // The repeating alarm uses the same one-hour interval as the jobs.
        assertEquals(3_600_000L, alarm!!.interval)
        // With collection running, the event receiver component is disabled in the package
        // manager.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            context.packageManager.getComponentEnabledSetting(ComponentName(context, ReceiverEvent::class.java)))

        // Collection turned off: the service lets itself stop.
        val off = enableWithConfig().putExtra("alog_state", 0)
        // Only alog_state differs from the earlier intent; the same service instance then stops
        // itself.
        assertEquals(Service.START_NOT_STICKY, service.get().onStartCommand(off, 0, 2))
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }
}
