/*
 * Checks on the activity detail, profile editor and premium page that headers sit below the
 * toolbar with a size. It also checks that touches open the expected user screen, dialogs, date
 * pickers or purchase result. Each test signs in itself through ScreenSteps.signIn with the rule's
 * server before building its screen.
 */
package jp.co.cymefen.view.activity

import android.view.View
import app.res.ViewIds
import com.afollestad.materialdialogs.MaterialDialog
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.LoginWay
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.view.activity.ScreenSteps.scrolledIntoView
import jp.co.cymefen.view.activity.ScreenSteps.top
import jp.co.cymefen.view.activity.ScreenSteps.touch
import jp.co.cymefen.view.fragment.dialog.DatePickerDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Screens whose header, rows and footer stood stacked or measured 0: laid out one below another, a finger's tap opens what the code opens. */
@RunWith(RobolectricTestRunner::class)
class ScreenControls4Test {
    @get:Rule
    val server = ApiServerRule()
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theActivityDetailShowsItsHeaderBelowTheToolbarAndItsAvatarOpensTheUser() {
        ScreenSteps.signIn(server = server)
        server.put("/v3/activities/11", """{"activity": {"id": 11, "title": "Mt. Kita", "checkpoints": [], "user": {"id": 8, "name": "Aoi"}}}""")
        // The intent carries a local Activity entity with the same id and title as the served one,
        // and a user with the same id and name.
        val intent = ActivityDetailActivity.createIntent(context, Activity(id = 11, title = "Mt. Kita", user = User(id = 8, name = "Aoi")))
        val detail = Robolectric.buildActivity(ActivityDetailActivity::class.java, intent).setup().get()
        ScreenSteps.idle()

        val toolbar = detail.findViewById<View>(ViewIds.toolbar)
        val title = detail.findViewById<View>(ViewIds.countText)
        // The title needs a width and a top at or below the toolbar's bottom edge. For example, a
        // toolbar with top 0 and height 56 needs the title's top at 56 or more. The list must then
        // start lower than the title.
        assertTrue(title.width > 0 && title.top() >= toolbar.top() + toolbar.height)
        assertTrue(detail.findViewById<View>(ViewIds.recyclerView).top() > title.top())
        detail.findViewById<View>(ViewIds.avatarImage).touch()
        ScreenSteps.next(UserDetailActivity::class.java)
    }

    @Test
    fun eachProfileRowOpensItsEditor() {
        ScreenSteps.signIn(server = server)
        val edit = Robolectric.buildActivity(ProfileEditActivity::class.java, ProfileEditActivity.createIntent(context)).setup().get()
        ScreenSteps.idle()

        listOf(ViewIds.gridButtonFive, ViewIds.gridButtonSeven, ViewIds.gridButtonEleven).forEach {
            edit.findViewById<View>(it).scrolledIntoView().touch()
            // getLatestDialog returns the last dialog shown, and the cast fails if that row opened
            // some other kind of dialog.
            val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
            assertTrue(dialog.isShowing)
            // Each dialog is dismissed before the next row, so every touch is checked against its
            // own dialog.
            dialog.dismiss()
        }
        listOf(ViewIds.gridButtonThirteen, ViewIds.gridButtonThree).forEach {
            edit.findViewById<View>(it).scrolledIntoView().touch()
            val picker = edit.supportFragmentManager.fragments.filterIsInstance<DatePickerDialogFragment>().single()
            // dismissNow removes the fragment at once, so the next row's single() finds only the
            // picker that row opened.
            picker.dismissNow()
        }
    }

    @Test
    fun thePremiumPagesPlanAndCloseControlsAreTappedAndTheUserStaysFree() {
        // signIn returns the preferences, which are kept to check afterwards that the user never
        // became premium.
        val preferences = ScreenSteps.signIn(User(id = 5L, name = "Kaito", loginWay = LoginWay.EMAIL), server)
        val page = Robolectric.buildActivity(PremiumLpActivity::class.java, PremiumLpActivity.createIntentForHomeIntro(context, true)).setup().get()
        ScreenSteps.idle()

        page.findViewById<View>(ViewIds.planUpgradeButton).scrolledIntoView().touch()
        // The purchase is tried: with no store to buy from, the page ends on the store's error and the user stays free.
        assertEquals("Service connection is disconnected.", ShadowToast.getTextOfLatestToast())
        assertTrue(page.isFinishing && !preferences.isPremium())

        val again = Robolectric.buildActivity(PremiumLpActivity::class.java, PremiumLpActivity.createIntentForHomeIntro(context, true)).setup().get()
        ScreenSteps.idle()
        // A second page, built fresh, checks that the intro start button alone finishes it.
        again.findViewById<View>(ViewIds.premium_intro_start_button).touch()
        assertTrue(again.isFinishing)
    }
}
