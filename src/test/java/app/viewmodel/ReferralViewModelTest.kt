/*
 * Tests ReferralViewModel, built from a handle that may hold a referral code. Without a code, the
 * test answers the own code, the consumed referral, the incentives and the badges, and load lays
 * them out as FeedItem rows. Pressing the header's share button emits an event carrying the own
 * code. With a code in the handle, the code is sent without any load call. After that, a load
 * under an unknown token leaves a single error row.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.badge.ui.FeedItem
import jp.co.cymefen.data.repository.BadgeRepository
import jp.co.cymefen.data.repository.FriendReferralRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.view.activity.ScreenSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The friend-referral screen: its incentives and badges listed and shared, a code from a link sent, and a failed load. */
@RunWith(RobolectricTestRunner::class)
class ReferralViewModelTest : ServerTest() {
    /**
     * code goes into the handle under "code" only when one is given, so the first test starts with
     * an empty handle.
     */
    private fun viewModel(code: String? = null) = ReferralViewModel(
        SavedStateHandle(if (code == null) emptyMap() else mapOf("code" to code)),
        FriendReferralRepository(coroutines),
        BadgeRepository(coroutines),
        ResourceRepository(app),
    )

    @Test
    fun theIncentivesAndBadgesAreListedAndTheCodeIsShared() {
        server.put("/v3/my/referral_code", """{"referral_code": {"code": "ABC", "url": "https://example.org/ABC", "referee_count": 2}}""")
        // An existing referral makes the header report the code as consumed.
        server.put("/v3/my/referral", """{"referral": {"code": "XYZ"}}""")
        server.put(
            "/v3/referral_incentives",
            """{"referrer_incentives": [{"title": "a", "share_text": "ten points"}], "referee_incentives": [{"title": "b"}]}""",
        )
        server.put("/v3/my/referral_badges", """{"badges": [{"id": 7}]}""")
        val viewModel = viewModel()
        viewModel.uiState.observeForever { }
        viewModel.events.observeForever { }

        viewModel.load()
        awaitMain { viewModel.uiState.value?.isLoading == false }

        val items = viewModel.uiState.value!!.items
        val header = items.first() as FeedItem.HeaderItem
        assertTrue(header.isCodeConsumed)
        // One referrer incentive and one referee incentive give two IncentiveItem rows.
        // referee_count 2 becomes the single count row.
        assertEquals(2, items.filterIsInstance<FeedItem.IncentiveItem>().size)
        assertEquals(2, items.filterIsInstance<FeedItem.RefereeCountItem>().single().count)

        header.onClickShareButton()
        assertEquals("ABC", (viewModel.events.value as ReferralViewModel.ReferralEvent.ShowShareBottomSheetDialog).code)
    }

    @Test
    fun aCodeFromALinkIsSentAndAFailedLoadShowsTheErrorRow() {
        // The later read of /v3/my/referral passes t5 as the token.
        ScreenSteps.signIn(server = server)
        server.put("/v3/users/7", """{"user": {"id": 7, "name": "Aoi", "referral_code": {"code": "FRIEND1"}}}""")
        val viewModel = viewModel(code = "FRIEND1")
        viewModel.uiState.observeForever { }
        viewModel.events.observeForever { }
        // No load is called here: the code from the handle is sent on its own, and the test waits
        // for the event that closes the input.
        awaitMain { viewModel.events.value != null }

        assertEquals(ReferralViewModel.ReferralEvent.CodeInputFinished(isFromReferralLink = true), viewModel.events.value)
        // The recorded referral holds the name of user 7, whose code matches the one in the
        // handle.
        assertTrue(server.get("/v3/my/referral", "t5").contains("Aoi"))

        // A token that the server no longer knows.
        preferences.setAppToken("t0")
        // This load is expected to fail, and the list then shows one ErrorItem in place of rows.
        viewModel.load()
        awaitMain { viewModel.uiState.value?.isLoading == false }
        assertTrue(viewModel.uiState.value!!.items.single() is FeedItem.ErrorItem)
    }
}
