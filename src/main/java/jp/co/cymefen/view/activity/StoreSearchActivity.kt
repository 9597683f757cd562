/*
 * Runs a store search screen: it inflates a search layout, wires a search field, a two-column grid
 * list and a progress bar, and hands user actions to StoreViewModel. onCreate binds the views,
 * then subscribes to the view model's LiveData, then calls load, so observers are in place before
 * loading begins. A submitted query goes to viewModel.search, the suggestions that come back fill
 * the adapter, and one-shot events open a web view, show an error toast or close the screen. The
 * keyboard shows or hides depending on whether the list is scrolled to its first item.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SearchListBinding
import app.extension.showErrorToast
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.util.KeyboardHelper
import jp.co.cymefen.view.adapter.recyclerview.StoreSearchAdapter
import jp.co.cymefen.view.adapter.recyclerview.decoration.StoreSearchGridItemDecoration
import app.view.setTopMarginPx
import app.viewmodel.StoreViewModel
import app.ui.listitem.StoreListItem2

@AndroidEntryPoint
class StoreSearchActivity : Hilt_StoreSearchActivity() {
    /**
     * Created on first access, which is the setContentView call in onCreate.
     */
    private val binding: SearchListBinding by lazy { SearchListBinding.inflate(layoutInflater) }
    private val viewModel: StoreViewModel by viewModels()

    /**
     * Created with the activity, so the span size lookup below can read from it.
     */
    private val adapter: StoreSearchAdapter = StoreSearchAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root, hasToolbar = false, whiteTint = true)

        bindView()
        subscribeUi()

        viewModel.load()
    }

    // region Private

    private fun bindView() {
        binding.icon.setOnClickListener {
            // Closing goes through the view model, which emits Event.Finish; the activity finishes
            // in subscribeUi.
            viewModel.finish()
        }

        val statusBarHeight = DisplayHelper.getStatusBarHeight(this)
        // With no toolbar, this pushes the search field down by the status bar height.
        binding.editTextContainer.setTopMarginPx(statusBarHeight)
        // Only submit and clear have effects; clearing puts focus back on the raw text field.
        binding.searchEdit.bind(
            onTextChanged = {},
            onFocusChanged = {},
            onSubmit = { query -> viewModel.search(query.toString()) },
            onClear = { binding.searchEdit.getRawEditText().requestFocus() }
        )

        // RecyclerView
        val gridLayoutManager = GridLayoutManager(this@StoreSearchActivity, 2).apply {
            this.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // With a span count of 2, a value of 2 gives a full-width row and 1 gives a
                    // half-width cell.
                    return adapter.getSpanSize(position)
                }
            }
        }
        binding.list.layoutManager = gridLayoutManager
        // Uses the same span count and lookup as the layout manager, so spacing follows the grid.
        binding.list.addItemDecoration(StoreSearchGridItemDecoration(gridLayoutManager.spanCount, gridLayoutManager.spanSizeLookup))
        binding.list.adapter = adapter
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // A vertical delta of zero is ignored, as happens with horizontal-only scroll
                // callbacks.
                if (dy == 0) return

                // This cast works because GridLayoutManager extends LinearLayoutManager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()

                // At the top of the list the keyboard shows; after scrolling past the first item
                // it hides.
                if (firstVisiblePosition == 0) {
                    KeyboardHelper.showKeyboard(binding.searchEdit.getRawEditText())
                } else {
                    KeyboardHelper.hideKeyboard(binding.searchEdit.getRawEditText())
                }
            }
        })

        // Keyboard
        Handler(Looper.getMainLooper()).postDelayed({
            // Runs 300 ms after view setup, once the field has been bound.
            KeyboardHelper.showKeyboard(binding.searchEdit.getRawEditText())
        }, 300)
    }

    private fun subscribeUi() {
        viewModel.loading.observe(this) { loading ->
            binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        }
        viewModel.suggestions.observe(this) { items ->
            adapter.submitList(items.filterIsInstance<StoreListItem2>())
        }
        viewModel.event.observe(this) { event ->
            when (event) {
                is StoreViewModel.Event.OpenWebView -> this.startActivity(WebViewActivity.createIntent(this, event.url))
                is StoreViewModel.Event.ShowErrorToast -> this.showErrorToast(event.throwable)
                is StoreViewModel.Event.Finish -> this.finish()
            }
        }
    }

    // endregion

    companion object {
        /**
         * Builds the intent that starts this screen.
         */
        fun createIntent(
            context: Context
        ) = Intent(context, StoreSearchActivity::class.java)
    }
}
