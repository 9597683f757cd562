/*
 * Two tests of an activity's map detail. The first covers the tool-tip order MapDetailViewModel2
 * gives the activity's owner. The second covers how a failed plan creation ends on the real detail
 * screen. The tool-tip test builds fresh view models over one ToolTipPreferences, so a tip hidden
 * on one is already gone when the next is built; the order is top, then bottom, then memo post.
 * The plan test signs in, launches ActivityDetailActivity with Robolectric, taps the create-plan
 * menu item and waits for an error toast, after which the progress dialog must be closed.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.res.ViewIds
import jp.co.cymefen.data.api.ApiServerSetting
import jp.co.cymefen.data.repository.ActivityRepository
import jp.co.cymefen.data.repository.BookmarkRepository
import jp.co.cymefen.data.repository.BrazeRepository
import jp.co.cymefen.data.repository.DomoRepository
import jp.co.cymefen.data.repository.JournalRepository
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.PlanRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.data.repository.StoreRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.domain.usecase.PlanUseCase
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.view.activity.ActivityDetailActivity
import jp.co.cymefen.view.activity.ScreenSteps
import jp.co.cymefen.view.model.MapToolTipsVisibility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * An activity's detail: the owner is shown the map's tips one at a time, top, bottom, then memo post; a plan that
 * can't be made takes its progress away with the error.
 */
@RunWith(RobolectricTestRunner::class)
class MapDetailViewModel2Test : ServerTest() {
    /**
     * Shared by every view model built in a test; it holds which tips were already hidden.
     */
    private val toolTips = ToolTipPreferences(app)

    private fun viewModel(): MapDetailViewModel2 {
        val userUseCase = userUseCase()
        val activityUseCase = ActivityUseCase(preferences, localDb, ActivityRepository(rx, coroutines), userRepository, MapRepository(rx, coroutines))
        // The activity belongs to user 5; the owner test stores the same id, so the viewer is the
        // owner.
        return MapDetailViewModel2(
            SavedStateHandle(mapOf("activity" to Activity(id = 11, title = "Mt. Kita", user = User(id = 5L)))),
            activityUseCase, userUseCase,
            StoreRepository(server.retrofit(rx = false, url = "https://store.trail-app.example/api/")), BrazeRepository(app), preferences,
            PlanUseCase(PlanRepository(rx, coroutines), preferences, localDb, userRepository), toolTips, BookmarkUseCase(BookmarkRepository(coroutines)),
            DomoSendManager(
                app, userUseCase, DomoUseCase(DomoRepository(rx, coroutines), userRepository, preferences), activityUseCase,
                JournalUseCase(JournalRepository(coroutines), preferences),
            ),
        )
    }

    @Test
    fun theOwnersTipsComeTopThenBottomThenMemoPost() {
        preferences.setUser(User(id = 5L))
        val first = viewModel()
        assertEquals(MapToolTipsVisibility(top = true), first.mapToolTipsVisibility)
        first.hideTopTooltip()
        // Hiding the top tip moves straight to the bottom one within the same view model.
        assertEquals(MapToolTipsVisibility(bottom = true), first.mapToolTipsVisibility)

        val second = viewModel()
        // A new view model reads the stored flags and starts at bottom, not top.
        assertEquals(MapToolTipsVisibility(bottom = true), second.mapToolTipsVisibility)
        second.hideBottomTooltip()
        // Once bottom is hidden too, the next view model shows only the memo-post tip.
        assertEquals(MapToolTipsVisibility(memoPost = true), viewModel().mapToolTipsVisibility)
    }

    @Test
    fun aPlanThatCannotBeMadeOfflineTakesItsProgressAway() {
        // Signing in runs against the test server before the server setting is changed below.
        ScreenSteps.signIn(server = server)
        // API requests from here on are expected to go to this setting rather than the test
        // server, so the plan request fails.
        System.setProperty(ApiServerSetting.PROPERTY, "http://127.0.0.1:9")
        val detail = Robolectric.buildActivity(ActivityDetailActivity::class.java, ActivityDetailActivity.createIntent(app, Activity(id = 11, title = "Mt. Kita", map = Map(id = 3)))).setup().get()
        // Lets the screen's start-up work settle before the toasts are counted.
        ScreenSteps.idle()
        // Toasts shown so far are counted so the wait below reacts only to a new one.
        val toasts = ShadowToast.shownToastCount()
        shadowOf(detail).clickMenuItem(ViewIds.create_plan)
        // Read right after the tap, so the latest dialog is taken to be the plan's progress.
        val progress = ShadowDialog.getLatestDialog()
        await { ShadowToast.shownToastCount() > toasts }
        // Once the error toast is up, the progress dialog must no longer be showing.
        assertFalse(progress.isShowing)
    }
}
