/*
 * Drives the bottom sheet that shows the details of a selected search item. It sends button taps
 * to SearchTabViewModel and redraws the sheet from the view model's UI state and one-off effects,
 * which are observed for as long as viewLifecycleOwner lives. The constructor hides and clears the
 * sheet, wires the listeners and then subscribes. Whenever the sheet is expanded or hidden, or its
 * container's height changes while it is expanded, the view model is told the sheet's top
 * position, which is derived from parentViewHeight. Callers assign parentViewHeight and
 * currentLocation from outside, and must call onDestroy to cancel the view model's jobs and detach
 * the layout listener.
 */
package jp.co.cymefen.presentation.presenter

import N5.N_2

import R5.N6_2

import android.content.Context
import android.location.Location
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener

import androidx.lifecycle.r_2

import com.google.android.material.bottomsheet.BottomSheetBehavior

import d6.A_2
import d6.V_2
import d6.h_2

import e6.d_2

import java.net.UnknownHostException

import jp.co.cymefen.presentation.model.SearchTabBottomSheetUiState
import jp.co.cymefen.presentation.model.item.SearchBottomSheetItem
import jp.co.cymefen.presentation.viewmodel.SearchTabViewModel

class SearchTabItemBottomSheetPresenter(
        private val binding: N6_2,
        private val viewModel: SearchTabViewModel,
        private val viewLifecycleOwner: r_2,
) {
    private val context = binding.v().context

    /**
     * With skipCollapsed set, the sheet moves only between expanded and hidden, so the callback
     * below only has to handle those two states.
     */
    private val behavior = BottomSheetBehavior.from(binding.v()).apply {
        skipCollapsed = true
    }

    /**
     * While this is null, no position is reported to the view model.
     */
    var parentViewHeight: Int? = null
    var currentLocation: Location? = null
    /**
     * This is the container height last measured while the sheet was expanded. It stays null until
     * the first layout pass in the expanded state.
     */
    private var containerHeight: Int? = null
    private var containerGlobalLayoutListener: OnGlobalLayoutListener? = null

    init {
        bindView()
        subscribeUi()
    }

    private fun bindView() {
        // The sheet is hidden before the state callback is registered, so this first hide does not
        // call onItemBottomSheetHidden.
        hide()
        this.clearView()
        binding.E.setOnClickListener { behavior.state = BottomSheetBehavior.STATE_HIDDEN }
        V_2.y(binding.B) { viewModel.bookmarkOrUnbookmark() }
        binding.N.setOnClickListener { viewModel.onMapViewClicked() }
        binding.I.setOnClickListener { viewModel.onMapDetailClicked() }
        binding.J.setOnClickListener { viewModel.onMountainDetailClicked() }
        binding.P.setOnClickListener { viewModel.onRelatedActivitiesClicked() }
        V_2.y(binding.M) { viewModel.onLandmarkSearchButtonClicked() }
        binding.W.setOnClickListener { viewModel.onWatershedMapClicked() }

        behavior.addBottomSheetCallback(object : BottomSheetBehavior.g_2() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    this@SearchTabItemBottomSheetPresenter.viewModel.onItemBottomSheetShown()
                    // The top position is the parent height minus the container height. For
                    // example, 2000 - 600 = 1400. Nothing is reported until both values are known.
                    parentViewHeight?.let { parentHeight ->
                        containerHeight?.let { height ->
                            viewModel.onItemBottomSheetYPositionChanged(parentHeight - height)
                        }
                    }
                } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    this@SearchTabItemBottomSheetPresenter.viewModel.onItemBottomSheetHidden()
                    // When hidden, the sheet's top is reported as the full parent height, which is
                    // the bottom edge.
                    parentViewHeight?.let { viewModel.onItemBottomSheetYPositionChanged(it) }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        addContainerHeightObserver()
    }

    private fun clearView() {
        binding.O.text = ""
        binding.Q.text = ""
        binding.S.text = ""
        binding.G.text = ""
        // INVISIBLE rather than GONE keeps these views' space in the layout while the sheet is
        // empty.
        binding.Y.visibility = View.INVISIBLE
        binding.Z.visibility = View.INVISIBLE
        binding.C.visibility = View.INVISIBLE
        binding.C.smoothScrollTo(0, 0)
        binding.D.visibility = View.GONE
    }

    private fun render(uiState: SearchTabBottomSheetUiState) {
        binding.O.text = uiState.nameText
        binding.G.text = uiState.getCountText(context)
        binding.Q.text = uiState.getSummitDescriptionText(context)
        binding.S.text = uiState.getSummitDistanceText(context, currentLocation)

        binding.Q.visibility = uiState.summitSectionVisibility
        binding.R.visibility = uiState.summitSectionVisibility

        binding.T.visibility = uiState.summitTextVisibility
        binding.T.setup(uiState.summitLabels)

        binding.C.visibility = if (uiState.isButtonHorizontalScrollViewVisible) View.VISIBLE else View.GONE
        binding.D.visibility = if (uiState.isButtonProgressBarVisible) View.VISIBLE else View.GONE
        binding.N.visibility = if (uiState.isMapButtonVisible) View.VISIBLE else View.GONE
        binding.J.visibility = if (uiState.isDetailMountainButtonVisible) View.VISIBLE else View.GONE
        binding.I.visibility = if (uiState.isDetailMapButtonVisible) View.VISIBLE else View.GONE
        binding.B.visibility = if (uiState.isBookmarkButtonVisible) View.VISIBLE else View.GONE
        // P is shown for every item that is not a summit, including a null item. M is the reverse
        // and is shown only for summits.
        binding.P.visibility = if (uiState.item is SearchBottomSheetItem.SummitItem) View.GONE else View.VISIBLE
        binding.M.visibility = if (uiState.item is SearchBottomSheetItem.SummitItem) View.VISIBLE else View.GONE
        // This needs both the result of d_2.b.a().n() and the state's own flag.
        binding.W.visibility = if (d_2.b.a().n() && uiState.isWatershedMapButtonVisible) View.VISIBLE else View.GONE
        binding.L.visibility = if (uiState.isClimbedSectionVisible) View.VISIBLE else View.GONE

        renderWeather(uiState)
        renderBookmark(uiState.item)

        // Each loading state expands the sheet and scrolls C back to its start, so a new selection
        // opens from the beginning.
        if (uiState.isLoading) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            binding.C.smoothScrollTo(0, 0)
        }
    }

    private fun renderBookmark(item: SearchBottomSheetItem?) {
        // Items that are not summits leave B as it was.
        val summitItem = item as? SearchBottomSheetItem.SummitItem ?: return
        A_2.f(binding.B, summitItem.isBookmarked, summitItem.bookmarkIconResId)
    }

    private fun renderMapError(throwable: Throwable) {
        binding.Y.visibility = View.GONE
        // A host lookup failure only hides the weather section. Every other error is also passed
        // to h_2.a.
        if (throwable is UnknownHostException) return

        h_2.a(context, throwable)
    }

    private fun renderSummitError(throwable: Throwable) {
        binding.C.visibility = View.GONE
        binding.D.visibility = View.GONE
        binding.T.visibility = View.GONE
        h_2.a(context, throwable)
    }

    private fun renderWeather(uiState: SearchTabBottomSheetUiState) {
        // Items that are not maps never show weather.
        val mapItem = uiState.item as? SearchBottomSheetItem.MapItem ?: run {
            binding.Y.visibility = View.GONE
            return
        }
        val forecasts = mapItem.dailyForecasts?.forecasts
        val weatherStationName = mapItem.dailyForecasts?.weatherStation?.name ?: ""

        // Two forecasts are needed because index 0 and index 1 are both rendered, and the second
        // is given true. With a single forecast and no loading, the else branch below runs.
        if (forecasts != null && forecasts.size >= 2) {
            V_2.h(binding.Y)
            binding.U.render(forecasts[0], false)
            binding.V.render(forecasts[1], true)
            binding.Z.text = context.getString(N_2.qb, weatherStationName)
            // A missing station name becomes an empty string, which hides the label even though
            // its text has been set.
            binding.Z.visibility = if (weatherStationName.isNotEmpty()) View.VISIBLE else View.GONE
            binding.H.visibility = View.VISIBLE
            binding.t1.visibility = View.GONE
        } else if (uiState.isLoading) {
            // While loading, INVISIBLE keeps the space of H and Z so the layout does not jump when
            // the forecasts arrive.
            V_2.h(binding.Y)
            binding.H.visibility = View.INVISIBLE
            binding.Z.visibility = View.INVISIBLE
            binding.t1.visibility = View.VISIBLE
        } else {
            V_2.l(binding.Y)
        }
    }

    private fun subscribeUi() {
        viewModel.bottomSheetUiState.j(viewLifecycleOwner) { state -> render(state) }
        viewModel.bottomSheetUiEffect.j(viewLifecycleOwner) { effect ->
            when (effect) {
                is SearchTabViewModel.BottomSheetUiEffect.MapError -> renderMapError(effect.throwable)
                is SearchTabViewModel.BottomSheetUiEffect.SummitError -> renderSummitError(effect.throwable)
                is SearchTabViewModel.BottomSheetUiEffect.ShowToast -> h_2.e(context, effect.resId)
                is SearchTabViewModel.BottomSheetUiEffect.ShowErrorToast -> h_2.a(context, effect.throwable)
                is SearchTabViewModel.BottomSheetUiEffect.Hide -> hide()
            }
        }
    }

    private fun addContainerHeightObserver() {
        containerGlobalLayoutListener = OnGlobalLayoutListener {
            val newHeight = binding.F.height
            // The height is stored only while expanded, so a change seen while hidden stays
            // pending and is picked up by a later pass. For example, if 600 is stored and 650 is
            // measured while expanded, the presenter stores 650 and reports parentViewHeight -
            // 650.
            if (containerHeight == null || containerHeight != newHeight) {
                if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    containerHeight = binding.F.height
                    parentViewHeight?.let { viewModel.onItemBottomSheetYPositionChanged(it - binding.F.height) }
                }
            }
        }
        binding.F.viewTreeObserver.addOnGlobalLayoutListener(containerGlobalLayoutListener)
    }

    private fun removeContainerHeightObserver() {
        // This does nothing if the listener was never created.
        containerGlobalLayoutListener?.let {
            binding.F.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
    }

    fun hide() {
        // If the sheet was showing, this state change fires the callback, which reports the hidden
        // position.
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        viewModel.cancelCoroutineJobs()
    }

    fun onDestroy() {
        // The sheet's state is left unchanged here, and only the jobs and the layout listener are
        // released.
        viewModel.cancelCoroutineJobs()
        removeContainerHeightObserver()
    }
}
