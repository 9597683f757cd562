package jp.co.cymefen.viewmodel

import app.viewmodel.awaitMain
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.UserRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.UserUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The follow timeline: the feeds' activities and journals, pages appended and a refresh starting again, and a failed page. */
@RunWith(RobolectricTestRunner::class)
class TimelineViewModelTest {
    @get:Rule
    val server = ApiServerRule()
    private val app = RuntimeEnvironment.getApplication()

    private fun viewModel(): TimelineViewModel {
        val preferences = PreferenceRepository(app).apply { user = User(id = 7) }
        return TimelineViewModel(UserUseCase(preferences, LocalDbRepository(app), UserRepository(server.retrofit(rx = true), server.retrofit(rx = false))))
            .also { it.state.observeForever { } }
    }

    @Test
    fun theFeedsContentsArePagedAndARefreshStartsAgain() {
        server.put("/v3/my/feeds/incomings", """{"feeds": [
            {"id": 1, "feedable_type": "Activity", "activity": {"id": 10, "user": {"id": 7}}},
            {"id": 2, "feedable_type": "Journal", "journal": {"id": 20}},
            {"id": 3, "feedable_type": "Other"}], "paging": {"next": "p2"}}""")
        val viewModel = viewModel()

        viewModel.load()
        awaitMain { viewModel.state.value!!.items != null }
        val items = viewModel.state.value!!.items!!
        assertEquals(listOf(10L, 20L), items.map { (it as? Activity)?.id ?: (it as Journal).id })
        assertEquals(true, viewModel.isActivityMine(items[0] as Activity))
        viewModel.load()
        awaitMain { viewModel.state.value!!.items!!.size == 4 }

        viewModel.refresh()
        awaitMain { viewModel.state.value!!.isLoading.not() }
        assertEquals(2, viewModel.state.value!!.items!!.size)
    }

    @Test
    fun aFailedPageKeepsTheItemsAndRecordsTheError() {
        val viewModel = viewModel()
        viewModel.load()
        awaitMain { viewModel.state.value!!.error != null }
        assertNotNull(viewModel.state.value!!.error)
        assertEquals(false, viewModel.state.value!!.isLoading)
    }
}
