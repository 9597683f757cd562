/*
 * Shows the pages of support projects in a list you can pull to refresh and that loads more as you
 * scroll, and opens a project's detail screen for a result. Every reload goes through load(): the
 * first show, pull to refresh, load more, a RefreshEvent on the bus and an OK result from the
 * detail screen. load() asks the use case for the recycler's current pageIndex and hands the
 * projects and the has-more flag back to the recycler.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import event.RefreshEvent
import javax.inject.Inject
import jp.co.cymefen.databinding.ActivityHasBackToolbarAndVerticalRecyclerViewBinding
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.view.adapter.recyclerview.SupportListAdapter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import res.R

@AndroidEntryPoint
class SupportListActivity : Hilt_SupportListActivity() {
    private val binding by lazy { ActivityHasBackToolbarAndVerticalRecyclerViewBinding.inflate(layoutInflater) }

    @Inject
    lateinit var domoUseCase: DomoUseCase

    /**
     * A cancelled or failed detail screen leaves the list as it is; only RESULT_OK reloads the
     * list from the first page, so changes made on the detail screen show up.
     */
    private val detailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            binding.recyclerView.resetLoadMore()
            load()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.run {
            setTitle(R.string.domo_support_project)
            setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        }

        // A tapped project opens its detail screen tagged with the "list" origin, through the
        // launcher, so the detail screen's result can reload the list.
        val adapter = SupportListAdapter { supportProject ->
            detailLauncher.launch(SupportDetailActivity.createIntent(this, supportProject, "list"))
        }
        binding.recyclerView.run {
            setEmptyTexts(R.string.domo_support_project, R.string.pull_down_refresh)
            rawRecyclerViewAdapter = adapter
            // Refresh and load more share load(); which page comes back depends only on the
            // recycler's pageIndex at the time of the call.
            setOnRefreshListener { load() }
            setOnLoadMoreListener { load() }
        }

        subscribeBus()
        load()
    }

    private fun load() {
        binding.recyclerView.startRefresh()
        // A thrown request error reaches handleFailure instead of crashing, and the lifecycleScope
        // launch is cancelled with the activity.
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable -> binding.recyclerView.handleFailure(throwable) }) {
            val response = domoUseCase.getSupportProjects(binding.recyclerView.pageIndex)
            binding.recyclerView.handleSuccess(response.supportProjects, response.hasMore())
        }
    }

    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)
        if (event is RefreshEvent) {
            load()
        }
    }

    companion object {
        fun createIntent(context: Context): Intent =
            Intent(context, SupportListActivity::class.java)
    }
}
