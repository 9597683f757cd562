/*
 * Connects an appcompat SearchView to a Callback and adds a suggestion dropdown backed by a
 * MatrixCursor. setup must run first, because it installs the adapter, the query, suggestion and
 * close-button listeners, and the searchable info. setSuggests then fills both the cursor and the
 * suggests list, which must stay in the same order because suggestion clicks are resolved by
 * position in that list. setQuery lets the host change the text without firing a change event.
 */
package jp.co.cymefen.presentation.view

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.database.MatrixCursor
import android.view.View

import androidx.annotation.StringRes
import androidx.appcompat.widget.SearchView
import androidx.cursoradapter.widget.SimpleCursorAdapter

class SuggestableSearchViewHelper(private val activity: Activity, private val searchView: SearchView, private val callback: Callback) {
    /**
     * Mirror of the cursor rows: index i here is row i of the adapter.
     */
    private val suggests: ArrayList<String> = ArrayList()

    interface Callback {
        fun onSearchViewQueryTextChanged(query: String)
        fun onSearchViewQueryTextSubmitted(query: String)
        fun onSearchViewQueryCleared()
    }

    private val suggestionsAdapter: SimpleCursorAdapter = SimpleCursorAdapter(
        activity,
        android.R.layout.simple_list_item_1,
        null,
        arrayOf("text"),
        intArrayOf(android.R.id.text1),
        0
    )
    private val queryTextListener: SearchView.OnQueryTextListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String): Boolean {
            // Empty text is not reported, so clearing through the close button yields only
            // onSearchViewQueryCleared; returning false keeps SearchView's default handling.
            if (newText.isEmpty()) {
                return false
            }
            callback.onSearchViewQueryTextChanged(newText)
            return false
        }

        override fun onQueryTextSubmit(query: String): Boolean {
            searchView.clearFocus()
            callback.onSearchViewQueryTextSubmitted(query)
            return false
        }
    }

    fun setQuery(query: String?, submit: Boolean) {
        if (!submit) {
            // on changed, do not event trigger text search
            searchView.setOnQueryTextListener(null)
        }
        searchView.setQuery(query, submit)
        if (!submit) {
            // after set, replace back with the original listener
            searchView.setOnQueryTextListener(queryTextListener)
        }
    }

    fun setSuggests(query: String?, suggests: List<String>?) {
        // A null or empty query or list returns early, so the previous suggestions stay in place.
        if (query.isNullOrEmpty()) {
            return
        }
        if (suggests.isNullOrEmpty()) {
            return
        }
        // CursorAdapter needs an _id column, and the row index serves as that id; for example
        // ["tea", "tree"] gives the rows (0, tea) and (1, tree).
        val cursor = MatrixCursor(arrayOf("_id", "text"))
        for (i in suggests.indices) {
            val content = arrayOf(
                i.toString(),
                suggests[i]
            )
            cursor.addRow(content)
        }
        this@SuggestableSearchViewHelper.suggests.clear()
        this@SuggestableSearchViewHelper.suggests.addAll(suggests)
        // changeCursor also closes the previous cursor.
        suggestionsAdapter.changeCursor(cursor)
        suggestionsAdapter.runQueryOnBackgroundThread(query)
    }

    fun setup(@StringRes hintResId: Int) {
        // Iconified by default, then expanded at once, so the field is open after setup.
        searchView.setIconifiedByDefault(true)
        searchView.setIconified(false)
        searchView.isSubmitButtonEnabled = false
        searchView.queryHint = activity.getString(hintResId)
        searchView.suggestionsAdapter = suggestionsAdapter
        searchView.setOnQueryTextListener(queryTextListener)
        searchView.setOnSuggestionListener(object : SearchView.OnSuggestionListener {
            override fun onSuggestionSelect(position: Int): Boolean {
                return false
            }

            override fun onSuggestionClick(position: Int): Boolean {
                searchView.clearFocus()
                // Positions outside suggests are ignored; setQuery with submit false still fires
                // onQueryTextChange, so the host gets a change for the suggestion before the
                // submit.
                if (position >= 0 && position < suggests.size) {
                    val suggest = suggests[position]
                    searchView.setQuery(suggest, false)
                    callback.onSearchViewQueryTextSubmitted(suggest)
                }
                return false
            }
        })
        val closeButton = searchView.findViewById<View>(androidx.appcompat.R.id.search_close_btn)
        // Replaces the default close behavior; the lookup uses appcompat's id, and the listener is
        // skipped if no button is found.
        closeButton?.setOnClickListener {
            searchView.clearFocus()
            searchView.setQuery("", false)
            callback.onSearchViewQueryCleared()
        }
        val searchManager = activity.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // getSearchableInfo returns null unless the activity is declared searchable, and then no
        // searchable info is applied.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(activity.componentName))
    }
}
