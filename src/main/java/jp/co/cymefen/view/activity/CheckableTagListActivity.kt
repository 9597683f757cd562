/*
 * Lets the user browse or search tags and check the ones they want, then hands the checked tags
 * back to the caller. With no keyword the list shows all tag groups in one page; with a keyword it
 * runs a paged tag search. Each reset builds a new adapter seeded with the view model's current
 * selection, and the adapter reports check changes back to the view model. Back navigation, from
 * the system or the toolbar, returns that selection with RESULT_OK.
 */
package jp.co.cymefen.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.ui.binding.SearchListBinding2
import dagger.hilt.android.AndroidEntryPoint
import app.extension.showErrorToast
import app.extension.showFormattedToast
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Tag
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.view.adapter.recyclerview.CheckableTagListAdapter
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.customview.SearchToolbarView
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.res.ColorRes
import app.res.ResourceIds
import jp.co.cymefen.util.dpToPx
import app.viewmodel.TagSelectViewModel
import app.viewmodel.TagSelectViewModel.TagSelectUiEvent

@AndroidEntryPoint
class CheckableTagListActivity : Hilt_CheckableTagListActivity() {

    @Inject
    lateinit var activityUseCase: ActivityUseCase

    private val viewModel: TagSelectViewModel by viewModels()

    private val binding: SearchListBinding2 by lazy { SearchListBinding2.inflate(layoutInflater) }

    /**
     * A null keyword means browse tag groups, and a non-empty one means search. The search
     * callbacks never store an empty string.
     */
    private var keyword: String? = null

    @SuppressLint("CheckResult")
    private fun addNewTag() {
        with(RidgeDialog(this)) {
            title(ResourceIds.addTagTitle)
            // The typed name goes to the view model. Progress, errors and the result toast come
            // back through uiEvents, not through this dialog.
            input(hintRes = ResourceIds.tagNameHint) { name -> viewModel.addTag(name.toString()) }
            positiveButton(ResourceIds.addTagButton)
            negativeButton(android.R.string.cancel)
            cancelable(true)
            show()
            showKeyboardIfInputExist()
        }
    }

    private fun load() {
        // Only a non-empty keyword takes the search path. The return skips the tag-group load
        // below, so only one request runs per call.
        keyword?.takeIf { it.isNotEmpty() }?.let { searchKeyword ->
            binding.recyclerView.startRefresh()
            val errorHandler = CoroutineExceptionHandler { _, throwable ->
                binding.recyclerView.handleFailure(throwable)
            }
            lifecycleScope.launch(errorHandler) {
                // The list's current pageIndex is sent, so each load-more call fetches the next
                // page, and hasMore decides whether another page is requested.
                val response = activityUseCase.searchTags(searchKeyword, binding.recyclerView.pageIndex)
                binding.recyclerView.handleSuccess(response.tags, response.hasMore())
            }
            return
        }

        binding.recyclerView.startRefresh()
        val errorHandler = CoroutineExceptionHandler { _, throwable ->
            binding.recyclerView.handleFailure(throwable)
        }
        lifecycleScope.launch(errorHandler) {
            val response = activityUseCase.getTagGroups()
            // Tag groups arrive in a single response, so false turns off load-more for this mode.
            binding.recyclerView.handleSuccess(response, false)
        }
    }

    private fun render() {
        binding.recyclerView.setOnRefreshListener { resetAndLoad() }
        binding.recyclerView.setOnLoadMoreListener { load() }
        binding.recyclerView.setEmptyTexts(ResourceIds.emptyTagsTitle, ResourceIds.emptyTagsMessage)

        binding.recyclerView.getRawRecyclerView().setBackgroundColor(ContextCompat.getColor(this, ColorRes.listBackground))
        // With clipToPadding off, this leaves 80dp of scrollable space below the last row instead
        // of a blank band at the edge.
        binding.recyclerView.getRawRecyclerView().setPadding(0, 0, 0, 80.dpToPx())
        binding.recyclerView.getRawRecyclerView().clipToPadding = false

        binding.actionButton.setOnClickListener { addNewTag() }

        // Initialize and configure the search toolbar
        binding.searchToolbar.setHint(ResourceIds.tagSearchHint)
        binding.searchToolbar.setCallback(object : SearchToolbarView.Callback {
            override fun onFocused() {
            }

            override fun onTextChanged(text: String) {
                // No action needed
            }

            override fun onSearchClicked(text: String) {
                // Submitting empty text is treated like clearing, for example "" becomes null and
                // the tag groups are shown.
                keyword = text.ifEmpty { null }
                resetAndLoad()
            }

            override fun onTextCleared() {
                keyword = null
                resetAndLoad()
            }

            override fun onBackClicked() {
                onBackPressedDispatcher.onBackPressed()
            }
        })
    }

    private fun resetAndLoad() {
        // The adapter gets a copy of the selection, so its check state starts from the view model.
        // Changes flow back only through updateSelectedTags.
        val newAdapter = CheckableTagListAdapter(
            ArrayList(viewModel.selectedTags), viewModel::updateSelectedTags
        )
        binding.recyclerView.rawRecyclerViewAdapter = newAdapter
        // Paging state is reset before load reads pageIndex, so a new search starts from the first
        // page.
        binding.recyclerView.resetLoadMore()
        load()
    }

    private fun subscribeUi() {
        viewModel.uiEvents.observe(this) { event ->
            when (event) {
                is TagSelectUiEvent.ShowProgress -> showProgress()
                is TagSelectUiEvent.HideProgress -> hideProgress()
                is TagSelectUiEvent.ShowErrorToast -> showErrorToast(event.throwable)
                is TagSelectUiEvent.ShowToast     -> showFormattedToast(event.textResId, Toast.LENGTH_SHORT)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Handle back press: return selected tags to the caller
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // The toolbar's onBackClicked goes through the dispatcher too, so both back paths end
            // here and return the same result.
            override fun handleOnBackPressed() {
                val data = Intent().apply {
                    // A fresh ArrayList is put in the extra so the result holds a snapshot of the
                    // selection taken at exit.
                    putExtra(TAG_KEY, ArrayList(viewModel.selectedTags))
                }
                setResult(RESULT_OK, data)
                finish()
            }
        })
        setContentView(binding.root)
        render()
        // render runs first so the refresh, load-more and empty-text settings are in place before
        // the first load.
        resetAndLoad()
        subscribeUi()
    }

    companion object {
        const val TAG_KEY: String = "tag"

        /**
         * The tags go in under TAG_KEY, the same key the result uses for the returned selection.
         */
        fun createIntent(activity: Activity, selectedTags: ArrayList<Tag>): Intent {
            return Intent(activity, CheckableTagListActivity::class.java).apply {
                putExtra(TAG_KEY, selectedTags)
            }
        }
    }
}
