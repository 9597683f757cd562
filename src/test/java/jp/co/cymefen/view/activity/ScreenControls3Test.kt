/*
 * Checks that the profile editor's avatar and cover controls and the ten-key sheet's keys respond
 * to touches once scrolled into view. The profile test signs in and grants image-read permissions
 * before building the editor. The ten-key test gets its sheet from ScreenSteps.openDomoTenKey and
 * reads two text fields after four key touches.
 */
package jp.co.cymefen.view.activity

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.res.ViewIds
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.view.activity.ScreenSteps.all
import jp.co.cymefen.view.activity.ScreenSteps.scrolledIntoView
import jp.co.cymefen.view.activity.ScreenSteps.touch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Sheets and screens whose control was an empty view that measured 0: laid out with a size, a finger's tap on it runs what the code gives it. */
@RunWith(RobolectricTestRunner::class)
class ScreenControls3Test {
    @get:Rule
    val server = ApiServerRule()
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theProfileEditorsCoverAndAvatarOpenTheImagePicker() {
        ScreenSteps.signIn(server = server)
        // Both read permissions are granted on the application before the editor is built.
        shadowOf(context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        val edit = Robolectric.buildActivity(ProfileEditActivity::class.java, ProfileEditActivity.createIntent(context)).setup().get()
        ScreenSteps.idle()

        edit.findViewById<View>(ViewIds.avatarContainer).scrolledIntoView().touch()
        assertEquals(Intent.ACTION_PICK, shadowOf(edit).nextStartedActivityForResult.intent.action)
        // nextStartedActivityForResult removes the intent it returns, so this assert reads the
        // cover touch's intent, not the avatar's again.
        edit.findViewById<View>(ViewIds.badgeImage).scrolledIntoView().touch()
        assertEquals(Intent.ACTION_PICK, shadowOf(edit).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun theDomoTenKeyTypesAndDeletesDigits() {
        // Only the pair's second element, the sheet view, is used. key finds the first view in it
        // with each id.
        val sheet = ScreenSteps.openDomoTenKey(server).second
        fun key(id: Int) = sheet.all().first { it.id == id }.scrolledIntoView().touch()
        key(ViewIds.profileDetailText)
        key(ViewIds.profileTimeText)
        key(ViewIds.profileFrameContainer)
        key(ViewIds.profileCaptionText)

        // Both texts are checked only after all four touches, made in this order.
        assertEquals("19", sheet.findViewById<TextView>(ViewIds.profileLabelText).text.toString())
        assertEquals("481", sheet.findViewById<TextView>(ViewIds.profileFooterText).text.toString())
    }
}
