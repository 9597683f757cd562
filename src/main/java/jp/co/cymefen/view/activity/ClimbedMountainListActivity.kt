/*
 * The user id, the starting sort and an optional prefecture come from the intent; after that, the
 * sort lives in a field that the dialog changes. reload resets paging, shows the refresh state and
 * calls load. load reads the list view's page index and fetches that page, which is either the own
 * summits with sort and prefecture or another user's summits by id.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.cymefen.core.SummitSortOrder
import app.ui.binding.ListScreenBinding2
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.domain.entity.PrefectureClimb
import jp.co.cymefen.domain.usecase.StatisticUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.adapter.recyclerview.ClimbedMountainListAdapter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import res.R

/**
 * The mountains that a user has climbed, page by page. The own list (optionally of one
 * prefecture) has a sort row on top, which premium users change and free users are shown the
 * premium page for; another user's list is in the server's order. A row opens the user's
 * activities on that mountain.
 */
@AndroidEntryPoint
class ClimbedMountainListActivity : Hilt_ClimbedMountainListActivity() {

    private val binding by lazy { ListScreenBinding2.inflate(layoutInflater) }

    @Inject lateinit var userUseCase: UserUseCase
    @Inject lateinit var statisticUseCase: StatisticUseCase

    private val userId by lazy { intent.getLongExtra(EXTRA_USER_ID, 0L) }
    private val prefectureClimb by lazy { intent.getSerializableExtra(EXTRA_PREFECTURE_CLIMB) as? PrefectureClimb }
    /**
     * Decided once, on the first read in onCreate when the adapter is built. It picks both the
     * sort row and which request load sends.
     */
    private val isMine by lazy { userId == userUseCase.requireUser().id }
    private lateinit var sort: SummitSortOrder
    private lateinit var adapter: ClimbedMountainListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Set before the adapter is built, because the adapter gets the starting sort. A missing
        // extra, or one of another type, falls back to the default.
        sort = intent.getSerializableExtra(EXTRA_SORT) as? SummitSortOrder ?: SummitSortOrder.DEFAULT
        binding.toolbar.title = prefectureClimb?.name ?: getString(R.string.climbed_mountain_list)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        adapter = ClimbedMountainListAdapter(isMine, sort)
        adapter.onFilterClick = { onSortClick() }
        adapter.onItemClick = { summitClimb ->
            startActivity(ActivityListActivity.createIntentForSummitActivities(this, userId, summitClimb))
        }
        binding.recyclerView.setEmptyTexts(R.string.empty_my_summits_title, R.string.empty_my_summits_message)
        binding.recyclerView.rawRecyclerViewAdapter = adapter
        binding.recyclerView.setOnRefreshListener { reload() }
        binding.recyclerView.setOnLoadMoreListener { load() }
        reload()
    }

    private fun onSortClick() {
        // Free users go to the premium page and the dialog never opens, so their sort stays the
        // one from the intent.
        if (!userUseCase.isPremium()) {
            startActivity(PremiumShortLpActivity.createIntent(this, PremiumShortLpActivity.LimitType.CLIMBED_MOUNTAIN_SORT))
            return
        }
        val orders = SummitSortOrder.values()
        // The current order is shown checked. Picking any order, the same one included, closes the
        // dialog, updates the row's text and reloads.
        AlertDialog.Builder(this)
            .setSingleChoiceItems(orders.map { getString(it.titleResId) }.toTypedArray(), orders.indexOf(sort)) { dialog, which ->
                dialog.dismiss()
                sort = orders[which]
                adapter.setFilterText(sort)
                reload()
            }
            .show()
    }

    private fun reload() {
        // resetLoadMore runs first because load reads its page index from the list view.
        binding.recyclerView.resetLoadMore()
        binding.recyclerView.startRefresh()
        load()
    }

    private fun load() {
        // The page is read before the coroutine starts, so the request keeps the page that was
        // current at the call.
        val page = binding.recyclerView.pageIndex
        lifecycleScope.launch(CoroutineExceptionHandler { _, tr ->
            binding.recyclerView.handleFailure(tr)
        }) {
            // Only the own request carries the sort value and the prefecture id. Another user's
            // request sends just the page and the id, which is why that list comes in the server's
            // order.
            val resp = if (isMine) {
                statisticUseCase.getMySummits(page, sort.value, prefectureClimb?.id)
            } else {
                statisticUseCase.getUserSummits(page, userId)
            }
            // The whole response goes along with the rows, and the list view uses it for
            // load-more.
            binding.recyclerView.handleSuccess(resp.summits, resp)
        }
    }

    companion object {
        private const val EXTRA_USER_ID = "user_id"
        private const val EXTRA_SORT = "sort"
        private const val EXTRA_PREFECTURE_CLIMB = "prefecture_climb"

        /**
         * Sort and prefecture default to the plain order and no prefecture; load uses them only
         * for the own list.
         */
        fun createIntent(
            context: Context,
            userId: Long,
            sort: SummitSortOrder = SummitSortOrder.DEFAULT,
            prefectureClimb: PrefectureClimb? = null,
        ): Intent {
            return Intent(context, ClimbedMountainListActivity::class.java)
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_SORT, sort)
                .putExtra(EXTRA_PREFECTURE_CLIMB, prefectureClimb)
        }
    }
}
