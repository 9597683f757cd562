/*
 * Shows a paged list of support projects. onCreate sets up the toolbar and the list view, then
 * load() fetches the page at the list's current pageIndex on an IO thread and hands the items, or
 * the error, back to the list on the main thread. The same load() runs in several cases: on first
 * open, on pull-to-refresh, on load-more, when a RefreshEvent reaches onSubNext, and when the
 * detail screen opened with request code 71 returns RESULT_OK, where resetLoadMore runs first.
 */
package jp.co.cymefen.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ActivityHasBackToolbarAndVerticalRecyclerViewBinding
import jp.co.cymefen.presentation.adapter.recyclerview.DomoSupportAdapter
import usecase.DomoUseCase
import event.RefreshEvent

/**
 * domoUseCase is injected through the Hilt_ base class, so it can be used only after
 * super.onCreate has run.
 */
class DomoSupportListActivity : Hilt_DomoSupportListActivity() {
    private lateinit var binding: ActivityHasBackToolbarAndVerticalRecyclerViewBinding

    @Inject
    lateinit var domoUseCase: DomoUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_has_back_toolbar_and_vertical_recycler_view)
        binding.toolbar.run {
            setTitle(R.string.domo_support_project)
            setNavigationOnClickListener { onBackPressed() }
        }

        // Request code 71: support project detail screen
        val adapter = DomoSupportAdapter { supportProject ->
            startActivityForResult(
                DomoSupportDetailActivity.createIntent(this, supportProject.id),
                71
            )
        }
        // Refresh and load-more both call the same load(). Which page is requested depends only on
        // pageIndex at the moment of the call, not on which gesture fired.
        binding.recyclerView.run {
            setEmptyTexts(R.string.domo_support_project, R.string.pull_down_refresh)
            setRawRecyclerViewAdapter(adapter)
            setOnRefreshListener { load() }
            setOnLoadMoreListener { load() }
        }

        subscribeBus()
        load()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, from any request code, leaves the list untouched.
        if (resultCode != RESULT_OK) {
            return
        }

        when (requestCode) {
            71 -> {
                // resetLoadMore runs before load() so that the request reads pageIndex after the
                // reset, not before it.
                binding.recyclerView.resetLoadMore()
                load()
            }
        }
    }

    private fun load() {
        binding.recyclerView.startRefresh()
        // The subscription goes into disposable together with the others. On success the page
        // items and hasMore() go to the list, and errors go to handleFailure.
        disposable.add(
            domoUseCase.getSupportProjects(binding.recyclerView.pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { binding.recyclerView.handleSuccess(it.supportProjects, it.hasMore()) },
                    { binding.recyclerView.handleFailure(it) }
                )
        )
    }

    override fun onSubNext(o: Any?) {
        super.onSubNext(o)
        if (o is RefreshEvent) {
            load()
        }
    }

    companion object {
        fun createIntent(context: Context): Intent =
            Intent(context, DomoSupportListActivity::class.java)
    }
}
