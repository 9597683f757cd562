/*
 * Binds ProfileEditView to a User on an AppTheme activity and drives its grid buttons. The gender
 * button's text is checked before and after the third item is picked in the MaterialDialog it
 * opens. The pick is written back into the same User object. The next button flips hideGender on
 * that user.
 */
package jp.co.cymefen.view.customview

import android.widget.Button
import app.res.ViewIds
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.checkItem
import jp.co.cymefen.domain.entity.User
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The profile editor shows the stored gender in the list's words and stores the one picked. */
@RunWith(RobolectricTestRunner::class)
class ProfileEditViewTest {
    private val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        .apply { setTheme(jp.co.cymefen.R.style.AppTheme) }

    @Test
    fun genderButtonShowsTheStoredGenderAndStoresThePickedOne() {
        val user = User(1, "Hiker", gender = User.FEMALE, hideGender = false)
        val view = ProfileEditView(activity).apply { bind(user) }
        val genderButton = view.findViewById<Button>(ViewIds.gridButtonFive)
        // The button text is the stored gender in the list's own wording, compared as a raw
        // string.
        assertEquals("genders_1", genderButton.text.toString())

        genderButton.performClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // Index 2 is the third item; confirming it should store User.NO_ANSWER and relabel the
        // button.
        dialog.checkItem(2)
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        // The view updates the passed user in place, so no return value or callback is needed to
        // read the pick.
        assertEquals(User.NO_ANSWER, user.gender)
        assertEquals("genders_2", genderButton.text.toString())

        // The hide button flips whether the gender is shown on the profile.
        view.findViewById<Button>(ViewIds.gridButtonSix).performClick()
        assertEquals(true, user.hideGender)
    }
}
