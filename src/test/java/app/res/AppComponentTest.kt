package app.res

import androidx.lifecycle.ViewModelProvider
import androidx.work.testing.TestListenableWorkerBuilder
import jp.co.cymefen.CymefenApp
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.util.worker.SafeWatchPostWorker
import jp.co.cymefen.view.activity.HomeActivity
import jp.co.cymefen.view.activity.HomeActivity_GeneratedInjector
import jp.co.cymefen.view.activity.SafeWatchSettingActivity
import jp.co.cymefen.view.activity.ScreenSteps
import jp.co.cymefen.viewmodel.SafeWatchRecipientListEditViewModel
import jp.co.cymefen.viewmodel.SafeWatchSettingViewModel
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app's graph as the program builds it at start (CymefenApp): the home screen's Hilt base finds
 * its component through the application, and WorkManager makes the workers through the graph's factory.
 */
@RunWith(RobolectricTestRunner::class)
class AppComponentTest {
    private val app = RuntimeEnvironment.getApplication() as CymefenApp

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun theGraphInjectsTheHomeScreen() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).get()
        (activity.generatedComponent() as HomeActivity_GeneratedInjector).injectHomeActivity(activity)

        // The screen's preferences are the graph's one instance, which the application got too.
        assertSame(app.preferenceRepository, activity.preferenceRepo)
        assertNotNull(activity.loginUseCase)
        assertNotNull(activity.internalUrlUseCase)
    }

    @Test
    fun workManagerMakesTheWorkersThroughTheGraph() {
        val worker = TestListenableWorkerBuilder<SafeWatchPostWorker>(app)
            .setWorkerFactory(app.workManagerConfiguration.workerFactory)
            .build()

        assertNotNull(worker.safeWatchRepository)
    }

    @Test
    fun theScreensGetTheirOwnViewModelsThroughTheGraph() {
        ScreenSteps.startFirebase()
        // Each of these view models has a namesake of the same constructor in app.viewmodel: the
        // graph's key must be the class that the screen asks for (the settings screen asks for its
        // own in onCreate, the recipients' editor for the other).
        Robolectric.buildActivity(SafeWatchSettingActivity::class.java).use { controller ->
            val viewModels = ViewModelProvider(controller.create().get())
            assertSame(SafeWatchSettingViewModel::class.java, viewModels[SafeWatchSettingViewModel::class.java].javaClass)
            val editor = viewModels[SafeWatchRecipientListEditViewModel::class.java]
            assertSame(SafeWatchRecipientListEditViewModel::class.java, editor.javaClass)
        }
    }
}
