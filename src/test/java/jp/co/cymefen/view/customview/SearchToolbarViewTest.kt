/*
 * Exercises SearchToolbarView through its EditText and clear button, recording each callback as a
 * string in seen. This lets the order of reports be compared as one list. The second case adds,
 * removes and re-adds the toolbar in the activity content before typing, so the field's reporting
 * must survive a detach.
 */
package jp.co.cymefen.view.customview

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.res.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The search toolbar of the user and tag lists: what it reports as the user types, clears and searches. */
@RunWith(RobolectricTestRunner::class)
class SearchToolbarViewTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        .apply { setTheme(jp.co.cymefen.R.style.AppTheme) }
    private val toolbar = SearchToolbarView(activity)
    private val field = toolbar.findViewById<EditText>(ViewIds.search_toolbar_edit_text)
    private val clear = toolbar.findViewById<View>(ViewIds.search_toolbar_clear_image_view)
    private val seen = mutableListOf<String>()

    /**
     * Runs after the property initialisers above it, so seen already exists before any callback
     * can append to it.
     */
    init {
        toolbar.setCallback(object : SearchToolbarView.Callback {
            override fun onSearchClicked(text: String) { seen += "search $text" }
            override fun onTextChanged(text: String) { seen += "text $text" }
            override fun onTextCleared() { seen += "cleared" }
            override fun onBackClicked() {}
            override fun onFocused() {}
        })
    }

    @Test
    fun afterTheClearButtonASearchSendsTheEmptyFieldAndRetypingTheOldWordIsReported() {
        field.setText("Haru")
        // The expected list shows clearing reports cleared, with no text event for the emptied
        // field.
        clear.performClick()
        // Searching the now empty field reports an empty string, hence the trailing space in
        // "search ".
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Typing the same word as before the clear is still reported as a change.
        field.setText("Haru")
        assertEquals(listOf("text Haru", "cleared", "search ", "text Haru"), seen)
    }

    @Test
    fun theFieldKeepsReportingAfterTheToolbarIsDetachedAndAttachedAgain() {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        content.addView(toolbar)
        content.removeView(toolbar)
        content.addView(toolbar)
        field.setText("Haru")
        clear.performClick()
        field.setText("Aoi")
        assertEquals(listOf("text Haru", "cleared", "text Aoi"), seen)
    }
}
