/*
 * Opens the battery info screen through its intent as a signed-in user and checks what it shows.
 * The toolbar must be laid out with the battery info title, no content-cards fragment may be
 * attached, and the battery text must be among the texts on screen.
 */
package jp.co.cymefen.view.activity

import androidx.appcompat.widget.Toolbar
import app.res.ResourceIds
import app.res.ViewIds
import com.braze.ui.contentcards.ContentCardsFragment
import jp.co.cymefen.view.activity.ScreenSteps.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The battery info screen, as the battery-save caution opens it, shows its own toolbar, its text and no content cards. */
@RunWith(RobolectricTestRunner::class)
class BatteryInfoScreenTest {
    @Test
    fun theBatteryInfoShowsItsTitleAndTextAndNoContentCards() {
        // No server is passed here; this screen is not given any API responses.
        ScreenSteps.signIn()
        val intent = BatteryInfoActivity.createIntent(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(BatteryInfoActivity::class.java, intent).setup().get()
        // Work posted during setup runs before the views are read.
        ScreenSteps.idle()

        val toolbar = activity.findViewById<Toolbar>(ViewIds.toolbar)
        // Being shown with a size means the toolbar is laid out, not only inflated.
        assertTrue(toolbar.isShown && toolbar.width > 0 && toolbar.height > 0)
        assertEquals(activity.getString(ResourceIds.batteryInfoTitle), toolbar.title)
        // firstOrNull returns null when no attached fragment is a ContentCardsFragment, which is
        // what assertNull requires.
        assertNull(activity.supportFragmentManager.fragments.firstOrNull { it is ContentCardsFragment })
        // Below it, the battery information.
        assertTrue(activity.getString(ResourceIds.batteryInfoText) in activity.window.decorView.shownTexts())
    }
}
