/*
 * Lets the user check Have items for a given user and returns the selection to the caller.
 * createIntent passes the user id and the current selection. The same selectedItems list is handed
 * to CheckableHaveListAdapter and sent back under "gears" when back is pressed, from either the
 * system or the toolbar. load fetches one page at the recycler view's page index and serves both
 * refresh and load more.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.PagingListBinding5
import jp.co.cymefen.util.dpToPx
import app.extension.getArrayListExtra
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Have
import jp.co.cymefen.domain.usecase.HaveListUseCase
import jp.co.cymefen.util.AppSettingsLauncher
import jp.co.cymefen.view.adapter.recyclerview.CheckableHaveListAdapter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.res.DrawableIds
import app.res.ResourceIds

@AndroidEntryPoint
class CheckableHaveListActivity : Hilt_CheckableHaveListActivity() {
    @Inject
    lateinit var haveUseCase: HaveListUseCase

    private var userId = 0L
    private lateinit var selectedItems: ArrayList<Have>

    private val binding by lazy { PagingListBinding5.inflate(layoutInflater) }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)

        // The callback reads selectedItems, which is only set further down in onCreate, before any
        // back press can happen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Every back press ends with RESULT_OK and the current list, so the caller never
                // gets a cancel from this screen.
                setResult(Activity.RESULT_OK, Intent().putExtra("gears", selectedItems))
                finish()
            }
        })

        setContentView(binding.root)

        userId = intent.getLongExtra("id", 0L)
        // A missing extra also reads as 0, so launching without createIntent crashes here.
        if (userId == 0L) throw IllegalStateException("User ID is required")

        // If no list was passed, the selection starts empty.
        selectedItems = intent.getArrayListExtra("gears") ?: ArrayList()

        render()

        load()
    }

    private fun render() {
        binding.toolbar.setTitle(getString(ResourceIds.haveListTitle))
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        binding.button.setText(ResourceIds.haveListButtonText)
        binding.button.setIconResource(DrawableIds.haveListButtonIcon)

        binding.recyclerView.rawRecyclerViewAdapter = CheckableHaveListAdapter(
            selectedItems
        )
        binding.recyclerView.setEmptyTexts(ResourceIds.haveListTitle, ResourceIds.haveListEmptyMessage)
        binding.recyclerView.setOnRefreshListener { load() }
        binding.recyclerView.setOnLoadMoreListener { load() }
        binding.recyclerView.getRawRecyclerView().setPadding(
            0,
            0,
            0,
            80.dpToPx()
        )
        binding.button.setOnClickListener {
            AppSettingsLauncher.launch(this, userId)
        }
    }

    private fun load() {
        // The loading state is shown before each fetch, whether it was started by the first load,
        // a refresh or load more.
        binding.recyclerView.startRefresh()

        // A failure in the fetch goes to this handler, which hands it to the recycler view.
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            binding.recyclerView.handleFailure(
                throwable
            )
        }) {
            // The recycler view owns the page index, so it decides whether this is a first page or
            // the next one.
            val response = haveUseCase.fetchHaves(
                userId,
                binding.recyclerView.pageIndex
            )
            binding.recyclerView.handleSuccess(response.haves, response.hasMore())
        }
    }

    companion object {
        fun createIntent(activity: Activity, userId: Long, selectedGears: ArrayList<Have>): Intent {
            return Intent(activity, CheckableHaveListActivity::class.java)
                .putExtra("id", userId)
                .putExtra("gears", selectedGears)
        }
    }
}
