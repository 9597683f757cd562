/*
 * Sets up an AppCompat SearchView with a hint, a suggestion dropdown, a close button and
 * searchable info, and passes submits, edits, suggestion picks and clears to a Callback.
 * Suggestions arrive through setSuggests, which fills a cursor for the adapter and a parallel
 * suggests list that maps a clicked position back to its text. The listeners and adapter take
 * effect only once setup has run, and setQuery can change the text without reporting it as an
 * edit.
 */
package jp.co.cymefen.view.customview

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.database.MatrixCursor
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.R
import androidx.appcompat.widget.SearchView
import androidx.cursoradapter.widget.CursorAdapter
import androidx.cursoradapter.widget.SimpleCursorAdapter

class SuggestableSearchViewHelper(private val activity: Activity, private val searchView: SearchView, private val callback: Callback) {

    private val suggestionsAdapter: CursorAdapter
    /**
     * Kept in the same order as the cursor rows, so a suggestion position indexes straight into
     * it.
     */
    private val suggests = ArrayList<String>()

    private val queryTextListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            searchView.clearFocus()
            callback.onSearchViewQueryTextSubmitted(query)
            return false
        }

        // Empty text is not reported, so clearing through the close button yields only
        // onSearchViewQueryCleared; returning false keeps the SearchView's default handling.
        override fun onQueryTextChange(newText: String): Boolean {
            if (newText.isEmpty()) {
                return false
            }
            callback.onSearchViewQueryTextChanged(newText)
            return false
        }
    }

    init {
        // Maps the cursor's "text" column into text1 of a platform one-line row; the adapter has
        // no cursor until setSuggests supplies one.
        suggestionsAdapter = SimpleCursorAdapter(
            activity,
            android.R.layout.simple_list_item_1,
            null,
            arrayOf("text"),
            intArrayOf(android.R.id.text1),
            0
        )
    }

    fun setup(@StringRes hintResId: Int) {
        searchView.setIconifiedByDefault(true)
        searchView.isIconified = false
        searchView.isSubmitButtonEnabled = false
        searchView.queryHint = activity.getString(hintResId)
        searchView.suggestionsAdapter = suggestionsAdapter
        searchView.setOnQueryTextListener(queryTextListener)
        searchView.setOnSuggestionListener(object : SearchView.OnSuggestionListener {
            override fun onSuggestionClick(position: Int): Boolean {
                searchView.clearFocus()
                // Positions outside the current list are ignored, for example a click arriving
                // after the list was replaced by a shorter one.
                if (position >= 0 && position < suggests.size) {
                    val query = suggests[position]
                    // The query listener stays attached here, so this text change also reaches
                    // onSearchViewQueryTextChanged before the submit callback.
                    searchView.setQuery(query, false)
                    callback.onSearchViewQueryTextSubmitted(query)
                }
                return false
            }

            override fun onSuggestionSelect(position: Int): Boolean {
                return false
            }
        })

        // Looked up by AppCompat's id; the safe call skips the wiring if no such button is found.
        val closeButton = searchView.findViewById<View>(R.id.search_close_btn)
        closeButton?.setOnClickListener {
            searchView.clearFocus()
            searchView.setQuery("", false)
            callback.onSearchViewQueryCleared()
        }

        val searchManager = activity.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView.setSearchableInfo(searchManager.getSearchableInfo(activity.componentName))
    }

    fun setQuery(query: String?, submit: Boolean) {
        // Without submit, the listener is detached for the change so the new text is not reported
        // as a user edit; with submit, it stays attached so the submit reaches the callback.
        if (!submit) {
            searchView.setOnQueryTextListener(null)
        }
        searchView.setQuery(query, submit)
        if (!submit) {
            searchView.setOnQueryTextListener(queryTextListener)
        }
    }

    fun setSuggests(query: String?, suggestions: List<String>?) {
        // An empty query or list returns early and leaves the previous suggestions in place.
        if (query.isNullOrEmpty() || suggestions.isNullOrEmpty()) {
            return
        }
        // CursorAdapter needs an _id column; for example, ["tokyo","osaka"] becomes rows
        // ("0","tokyo") and ("1","osaka").
        val ss = arrayOf("_id", "text")

        val cursor = MatrixCursor(ss)
        for (i in suggestions.indices) {
            val s = suggestions[i]
            cursor.addRow(arrayOf(i.toString(), s))
        }

        suggests.clear()
        suggests.addAll(suggestions)
        // changeCursor also closes the previous cursor.
        suggestionsAdapter.changeCursor(cursor)
        suggestionsAdapter.runQueryOnBackgroundThread(query)
    }

    interface Callback {
        fun onSearchViewQueryTextSubmitted(query: String)
        fun onSearchViewQueryTextChanged(newText: String)
        fun onSearchViewQueryCleared()
    }
}
