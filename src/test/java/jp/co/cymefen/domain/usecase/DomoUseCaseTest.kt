/*
 * Runs DomoUseCase against ApiServerRule, with answers put for each path and the app's preferences
 * as the store on the device. The first test counts DomoAmountChangedEvent across two refreshes
 * that get the same answer. The second shows that claimPhoneAuthReward returns a different value
 * depending on the account's phone status and on whether the server offers the reward.
 */
package jp.co.cymefen.domain.usecase

import bus.EventBus
import event.DomoAmountChangedEvent
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.DomoRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.UserRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The Domo points kept on the device in step with the server, and the phone reward's rules.
 */
@RunWith(RobolectricTestRunner::class)
class DomoUseCaseTest {
    @get:Rule
    val server = ApiServerRule()

    private val preferences = PreferenceRepository(RuntimeEnvironment.getApplication())

    private fun useCase() = DomoUseCase(
        DomoRepository(server.retrofit(rx = true), server.retrofit(rx = false)),
        UserRepository(server.retrofit(rx = true), server.retrofit(rx = false)),
        preferences,
    )

    @Test
    fun keepsTheServersAmountAndTellsOnlyOfAChange() = runBlocking {
        // The test subscribes before the refreshes so that the events they post are counted.
        val events = EventBus.getInstance().toObservable().ofType(DomoAmountChangedEvent::class.java).test()
        server.put("/v3/my/point_account", """{"point_account": {"available_amount": 120, "has_sent": true}}""")
        // With 20 already queued on the device, the server's available 120 leaves 100 spendable.
        preferences.queueingDomoAmount = 20

        useCase().refreshPointAccount()
        useCase().refreshPointAccount()

        assertEquals(100, useCase().spendableDomoAmount)
        assertTrue(preferences.hasSentDomoEver())
        // Two refreshes with the same answer post one event, because only the first changes the
        // amount kept.
        events.assertValueCount(1)
        events.dispose()
    }

    @Test
    fun rewardIsForAnAuthenticatedPhoneWhileTheServerOffersIt() = runBlocking {
        server.put("/v3/my/account", """{"account": {"phone": {"status": "registered", "number": "09012345678"}}}""")
        // A phone that is registered but not authenticated gives 3; an authenticated one with
        // available false gives 2.
        assertEquals(3, useCase().claimPhoneAuthReward())

        server.put("/v3/my/account", """{"account": {"phone": {"status": "authenticated", "number": "09012345678"}}}""")
        server.put("/v3/my/phone_point_acquisition", """{"available": false}""")
        assertEquals(2, useCase().claimPhoneAuthReward())
        // After the call that gives 2, the reward is marked as received in the preferences.
        assertTrue(preferences.isReceivedPhoneAuthReward)
    }
}
