/*
 * Shows the chosen suggestions as closable chips beside a one-line search field. The suggestions
 * list is the model: renderChips rebuilds every chip from it, and searchParameter copies it along
 * with the trimmed keyword into a new SearchParameter for each callback. setSearchParameter
 * refills the model and text without reporting a text change to the callback.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.domain.entity.request.SearchParameter

/**
 * The search field: the chosen suggestions as chips, then the keyword typed after them. A chip's
 * close icon drops its suggestion and searches again with what is left.
 */
class ChipsEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * onSearchClicked fires on the keyboard's search action. onTextCleared fires when a chip is
     * closed, with the parameter that is left.
     */
    interface Callback {
        fun onFocused()
        fun onSearchClicked(searchParameter: SearchParameter)
        fun onTextChanged(text: String)
        fun onTextCleared(searchParameter: SearchParameter)
    }

    /**
     * This is null until setCallback, so focus, text and search events before then are ignored.
     */
    private var callback: Callback? = null
    private val suggestions = ArrayList<Suggestion>()
    private val chips = ChipGroup(context)
    private val editText = AppCompatEditText(context)

    init {
        orientation = HORIZONTAL
        addView(chips)
        // The field has zero width and weight 1, so it takes whatever width the chips leave.
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        editText.isSingleLine = true
        editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        editText.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) callback?.onFocused() }
        // The listener returns true only for the search action, so any other action keeps its
        // default handling.
        editText.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) callback?.onSearchClicked(searchParameter()) }
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is reported as an empty string.
                callback?.onTextChanged(s?.toString() ?: "")
            }
        })
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun setHint(@StringRes resId: Int) {
        editText.setHint(resId)
    }

    /** Shows the parameter's suggestions as chips and its keyword as the text, without searching. */
    fun setSearchParameter(parameter: SearchParameter) {
        suggestions.clear()
        suggestions.addAll(parameter.suggestions)
        renderChips()
        // The callback is detached during setText, so the programmatic text does not reach
        // onTextChanged.
        val listener = callback
        callback = null
        editText.setText(parameter.keyword)
        callback = listener
    }

    /** Suggestions are offered only while no suggestion is chosen: one suggestion leads a search. */
    fun canSuggestMore(): Boolean = suggestions.size < MAX_SUGGESTIONS

    /**
     * The keyword is trimmed, so "  tokyo " is sent as "tokyo". Inside apply, suggestions refers
     * to the new parameter's list, which receives this view's suggestions.
     */
    private fun searchParameter(): SearchParameter = SearchParameter().apply {
        keyword = editText.text?.toString()?.trim() ?: ""
        suggestions.addAll(this@ChipsEditText.suggestions)
    }

    /**
     * Every chip is rebuilt from the list on each call, so chips always match the model's order
     * and contents.
     */
    private fun renderChips() {
        chips.removeAllViews()
        for (suggestion in suggestions) {
            chips.addView(Chip(context).apply {
                text = suggestion.name
                isCloseIconVisible = true
                setOnCloseIconClickListener {
                    // The first suggestion equal to this chip's is removed before the chips are
                    // rebuilt and the rest is reported.
                    suggestions.remove(suggestion)
                    renderChips()
                    callback?.onTextCleared(searchParameter())
                }
            })
        }
    }

    companion object {
        /**
         * With a limit of 1, canSuggestMore turns false as soon as one chip exists.
         */
        private const val MAX_SUGGESTIONS = 1
    }
}
