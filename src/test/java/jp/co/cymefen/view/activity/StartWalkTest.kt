package jp.co.cymefen.view.activity

import android.graphics.Color
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.view.activity.ScreenSteps.all
import jp.co.cymefen.view.activity.ScreenSteps.child
import jp.co.cymefen.view.activity.ScreenSteps.top
import jp.co.cymefen.view.activity.ScreenSteps.touch
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.customview.coarchmark.CoachMark
import jp.co.cymefen.view.fragment.RecommendTabFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The app on a phone of 360 by 740 dp, walked from its start by touch: a new user's intro, sign-in form and guest
 * sign-up dialog, then a signed-in user's home tabs. Each control on the way has a size, lies in the window and takes the touch.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class StartWalkTest : ServerTest() {
    private fun <T : View> T.onScreen(): T = apply {
        val at = IntArray(2).also { getLocationInWindow(it) }
        assertTrue("$this has no size", width > 0 && height > 0)
        assertTrue("$this is off the screen", at[0] >= 0 && at[1] >= 0 && at[0] + width <= rootView.width && at[1] + height <= rootView.height)
    }

    /** The button's word stands out from the colour of the button. */
    private fun MaterialButton.readable() = apply {
        val background = ColorUtils.compositeColors(backgroundTintList!!.getColorForState(drawableState, 0), Color.WHITE)
        assertTrue("$this has its word in its background's colour", ColorUtils.calculateContrast(currentTextColor, background) >= 3.0)
    }

    @Test
    fun aNewUserReachesTheSignInFormAndTheGuestDialogAndASignedInUserEachHomeTab() {
        ScreenSteps.startFirebase()
        Robolectric.buildActivity(HomeActivity::class.java).create()
        val intro = ScreenSteps.next(IntroActivity::class.java)

        // Sign-in: the mail row opens the form, which asks for the address first and masks the password.
        intro.findViewById<View>(ViewIds.pagerTitleText).onScreen().touch()
        val signIn = ScreenSteps.next(LoginActivity::class.java)
        signIn.findViewById<RecyclerView>(ViewIds.recyclerView).getChildAt(0).child(ViewIds.button).onScreen().touch()
        val address = signIn.findViewById<EditText>(ViewIds.formSecondInputEdit).onScreen()
        val password = signIn.findViewById<EditText>(ViewIds.formInputEdit).onScreen()
        assertTrue(address.top() < password.top())
        assertTrue(password.transformationMethod is PasswordTransformationMethod)
        assertFalse(address.transformationMethod is PasswordTransformationMethod)
        signIn.findViewById<View>(ViewIds.actionButton).onScreen()

        // Sign-up: the guest button's dialog shows its two buttons, readable, and its cancel closes it.
        intro.findViewById<View>(ViewIds.nextButton).onScreen().touch()
        ScreenSteps.next(LoginActivity::class.java).findViewById<View>(ViewIds.actionButton).onScreen().touch()
        val dialog = ShadowDialog.getLatestDialog() as RidgeDialog
        dialog.window!!.decorView.child(ViewIds.dialog_scroll_positive_button).let { it as MaterialButton }.onScreen().readable()
        dialog.window!!.decorView.child(ViewIds.dialog_scroll_negative_button).let { it as MaterialButton }.onScreen().readable().touch()
        assertFalse(dialog.isShowing)

        // Signed in: each tab of the bottom bar is touched and shown, and each control that its screens show has a size.
        ScreenSteps.signIn(server = server)
        ToolTipPreferences(app).recordTimestamp("key_premium_popup_for_free_user")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        ScreenSteps.idle()
        val bar = home.window.decorView.all().filterIsInstance<BottomNavigationView>().single()
        for (tab in listOf(ViewIds.homeTabHome, ViewIds.homeTabSearch, ViewIds.homeTabClimb, ViewIds.homeTabRecommend, ViewIds.homeTabMypage)) {
            home.findViewById<View>(tab).onScreen().touch()
            assertEquals(tab, bar.selectedItemId)
            home.window.decorView.all().filter { it.isShown && it.hasOnClickListeners() }.forEach { assertTrue("$it has no size", it.width > 0 && it.height > 0) }
        }
        // The recommend tab's top page shows no premium button: the screen shows it on its premium page alone.
        home.findViewById<View>(ViewIds.homeTabRecommend).touch()
        val recommend = home.supportFragmentManager.fragments.filterIsInstance<RecommendTabFragment>().single().requireView()
        assertFalse(recommend.child(ViewIds.errorLayout).isShown || recommend.child(ViewIds.privacyPolicyButton).isShown)

        // The home tab's search shows its first tip inside its bubble, and its post button opens an editor whose photo area takes a touch.
        home.findViewById<View>(ViewIds.homeTabHome).touch()
        home.findViewById<View>(ViewIds.cross_search).onScreen().touch()
        val search = ScreenSteps.next(CrossSearchActivity::class.java)
        val tip = search.window.decorView.all().filterIsInstance<CoachMark.TooltipView>().first { it.isShown }
        val margin = 12 * app.resources.displayMetrics.density
        tip.all().filter { it is android.widget.TextView && it.isShown }.forEach {
            assertTrue("$it stands outside its bubble", it.left + (it.parent as View).left >= margin && it.top + (it.parent as View).top >= margin)
        }
        search.finish()
        home.findViewById<View>(ViewIds.floatingButton).onScreen().touch()
        val editor = ScreenSteps.next(JournalEditActivity::class.java)
        editor.findViewById<View>(ViewIds.frame).onScreen().touch()
        assertEquals(EditSelectImagesActivity::class.java.name, shadowOf(editor).nextStartedActivity.component!!.className)
    }
}
