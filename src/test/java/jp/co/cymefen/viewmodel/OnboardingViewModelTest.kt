/*
 * Walks the sign-up onboarding through its first screens and checks what each next() queues. The
 * intent's mode picks sign-up, which opens on USER_ATTRIBUTES_1. A nickname containing a link is
 * refused with a message, and the screen stays. A valid nickname with both attributes answered
 * moves on and queues UserAttributes1Worker as unique work. Up to three prefectures can be toggled
 * on, and the fourth is refused. The last next moves to PERMISSION and queues
 * UserAttributes2Worker.
 */
package jp.co.cymefen.viewmodel

import android.content.Intent
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.config.RemoteConfig
import jp.co.cymefen.R
import jp.co.cymefen.data.repository.CountryRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.domain.usecase.CountryUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sign-up's onboarding: a refused nickname stays on its screen, answers and areas are queued for the server, at most three areas. */
@RunWith(RobolectricTestRunner::class)
class OnboardingViewModelTest : ServerTest() {
    /**
     * Returns the states of the unique work with this name; an empty list means nothing was queued
     * under it.
     */
    private fun queued(name: String) =
        WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().map { it.state }

    @Test
    fun theAnswersAndAreasAreQueuedAndAFourthAreaIsRefused() {
        // Set up first, so that WorkManager.getInstance, used by queued(), has a test instance.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val viewModel = OnboardingViewModel(app, CountryUseCase(app, CountryRepository(rx)), RemoteConfig.getInstance(app))
        viewModel.screen.observeForever { }
        viewModel.message.observeForever { }
        viewModel.canProceed.observeForever { }

        viewModel.initFromIntent(Intent().putExtra("mode", OnboardingViewModel.Mode.SIGN_UP))
        assertEquals(OnboardingViewModel.Screen.USER_ATTRIBUTES_1, viewModel.screen.value)
        viewModel.setNickname("see https://example.com")
        viewModel.next()
        assertEquals(app.getString(R.string.invalid_nickname), viewModel.message.value)
        assertEquals(OnboardingViewModel.Screen.USER_ATTRIBUTES_1, viewModel.screen.value)

        viewModel.setNickname("Taro")
        viewModel.setAttribute1(true)
        // Answering the first attribute alone is not enough; canProceed turns true only once the
        // second is answered too.
        assertFalse(viewModel.canProceed.value!!)
        viewModel.setAttribute2(false)
        assertTrue(viewModel.canProceed.value!!)
        viewModel.next()
        assertEquals(OnboardingViewModel.Screen.USER_ATTRIBUTES_2, viewModel.screen.value)
        assertEquals(listOf(WorkInfo.State.ENQUEUED), queued("UserAttributes1Worker"))

        (1..3).forEach { assertTrue(viewModel.togglePrefecture(Prefecture(it, "p$it")).second) }
        assertFalse(viewModel.togglePrefecture(Prefecture(4, "p4")).second)
        viewModel.next()
        assertEquals(OnboardingViewModel.Screen.PERMISSION, viewModel.screen.value)
        assertEquals(listOf(WorkInfo.State.ENQUEUED), queued("UserAttributes2Worker"))
    }
}
