/*
 * Shows an editor for up to three profile badge slots, with a paged grid of all badges below them.
 * onCreate wires the views, subscribes to the AllBadgesViewModel LiveData streams and only then
 * calls load, so the first results reach observers that already exist. User actions go to the view
 * model, and it answers through UI state and one-shot view events handled in subscribeUi. Slots
 * use the indices 0 to 2 throughout: for remove buttons, image loads and placeholders.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import databinding.ProfileBadgeEditActivityBinding
import app.extension.showErrorToast
import jp.co.cymefen.util.AlertDialogHelper
import jp.co.cymefen.view.adapter.recyclerview.BadgeAllListAdapter
import jp.co.cymefen.view.adapter.recyclerview.decoration.BadgeGridItemDecoration
import jp.co.cymefen.view.adapter.recyclerview.observer.ScrollToTopAdapterDataObserver
import jp.co.cymefen.view.customview.RidgeDialog
import app.res.DimenIds
import app.res.DrawableIds
import app.res.ResourceIds
import app.view.showConfirmDialog
import app.view.ImageLoader
import app.view.setDebouncedClickListener
import app.viewmodel.AllBadgesViewModel

@AndroidEntryPoint
class ProfileBadgeEditActivity : Hilt_ProfileBadgeEditActivity() {
    /**
     * Lazy, so inflation happens on first access in onCreate, before setContentView attaches the
     * root.
     */
    private val binding by lazy { ProfileBadgeEditActivityBinding.inflate(layoutInflater) }
    private val viewModel by viewModels<AllBadgesViewModel>()
    /**
     * Lazy because the span lookup and the list both need the same adapter instance, which holds
     * the view model.
     */
    private val adapter by lazy { BadgeAllListAdapter(viewModel) }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ProfileBadgeEditActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // bindView must run before subscribeUi, so the adapter and list exist before state is
        // delivered to them.
        bindView()
        subscribeUi()
        viewModel.load()
    }

    /**
     * The home arrow defers to the view model, which answers with Finish or ShowBackConfirmDialog;
     * any other item returns false for default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            viewModel.onBackPressed()
            return true
        }
        return false
    }

    private fun bindView() {
        setSupportActionBarWithOverflowIcon(binding.toolbar, titleText = getString(ResourceIds.profileBadgeEditTitle))

        // The fixed indices 0, 1 and 2 are the first, second and third slot, as in the visibility
        // checks below.
        binding.firstProfileBadgeRemoveButton.setOnClickListener {
            viewModel.removeProfileBadge(0)
        }

        binding.secondProfileBadgeRemoveButton.setOnClickListener {
            viewModel.removeProfileBadge(1)
        }

        binding.thirdProfileBadgeRemoveButton.setOnClickListener {
            viewModel.removeProfileBadge(2)
        }

        // A 3-column grid whose span lookup asks the adapter how many columns each position fills.
        val gridLayoutManager = GridLayoutManager(this, 3)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) = adapter.getSpanSize(position)
        }
        binding.pagingList.setGridLayoutManager(gridLayoutManager, DimenIds.badgeGridSpacing)
        val recyclerView = binding.pagingList.getRawRecyclerView()
        // The decoration gets the same span count and lookup, so its spacing follows the layout's
        // column assignment.
        recyclerView.addItemDecoration(BadgeGridItemDecoration(gridLayoutManager.spanCount, gridLayoutManager.spanSizeLookup))
        binding.pagingList.rawRecyclerViewAdapter = adapter
        binding.pagingList.getRawRecyclerView().itemAnimator = null
        // This only works after rawRecyclerViewAdapter is assigned above; otherwise adapter is
        // null and no observer is registered.
        binding.pagingList.getRawRecyclerView().adapter?.registerAdapterDataObserver(ScrollToTopAdapterDataObserver(binding.pagingList.getRawRecyclerView(), true))
        // true marks a pull-to-refresh reload; the load-more listener passes false to fetch the
        // next page.
        binding.pagingList.setOnRefreshListener { viewModel.loadMore(true) }
        binding.pagingList.setOnLoadMoreListener { viewModel.loadMore(false) }
        binding.pagingList.setEmptyTexts(getString(ResourceIds.emptyListMessageFormat, getString(ResourceIds.badge)), ResourceIds.emptyBadgeListDescription)

        binding.allClearButton.setDebouncedClickListener {
            viewModel.clearProfileBadges()
        }

        binding.saveButton.setDebouncedClickListener {
            viewModel.sendAppeal()
        }
    }

    private fun subscribeUi() {
        // Each emission requests images for all three slots and shows a remove button only for a
        // non-null badge; getOrNull hides buttons for slots past the end of a shorter list.
        viewModel.profileBadgesUiStateLive.observe(this) { state ->
            viewModel.loadProfileBadgeImage(0)
            viewModel.loadProfileBadgeImage(1)
            viewModel.loadProfileBadgeImage(2)

            binding.firstProfileBadgeRemoveButton.visibility = if (state.myProfileBadges.getOrNull(0) != null) View.VISIBLE else View.GONE
            binding.secondProfileBadgeRemoveButton.visibility = if (state.myProfileBadges.getOrNull(1) != null) View.VISIBLE else View.GONE
            binding.thirdProfileBadgeRemoveButton.visibility = if (state.myProfileBadges.getOrNull(2) != null) View.VISIBLE else View.GONE
        }

        // handleUiState gets loading, first-page, error and empty flags and runs the lambda to
        // submit the current items.
        viewModel.allBadgesUiState_.observe(this) { state ->
            binding.pagingList.handleUiState(
                state.isLoading,
                state.pagingInfo.isInitPageIndex,
                state.error?.throwable,
                state.isEmpty
            ) {
                adapter.submitList(state.items)
            }
        }

        // Saving is possible only while the view model reports unsaved changes.
        viewModel.hasChanges.observe(this) { hasChanges ->
            binding.saveButton.isEnabled = hasChanges
        }

        viewModel.events.observe(this) { event ->
            when (event) {
                is AllBadgesViewModel.ViewEvent.ResetLoadMore -> binding.pagingList.resetLoadMore()
                is AllBadgesViewModel.ViewEvent.ShowErrorToast -> showErrorToast(throwable = event.throwable)
                is AllBadgesViewModel.ViewEvent.ShowRidgeErrorToast -> AlertDialogHelper.showRidgeErrorToast(this, event.textResId)
                is AllBadgesViewModel.ViewEvent.ResetStateOnLoadMoreFailed -> binding.pagingList.resetStateOnLoadMoreFailed()
                is AllBadgesViewModel.ViewEvent.Finish -> finish()
                is AllBadgesViewModel.ViewEvent.ShowBackConfirmDialog -> {
                    RidgeDialog(this).showConfirmDialog {
                        finish()
                    }
                }
                is AllBadgesViewModel.ViewEvent.ShowRefresh -> {
                    // Treated as an initial refresh when nothing beyond the first page has been loaded
                    val isInitialRefresh = viewModel.allBadgesUiState_.value?.pagingInfo?.isInitPageIndex != false
                    // Because of the != false test, a missing state or paging info also counts as
                    // an initial refresh.
                    binding.pagingList.startRefresh(isInitialRefresh)
                }
                is AllBadgesViewModel.ViewEvent.HideRefresh -> binding.pagingList.stopRefresh()
                is AllBadgesViewModel.ViewEvent.ShowProgress -> showProgress { viewModel.cancelSending() }
                is AllBadgesViewModel.ViewEvent.HideProgress -> hideProgress()
                is AllBadgesViewModel.ViewEvent.LoadProfileBadgeImage -> {
                    // Slot 0 uses avatarImage, 1 actionIconOne and 2 actionIconThree; any other
                    // index changes nothing.
                    when (event.index) {
                        0 -> ImageLoader.loadBadge(binding.avatarImage, event.badge)
                        1 -> ImageLoader.loadBadge(binding.actionIconOne, event.badge)
                        2 -> ImageLoader.loadBadge(binding.actionIconThree, event.badge)
                    }
                }
                is AllBadgesViewModel.ViewEvent.SetPlaceHolderForProfileBadge -> {
                    // Uses the same slot-to-view mapping as image loading, so a placeholder
                    // replaces the matching slot image.
                    when (event.index) {
                        0 -> binding.avatarImage.setImageResource(event.imageResId)
                        1 -> binding.actionIconOne.setImageResource(event.imageResId)
                        2 -> binding.actionIconThree.setImageResource(event.imageResId)
                    }
                }
                is AllBadgesViewModel.ViewEvent.ShowPopup -> {
                    // A one-button information popup; showKeyboardIfInputExist is called after
                    // show, once the dialog is displayed.
                    RidgeDialog(this).also {
                        it.title(ResourceIds.profileBadgePopupTitle)
                        it.image(DrawableIds.profileBadgePopupImage)
                        it.message(ResourceIds.profileBadgePopupMessage)
                        it.positiveButton(ResourceIds.dialogPositiveLabel)
                        it.show()
                        it.showKeyboardIfInputExist()
                    }
                }
            }
        }
    }
}
