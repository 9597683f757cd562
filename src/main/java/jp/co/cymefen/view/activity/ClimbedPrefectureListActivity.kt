/*
 * Shows the prefecture climbs for the user returned by requireUser, and each tapped row opens
 * ClimbedMountainListActivity for that row. onCreate inflates the layout, wires the list and its
 * listeners in bindView, and then starts the first load. Pull-to-refresh and load-more both rerun
 * the same load, which fetches the whole list in a single request and hands it to the list in one
 * step.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ListScreenBinding2
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.domain.usecase.StatisticUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.DensityUtils
import jp.co.cymefen.view.adapter.recyclerview.ClimbedPrefectureListAdapter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import res.R

@AndroidEntryPoint
class ClimbedPrefectureListActivity : Hilt_ClimbedPrefectureListActivity() {

    private lateinit var binding: ListScreenBinding2

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var statisticUseCase: StatisticUseCase

    private lateinit var adapter: ClimbedPrefectureListAdapter

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ClimbedPrefectureListActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ListScreenBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        bindView()
        load()
    }

    private fun bindView() {
        binding.toolbar.title = getString(R.string.climbed_prefecture_list)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // Read once when the screen is built, so every tapped row opens the list for the user who
        // was current at that moment.
        val myUserId = userUseCase.requireUser().id

        adapter = ClimbedPrefectureListAdapter()
        // The tapped item is passed on as prefectureClimb, together with the user id captured
        // above.
        adapter.onItemClick = { prefectureSummit ->
            startActivity(ClimbedMountainListActivity.createIntent(this, myUserId, prefectureClimb = prefectureSummit))
        }

        val spacing48 = DensityUtils.dpToPx(48)
        val spacing24 = DensityUtils.dpToPx(24)

        binding.recyclerView.setEmptyTexts(R.string.empty_my_prefectures_title, R.string.empty_my_prefectures_massage)
        // The 48 and 24 are converted to pixels before they are used as top and bottom padding.
        binding.recyclerView.rawRecyclerView.setPadding(0, spacing48, 0, spacing24)
        binding.recyclerView.rawRecyclerViewAdapter = adapter
        // Refresh and load-more run the same full load; there is no page offset, so load-more
        // fetches the same whole list again.
        binding.recyclerView.setOnRefreshListener { load() }
        binding.recyclerView.setOnLoadMoreListener { load() }
    }

    private fun load() {
        // Puts the list into its refreshing state before the request; handleSuccess or
        // handleFailure below is the step that ends it.
        binding.recyclerView.startRefresh()

        // Any exception thrown by either use-case call reaches this handler and is shown by the
        // list instead of crashing the app; lifecycleScope cancels the request if the activity is
        // destroyed first.
        lifecycleScope.launch(CoroutineExceptionHandler { _, tr ->
            binding.recyclerView.handleFailure(tr)
        }) {
            // As on the dashboard: the sample for a free user, the user's own climbs for the others.
            val resp = if (userUseCase.isPremium()) statisticUseCase.getMyPrefectureClimbs() else statisticUseCase.fetchPrefectureClimbs()
            // The full result replaces the list, and false is passed whatever the response holds.
            binding.recyclerView.handleSuccess(resp.prefectureClimbs, false)
        }
    }
}
