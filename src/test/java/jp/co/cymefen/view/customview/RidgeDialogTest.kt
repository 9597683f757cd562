/*
 * Checks RidgeDialog's text-input form under Robolectric. The show block builds a minimum-length
 * text field and two buttons, the field's text is then set directly, and the positive button's
 * enabled state, its click handler, the input handler's value and the dialog's dismissal are read
 * back.
 */
package jp.co.cymefen.view.customview

import android.widget.Button
import android.widget.EditText
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RidgeDialogTest {
    /**
     * A bare Activity taken through its lifecycle by setup(), so the dialog has a window to attach
     * to.
     */
    private val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()

    @Test
    fun inputDialogHandsOnTheTextOnceItIsLongEnough() {
        var finished: String? = null
        var clicked = false
        val dialog = RidgeDialog(activity).show {
            input(hint = "name", minLength = 3) { finished = it }
            positiveButton(text = "OK") { clicked = true }
            negativeButton(text = "Cancel")
        }
        // Runs pending main-thread work so the shown dialog's views can be found.
        ShadowLooper.idleMainLooper()
        val editText = dialog.findViewById<EditText>(ViewIds.inputEditText)!!
        val positive = dialog.findViewById<Button>(ViewIds.dialog_scroll_positive_button)!!

        // With minLength 3 the button stays off for empty and two-letter text and turns on only at
        // three letters.
        assertFalse(positive.isEnabled)
        editText.setText("ab")
        assertFalse(positive.isEnabled)
        editText.setText("abc")
        assertTrue(positive.isEnabled)

        positive.performClick()
        assertTrue(clicked)
        assertEquals("abc", finished)
        assertFalse(dialog.isShowing)
    }
}
