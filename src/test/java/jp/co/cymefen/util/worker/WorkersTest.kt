/*
 * Each test enqueues one worker through that worker's own enqueue method. runWork then meets the
 * work's constraints and polls WorkManager until the run ends or waits for a retry. The outcome is
 * checked in WorkInfo, the shared PreferenceRepository and the JSON the server holds. WorkManager
 * is set up before each test with a factory that builds the five known worker classes and injects
 * use cases and repositories, all made on the rule's retrofit clients.
 */
package jp.co.cymefen.util.worker

import android.content.Context
import android.os.Looper
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.WorkManagerTestInitHelper
import bus.AppEventBus
import event.FuturePlansSaved
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Executors
import jp.co.cymefen.data.api.ApiServerSetting
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.GroupLocationSharingRepository
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PlanRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.data.repository.UserRepository
import jp.co.cymefen.domain.entity.SafeWatchLocation
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import jp.co.cymefen.domain.usecase.PlanUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The workers as the program enqueues them, run by WorkManager's test support against the
 * replacement API server; the factory gives each worker what the app's graph injects.
 */
@RunWith(RobolectricTestRunner::class)
class WorkersTest {
    @get:Rule
    val server = ApiServerRule()

    private val context = RuntimeEnvironment.getApplication()
    /**
     * One instance is shared by the use cases and the assertions, so what a worker stores in
     * preferences can be read back here.
     */
    private val preferences = PreferenceRepository(context)
    /**
     * Field initialisers run when the test instance is made, before the rule is applied. lazy
     * therefore delays building the retrofit clients until first use inside a test.
     */
    private val userUseCase by lazy {
        UserUseCase(preferences, LocalDbRepository(context), UserRepository(server.retrofit(rx = true), server.retrofit(rx = false)))
    }
    private val planUseCase by lazy {
        PlanUseCase(PlanRepository(server.retrofit(rx = true), server.retrofit(rx = false)), preferences, LocalDbRepository(context), UserRepository(server.retrofit(rx = true), server.retrofit(rx = false)))
    }
    /**
     * A function, so every call builds a new repository, including those made after the API
     * address property is changed in the safe-watch test.
     */
    private fun safeWatchRepository() = SafeWatchRepository(context, server.retrofit(rx = true), server.retrofit(rx = false))

    @Before
    fun workManager() {
        // Names other than the five listed return null, which leaves those classes to
        // WorkManager's default factory.
        val factory = object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
                when (workerClassName) {
                    UserAttributes1Worker::class.java.name -> UserAttributes1Worker(appContext, workerParameters).also { it.userUseCase = userUseCase }
                    UserAttributes2Worker::class.java.name -> UserAttributes2Worker(appContext, workerParameters).also { it.userUseCase = userUseCase }
                    SafeWatchPostWorker::class.java.name -> SafeWatchPostWorker(appContext, workerParameters).also { it.safeWatchRepository = safeWatchRepository() }
                    FuturePlansSaveWorker::class.java.name -> FuturePlansSaveWorker(appContext, workerParameters).also { it.planUseCase = planUseCase }
                    ApiCallQueueWorker::class.java.name -> ApiCallQueueWorker(appContext, workerParameters).also {
                        it.userUseCase = userUseCase
                        // The log use case is built anew for each ApiCallQueueWorker, on fresh
                        // repositories.
                        it.logUseCase = ActivityRecordingUseCase(preferences, LocalDbRepository(context), safeWatchRepository(), GroupLocationSharingRepository(server.retrofit(rx = false)))
                    }
                    else -> null
                }
        }
        // Runs again before every test, so each test starts with a fresh test WorkManager and this
        // factory.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context,
            // The workers run off the main thread, as in the app.
            Configuration.Builder().setWorkerFactory(factory).setExecutor(Executors.newSingleThreadExecutor()).build(),
        )
    }

    /** Meets the network constraint of the work under [tag] and waits for it to end. */
    private fun runWork(tag: String): WorkInfo {
        val workManager = WorkManager.getInstance(context)
        // Takes the first unfinished work under the tag, skipping runs that already ended or were
        // cancelled. first throws if none is pending.
        val id = workManager.getWorkInfosByTag(tag).get().first { !it.state.isFinished }.id
        // Marks every constraint met, the network one included, so the enqueued work becomes
        // eligible to run.
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(id)
        // A ten-second deadline, so a stuck work returns its current info instead of hanging the
        // test.
        val until = System.currentTimeMillis() + 10_000
        while (true) {
            // Idled on every pass so that anything the work posts to the main thread runs.
            shadowOf(Looper.getMainLooper()).idle()
            val info = workManager.getWorkInfoById(id).get()!!
            // ENQUEUED with at least one attempt means the worker ran and asked for a retry, which
            // the safe-watch test expects while no server answers.
            if (info.state.isFinished || info.state == WorkInfo.State.ENQUEUED && info.runAttemptCount > 0 || System.currentTimeMillis() > until) return info
            // Polls every 20 ms while the worker runs on its own executor thread.
            Thread.sleep(20)
        }
    }

    @Test
    fun signUpAnswersAndNameAreSent() {
        UserAttributes1Worker.enqueue(context, "Aki", hasTrekkingExperience = true, hasPlanedMountain = false)
        assertEquals(WorkInfo.State.SUCCEEDED, runWork("UserAttributes1Worker").state)

        // The two sign-up answers arrive as survey results for question ids 1 and 2, in that
        // order: hasTrekkingExperience true, then hasPlanedMountain false.
        val answers = org.json.JSONObject(server.get("/v3/my/survey_results")).getJSONArray("survey_results")
        assertEquals(listOf(1L to true, 2L to false), (0 until answers.length()).map {
            answers.getJSONObject(it).getJSONObject("question").getLong("id") to answers.getJSONObject(it).getBoolean("answer")
        })
        // The name is also kept locally in the stored user.
        assertEquals("Aki", preferences.getUser()?.name)
    }

    @Test
    fun favouritePrefecturesAreSent() {
        UserAttributes2Worker.enqueue(context, arrayListOf("13", "14"))
        assertEquals(WorkInfo.State.SUCCEEDED, runWork("UserAttributes2Worker").state)
        // Prefecture ids are sent as strings, just as they were enqueued.
        assertTrue(server.get("/v3/my/profile").contains("\"prefecture_ids\":[\"13\",\"14\"]"))
    }

    @Test
    fun unsentSafeWatchLocationsArePostedOrRetried() {
        val location = SafeWatchLocation(userId = 1L, timestamp = 100L, type = "my", senderId = 1L, latitude = 35.0, longitude = 138.0)
        // The first post finds no server, so the location is kept on the device.
        val serverUrl = server.url
        // ApiServerSetting reads the API address from this system property, so the first post goes
        // to an address where nothing answers.
        System.setProperty(ApiServerSetting.PROPERTY, "http://127.0.0.1:9")
        // onErrorReturnItem absorbs the failed post so the test can go on. The location is left
        // unposted for the worker.
        safeWatchRepository().postSafeWatchLocationsRx(listOf(location)).subscribeOn(Schedulers.io()).onErrorReturnItem(emptyList()).blockingGet()
        // The worker is enqueued only after the failed post, so it has a location to send.
        SafeWatchPostWorker.enqueue(context)
        // Still no server: the work is to be retried.
        assertEquals(WorkInfo.State.ENQUEUED, runWork("SafeWatchPostWorker").state)

        System.setProperty(ApiServerSetting.PROPERTY, serverUrl)
        // The retrying work is still ENQUEUED. Cancelling it finishes it, so runWork picks the new
        // run instead.
        WorkManager.getInstance(context).cancelAllWork().result.get()
        SafeWatchPostWorker.enqueue(context)
        assertEquals(WorkInfo.State.SUCCEEDED, runWork("SafeWatchPostWorker").state)
        // A new repository reads the unposted state afresh. None is left after the successful run.
        assertFalse(safeWatchRepository().hasUnpostedLocations)
        assertTrue(server.get("/v3/my/safe_watch_locations").contains("\"latitude\":35.0"))
    }

    @Test
    fun futurePlansAreKeptAndAnnouncedWhenFetched() {
        // The test observer subscribes before either run, so both announcements are caught.
        val announced = AppEventBus.getInstance().toObservable().ofType(FuturePlansSaved::class.java).test()
        // A new user has no future plans yet: the work keeps none and announces the fetch.
        FuturePlansSaveWorker.enqueue(context)
        assertEquals(WorkInfo.State.SUCCEEDED, runWork("FuturePlansSaveWorker").state)
        // An empty fetch stores an empty list rather than leaving the response unset.
        assertEquals(0, preferences.futurePlansResponse.futurePlans.size)

        // Stores one plan on the server for the next fetch to return.
        server.put("/v3/my/future_plans", """{"plans": [{"id": 5, "title": "Kita-dake"}]}""")
        FuturePlansSaveWorker.enqueue(context)
        assertEquals(WorkInfo.State.SUCCEEDED, runWork("FuturePlansSaveWorker").state)
        // Two values, one per run, the empty fetch included.
        announced.assertValueCount(2)
        assertEquals(listOf(5L), preferences.futurePlansResponse.futurePlans.map { it.id })
    }

    @Test
    fun queuedInactivationMarksTheMemberInactive() {
        // Queues the call type with 8, the group id that appears in the path checked below.
        ApiCallQueueWorker.enqueue(context, ApiCallQueueWorker.ApiCall(ApiCallQueueWorker.ApiCall.ApiCallType.INACTIVATE_LOCATION_SHARING_GROUP_MEMBER, 8L))
        assertEquals(WorkInfo.State.SUCCEEDED, runWork("ApiCallQueueWorker").state)
        // The server's copy of the current user's membership in group 8 now holds is_inactive
        // true.
        assertTrue(server.get("/v3/location_sharing_groups/8/members/me").contains("\"is_inactive\":true"))
    }
}
