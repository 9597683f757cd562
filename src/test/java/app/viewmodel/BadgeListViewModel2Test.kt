/*
 * Drives BadgeListViewModel2 through a BadgeUseCase over a local server, with the list kind taken
 * from the saved state. rows flattens the ui items into badge ids and space markers, so a whole
 * layout can be compared in one assertion. Paging runs a refresh, then next pages until paging is
 * null, and then a refresh again. A malformed response covers the failure path.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.badge.ui.BadgeListItemKinds.BadgeListItemKind
import app.ui.listitem.BadgeListItem
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.BadgeRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.usecase.BadgeUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** One of the recommended tab's badge lists, page by page from the server, in rows of three. */
@RunWith(RobolectricTestRunner::class)
class BadgeListViewModel2Test {
    @get:Rule
    val server = ApiServerRule()

    /**
     * The kind decides which route is read. Latest reads /v3/badges, and Challenge reads the
     * user's challenges.
     */
    private fun viewModel(kind: BadgeListItemKind) = BadgeListViewModel2(
        SavedStateHandle(mapOf("type" to kind, "from" to "badge_collection")),
        BadgeUseCase(BadgeRepository(server.retrofit(rx = false)), PreferenceRepository(RuntimeEnvironment.getApplication())),
    )

    /**
     * Badge rows become their id, spacers become "space" plus their height in dp, and any other
     * item is kept as is.
     */
    private fun rows(viewModel: BadgeListViewModel2) = viewModel.uiState.value!!.items.map {
        when (it) {
            is BadgeListItem.BadgeItem -> it.badge.id
            is BadgeListItem.BadgeSpaceItem -> "space ${it.heightDp}"
            else -> it
        }
    }

    @Test
    fun theNextPageIsAppendedUntilTheLastOne() {
        // The next link only signals that another page exists. The following load reads whatever
        // /v3/badges holds at that moment.
        server.put("/v3/badges", """{"badges": [{"id": 1}, {"id": 2}, {"id": 3}, {"id": 4}], "paging": {"next": "https://api.trail-app.example/v3/badges?since=4"}}""")
        val viewModel = viewModel(BadgeListItemKind.Latest)

        viewModel.loadBadges(refresh = true)
        awaitMain { viewModel.uiState.value?.isLoading == false }
        // Four badges become a 16 dp top space, a row of 1 to 3, a 4 dp gap, and badge 4 alone in
        // the next row.
        assertEquals(listOf("space 16", 1L, 2L, 3L, "space 4", 4L), rows(viewModel))

        // The last page: its badges follow the first page's, with no second top space.
        server.put("/v3/badges", """{"badges": [{"id": 5}], "paging": null}""")
        viewModel.loadBadges(refresh = false)
        // The wait also needs seven items, so it ends only once the appended page is in the list.
        awaitMain { viewModel.uiState.value?.isLoading == false && viewModel.uiState.value?.items?.size == 7 }
        assertEquals(listOf("space 16", 1L, 2L, 3L, "space 4", 4L, 5L), rows(viewModel))
        // A null paging object clears hasMore.
        assertFalse(viewModel.uiState.value!!.pagingInfo.hasMore)

        // Nothing more is asked for after it; a refresh starts again from the first page.
        viewModel.loadBadges(refresh = false)
        // With no more pages, a further non-refresh load returns without entering the loading
        // state.
        assertFalse(viewModel.uiState.value!!.isLoading)
        viewModel.loadBadges(refresh = true)
        awaitMain { viewModel.uiState.value?.isLoading == false }
        // The refresh drops the old rows and shows only the current response, badge 5, under the
        // top space.
        assertEquals(listOf("space 16", 5L), rows(viewModel))
    }

    @Test
    fun aFailedPageEmptiesTheListAndShowsTheError() {
        // A string in place of the list makes the challenges page fail to parse.
        server.put("/v3/my/challenges/badges", """{"badges": "none"}""")
        val viewModel = viewModel(BadgeListItemKind.Challenge)

        viewModel.loadBadges(refresh = true)
        awaitMain { viewModel.uiState.value?.isLoading == false }

        assertTrue(viewModel.uiState.value!!.items.isEmpty())
        assertTrue(viewModel.uiState.value!!.error != null)
        // The failure is kept in the state and also sent as a one-off toast event.
        assertTrue(viewModel.events.value is BadgeListViewModel2.BadgeListEvent.ShowErrorToast)
    }
}
