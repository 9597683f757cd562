package app.viewmodel

import androidx.lifecycle.SavedStateHandle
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
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.domain.usecase.PlanUseCase
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.view.model.MapToolTipsVisibility
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An activity's detail: the owner is shown the map's tips one at a time, top, bottom, then memo post. */
@RunWith(RobolectricTestRunner::class)
class MapDetailViewModel2Test : ServerTest() {
    private val toolTips = ToolTipPreferences(app)

    private fun viewModel(): MapDetailViewModel2 {
        val userUseCase = userUseCase()
        val activityUseCase = ActivityUseCase(preferences, localDb, ActivityRepository(rx, coroutines), userRepository, MapRepository(rx, coroutines))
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
        assertEquals(MapToolTipsVisibility(bottom = true), first.mapToolTipsVisibility)

        val second = viewModel()
        assertEquals(MapToolTipsVisibility(bottom = true), second.mapToolTipsVisibility)
        second.hideBottomTooltip()
        assertEquals(MapToolTipsVisibility(memoPost = true), viewModel().mapToolTipsVisibility)
    }
}
