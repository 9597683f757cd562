/*
 * Serves a terms-version file, shows the update dialog for the versions read, and accepts it
 * through the positive button. Accepting stores those versions in preferences. A second check with
 * the same versions then opens no new dialog.
 */
package jp.co.cymefen.domain.usecase

import android.app.Activity
import android.widget.Button
import app.res.ViewIds
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.TermRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The terms and privacy policy update check: the dialog comes while the versions read differ from
 * those the user last accepted.
 */
@RunWith(RobolectricTestRunner::class)
class TermsUseCaseTest {
    @get:Rule
    val server = ApiServerRule()

    /**
     * Shares storage with the use case's preferences, so the accepted versions it stores can be
     * read here.
     */
    private val preferences = PreferenceRepository(RuntimeEnvironment.getApplication())

    @Test
    fun updatedTermsAskUntilAcceptedAndNoMore() = runBlocking {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val useCase = TermsUseCase(preferences, TermRepository())
        server.put("/app/terms_version.json", """{"terms_version": "3", "privacy_policy_version": "2"}""")
        val versions = useCase.fetchTermsVersion()

        useCase.showTermsUpdateDialog(activity, versions)
        // Runs what was posted to the main looper so the dialog is actually shown.
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Nothing is stored as accepted while the dialog is only showing.
        assertNull(preferences.termsVersionInfo)
        dialog.findViewById<Button>(ViewIds.dialog_scroll_positive_button)!!.performClick()
        // Accepting stores the versions that were read, here terms version "3".
        assertEquals("3", preferences.termsVersionInfo.termsVersion)

        useCase.showTermsUpdateDialog(activity, useCase.fetchTermsVersion())
        // The latest dialog being the same object means the second check showed none.
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
    }
}
