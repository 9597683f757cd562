/*
 * Walks the sign-up view model through its steps in guest mode, with a test WorkManager so that
 * submitted answers show up as enqueued unique work. goNext checks the current step's input: when
 * it is invalid it stays and sets an error message, and otherwise it enqueues that step's worker
 * and moves on. The final loop records the steps that follow the second attributes step.
 */
package app.viewmodel

import android.content.Intent
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.res.R
import jp.co.cymefen.data.repository.CountryRepository
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.domain.usecase.CountryUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The onboarding's steps: a link as nickname is refused, the answers are queued, and the notification permission is asked before the how-to. */
@RunWith(RobolectricTestRunner::class)
class SignUpViewModelTest : ServerTest() {
    /**
     * Reads the states of the unique work with this name; an empty list means nothing was enqueued
     * under it.
     */
    private fun queued(name: String) =
        WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().map { it.state }

    @Test
    fun aLinkAsNicknameIsRefusedAndThePermissionStepsLeadHome() {
        // Runs before anything is enqueued, so WorkManager.getInstance returns the test instance.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val viewModel = SignUpViewModel(app, CountryUseCase(app, CountryRepository(rx)))
        viewModel.errorMessageObservable.observeForever { }
        viewModel.stepObservable.observeForever { }

        // The mode extra selects guest sign-up, so isNotGuestSignUp is false.
        viewModel.setModeFromIntent(Intent().putExtra("mode", SignUpViewModel.LoginMode.GUEST_SIGN_UP))
        assertFalse(viewModel.isNotGuestSignUp())
        // A nickname holding a URL is refused: goNext stays on the first attributes step and sets
        // the invalid-nickname message.
        viewModel.setNickname("see https://example.com")
        viewModel.goNext()
        assertEquals(app.getString(R.string.nickname_invalid), viewModel.errorMessageObservable.value)
        assertEquals(SignUpViewModel.SignUpStep.USER_ATTRIBUTES_1, viewModel.stepObservable.value)

        viewModel.setNickname("Taro")
        // A plain nickname passes, the first attributes worker is enqueued once and the step
        // advances.
        viewModel.goNext()
        assertEquals(SignUpViewModel.SignUpStep.USER_ATTRIBUTES_2, viewModel.stepObservable.value)
        assertEquals(listOf(WorkInfo.State.ENQUEUED), queued("UserAttributes1Worker"))

        // One prefecture is chosen before the second attributes step is submitted.
        viewModel.togglePrefecture(Prefecture(13, "Tokyo"))
        viewModel.goNext()
        assertEquals(listOf(WorkInfo.State.ENQUEUED), queued("UserAttributes2Worker"))
        // The permission is not granted on SDK 35, so both of its steps come first.
        val steps = mutableListOf(viewModel.stepObservable.value)
        // Three more goNext calls give four steps in all, counting the one reached after the
        // prefecture step.
        repeat(3) {
            viewModel.goNext()
            steps.add(viewModel.stepObservable.value)
        }
        assertEquals(
            listOf(SignUpViewModel.SignUpStep.PERMISSION, SignUpViewModel.SignUpStep.PERMISSION_NOTIFICATION, SignUpViewModel.SignUpStep.HOWTO, SignUpViewModel.SignUpStep.HOME_HOME_TAB),
            steps,
        )
    }
}
