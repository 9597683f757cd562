/*
 * Drives one themed MaterialButton through bindUserState for three users and then through
 * setFollowState, reading the button text after each call. Because the same button is reused, each
 * call has to overwrite whatever text the previous call left.
 */
package app.view

import android.view.ContextThemeWrapper
import app.res.ResourceIds
import com.google.android.material.button.MaterialButton
import jp.co.cymefen.domain.entity.User
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A user's follow button shows where the user stands: blocked before followed, else followable. */
@RunWith(RobolectricTestRunner::class)
class FollowButtonTest {
    private val app = ContextThemeWrapper(RuntimeEnvironment.getApplication(), jp.co.cymefen.R.style.AppTheme)
    private val button = MaterialButton(app)

    private fun shown(user: User): String {
        // The helper returns the text as set by bindUserState alone. No other state of the button
        // is checked.
        button.bindUserState(user)
        return button.text.toString()
    }

    @Test
    fun aBlockedUserShowsTheBlockStateEvenWhenFollowed() {
        assertEquals(app.getString(ResourceIds.block_button_text), shown(User(isFollow = true, isBlock = true)))
        assertEquals(app.getString(ResourceIds.following_button_text), shown(User(isFollow = true)))
        assertEquals(app.getString(ResourceIds.follow_button_text), shown(User()))
        // setFollowState sets the text directly, without a User. With false it gives the plain
        // follow text.
        button.setFollowState(false)
        assertEquals(app.getString(ResourceIds.follow_button_text), button.text.toString())
    }
}
