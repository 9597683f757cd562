/*
 * Inflates the ChipsSearchBinding layout and drives its ChipsEditText through setSearchParameter,
 * the inner EditText and the chips' close icons, recording each callback as a string in `seen`.
 * JUnit makes a new instance for each test method, so each test gets its own field, callback and
 * list from the property initialisers and init block. The editText and chips getters re-scan the
 * field's children on every access, so they always reflect the current children.
 */
package jp.co.cymefen.view.customview

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.ui.binding.ChipsSearchBinding
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.domain.entity.request.SearchParameter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The search field of the cross search: suggestion chips, the keyword, and what it reports. */
@RunWith(RobolectricTestRunner::class)
class ChipsEditTextTest {
    private val app = ContextThemeWrapper(RuntimeEnvironment.getApplication(), jp.co.cymefen.R.style.AppTheme)
    private val field = ChipsSearchBinding.inflate(LayoutInflater.from(app), null, false).chipsInput
    private val seen = mutableListOf<String>()
    /**
     * single fails the test unless the field holds exactly one EditText child.
     */
    private val editText get() = (0 until field.childCount).map { field.getChildAt(it) }.filterIsInstance<EditText>().single()
    private val chips get() = (0 until field.childCount).map { field.getChildAt(it) }.filterIsInstance<ChipGroup>().single()

    init {
        field.setCallback(object : ChipsEditText.Callback {
            override fun onFocused() { seen += "focused" }
            override fun onSearchClicked(searchParameter: SearchParameter) { seen += "search ${searchParameter.text}" }
            override fun onTextChanged(text: String) { seen += "text $text" }
            override fun onTextCleared(searchParameter: SearchParameter) { seen += "cleared ${searchParameter.text}" }
        })
    }

    @Test
    fun aChosenSuggestionStandsAsAChipAndItsCloseIconSearchesWithoutIt() {
        // With no chip yet, the field allows another suggestion.
        assertTrue(field.canSuggestMore())
        // SearchParameter.from splits into one chip for the suggestion and the keyword as the
        // field's text.
        field.setSearchParameter(SearchParameter.from("ridge", Suggestion(7, "Mt. Example")))
        assertEquals("Mt. Example", (chips.getChildAt(0) as Chip).text.toString())
        assertEquals("ridge", editText.text.toString())
        // One chip is enough to make canSuggestMore false.
        assertFalse(field.canSuggestMore())
        // Setting the parameter programmatically fires no callback, not even a text change.
        assertEquals(emptyList<String>(), seen)

        (chips.getChildAt(0) as Chip).performCloseIconClick()
        // Closing the chip removes it from the group.
        assertEquals(0, chips.childCount)
        assertTrue(field.canSuggestMore())
        // onTextCleared receives the parameter left after removal, whose text is just the keyword
        // "ridge".
        assertEquals(listOf("cleared ridge"), seen)
    }

    @Test
    fun typingReportsTheTextAndTheSearchKeyReportsTheParameter() {
        // An empty keyword with one chip leaves the EditText empty before typing.
        field.setSearchParameter(SearchParameter.from("", Suggestion(7, "Mt. Example")))
        // The typed text is reported verbatim, trailing space included.
        editText.setText("lake ")
        editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The search action reports the chip's name then the keyword, with the trailing space
        // gone: "search Mt. Example lake".
        assertEquals(listOf("text lake ", "search Mt. Example lake"), seen)
    }
}
