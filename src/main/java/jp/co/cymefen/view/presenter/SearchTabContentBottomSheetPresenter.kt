/*
 * Drives a Material bottom sheet that shows the details of a selected search item. It forwards
 * button taps to the view model, observes the view model's state and one-off messages, and redraws
 * text, visibility, weather and bookmark views from each state. When the sheet becomes expanded or
 * hidden, it tells the view model along with a Y position taken from parentViewHeight minus the
 * measured interceptLayout height. A global layout listener keeps that position current while the
 * sheet is expanded. The host sets parentViewHeight and currentLocation, and must call onDestroy
 * to cancel jobs and detach the listener.
 */
package jp.co.cymefen.view.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.binding.MapWeatherDetailBinding
import app.ui.listitem.ListItem3
import app.extension.showErrorToast
import app.extension.showFormattedToast
import java.net.UnknownHostException
import jp.co.cymefen.view.model.SearchTabContentBottomSheetUiState
import res.R
import app.view.fadeIn
import app.view.fadeOut
import view.setBookmarkState
import app.view.setDebouncedClickListener
import app.viewmodel.SearchTabContentBottomSheetViewModel

class SearchTabContentBottomSheetPresenter(
    private val binding: MapWeatherDetailBinding,
    private val viewModel: SearchTabContentBottomSheetViewModel,
    private val viewLifecycleOwner: LifecycleOwner
) {
    /**
     * Set by the host; while it is null, no Y position is ever sent to the view model.
     */
    var parentViewHeight: Int? = null
    /**
     * Last interceptLayout height seen while expanded; it is null until the first expanded layout
     * pass records it.
     */
    private var containerHeight: Int? = null
    /**
     * Held so that removeContainerHeightObserver can detach the same instance that was added.
     */
    private var containerGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private val context: Context = binding.root.context
    /**
     * BottomSheetBehavior.from throws unless binding.root is a CoordinatorLayout child that
     * carries a bottom sheet behavior.
     */
    private val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(binding.root)
    var currentLocation: Location? = null

    init {
        // With collapsing skipped, a swipe down from expanded goes straight to hidden, so the
        // callback below only has to handle those two states.
        behavior.skipCollapsed = true
        // Views and listeners are wired before observing, so a state delivered as soon as
        // observation starts lands on a prepared sheet.
        bindView()
        subscribeUi()
    }

    private fun bindView() {
        // Starts hidden; hide also cancels any running view model jobs.
        hide()

        binding.apply {
            clearView()

            // Only hides the sheet; the STATE_HIDDEN callback then notifies the view model.
            retryButton.setOnClickListener { behavior.state = BottomSheetBehavior.STATE_HIDDEN }

            favoriteButton.setDebouncedClickListener {
                viewModel.onBookmarkClick()
            }

            mapButton.setOnClickListener {
                viewModel.onMapOpenClick()
            }

            primaryButton.setOnClickListener {
                viewModel.onMapDetailClick()
            }

            detailButton.setOnClickListener {
                viewModel.onMountainClick()
            }

            shareButton.setOnClickListener {
                viewModel.onActivityAllClick()
            }

            reportButton.setDebouncedClickListener {
                viewModel.onLandmarkSearchClick()
            }

            closeButton.setOnClickListener {
                viewModel.onSummitWebClick()
            }
        }

        behavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // A hidden sheet takes no space, so its top sits at the full parent height,
                    // e.g. 1800.
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        viewModel.hideBottomSheet()
                        parentViewHeight?.let {
                            viewModel.changeBottomSheetYPosition(it)
                        }
                    }
                    // Y is the parent height minus the container height, e.g. 1800 - 600 = 1200.
                    // If either value is still null, the layout listener sends the position once
                    // the container is measured.
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        viewModel.showBottomSheet()
                        parentViewHeight?.let { height ->
                            containerHeight?.let { containerHeight ->
                                viewModel.changeBottomSheetYPosition(height - containerHeight)
                            }
                        }
                    }
                    else -> {}
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        addContainerHeightObserver()
    }

    private fun addContainerHeightObserver() {
        containerGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // Reacts only to a real height change while expanded, so repeated layout passes at the
            // same height send nothing. For example, growth from 600 to 750 with parent 1800 moves
            // Y from 1200 to 1050.
            if (containerHeight != binding.interceptLayout.height && behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                containerHeight = binding.interceptLayout.height
                parentViewHeight?.let {
                    viewModel.changeBottomSheetYPosition(it - binding.interceptLayout.height)
                }
            }
        }

        // Stays attached until removeContainerHeightObserver runs from onDestroy.
        binding.interceptLayout.viewTreeObserver.addOnGlobalLayoutListener(containerGlobalLayoutListener)
    }

    @SuppressLint("SetTextI18n")
    private fun clearView() {
        binding.apply {
            altitudeText.text = ""
            dateText.text = ""
            windText.text = ""
            headerText.text = ""
            footerLayout.visibility = View.INVISIBLE
            footerText.visibility = View.INVISIBLE
            tabScrollView.visibility = View.INVISIBLE
            // Returns the horizontal button strip to its start so a new item does not open
            // mid-scroll.
            tabScrollView.smoothScrollTo(0, 0)
            loadingBar.visibility = View.GONE
        }
    }

    private fun removeContainerHeightObserver() {
        containerGlobalLayoutListener?.let {
            binding.interceptLayout.viewTreeObserver.removeOnGlobalLayoutListener(
                containerGlobalLayoutListener
            )
        }
    }

    fun onDestroy() {
        // Cancels view model work and detaches the layout listener; without this call, the
        // listener stays on interceptLayout.
        viewModel.cancelJobs()
        removeContainerHeightObserver()
    }

    /**
     * Sets every field from the given state each time, so the result does not depend on which
     * state came before.
     */
    private fun render(state: SearchTabContentBottomSheetUiState) {
        binding.apply {
            altitudeText.text = state.nameText
            headerText.text = state.getCountText(context)
            dateText.text = state.getSummitDescriptionText(context)
            windText.text = state.getSummitDistanceText(context, currentLocation)

            dateText.visibility = state.summitSectionVisibility
            infoLayout.visibility = state.summitSectionVisibility
            labelList.visibility = state.summitSectionVisibility
            // The labels are filled even when the summit section is hidden.
            labelList.setup(state.getSummitLabels())

            tabScrollView.visibility = if (state.isButtonHorizontalScrollViewVisible) View.VISIBLE else View.GONE
            loadingBar.visibility = if (state.isButtonProgressBarVisible) View.VISIBLE else View.GONE

            mapButton.visibility = if (state.isMapButtonVisible) View.VISIBLE else View.GONE
            detailButton.visibility = if (state.isDetailMountainButtonVisible) View.VISIBLE else View.GONE
            primaryButton.visibility = if (state.isDetailMapButtonVisible) View.VISIBLE else View.GONE
            favoriteButton.visibility = if (state.isBookmarkButtonVisible) View.VISIBLE else View.GONE

            // shareButton and reportButton are shown in turn by item type: summit items get
            // reportButton and all other items get shareButton.
            shareButton.visibility = if (state.item is ListItem3.SummitItem) View.GONE else View.VISIBLE
            reportButton.visibility = if (state.item is ListItem3.SummitItem) View.VISIBLE else View.GONE

            closeButton.visibility = if (state.isWatershedMapButtonVisible) View.VISIBLE else View.GONE
            summaryLayout.visibility = if (state.isClimbedSectionVisible) View.VISIBLE else View.GONE
        }

        renderWeather(state)
        renderBookmark(state.item)

        // Forcing the sheet to expanded triggers the STATE_EXPANDED callback, which reports the
        // sheet position.
        if (state.isLoading) {
            // 読み込み中時
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            binding.tabScrollView.smoothScrollTo(0, 0)
        }
    }

    /**
     * Only map items carry forecasts; every other item type hides the footer without animation.
     */
    private fun renderWeather(state: SearchTabContentBottomSheetUiState) {
        when (val item = state.item) {
            is ListItem3.MapItem -> {
                val forecasts = item.dailyForecasts?.forecasts
                val weatherStation = item.dailyForecasts?.weatherStation
                val weatherStationName = weatherStation?.name.orEmpty()

                // At least two forecasts are needed: index 0 feeds dailyMapView and index 1 feeds
                // mountainWeatherView, and any further entries are ignored.
                if (forecasts != null && forecasts.size >= 2) {
                    // 成功データがあるとき
                    binding.footerLayout.fadeIn()
                    binding.dailyMapView.render(forecasts[0], false)
                    binding.mountainWeatherView.render(forecasts[1], true)
                    binding.footerText.text = context.getString(R.string.reference, weatherStationName)
                    // An empty station name, including a missing station, hides the reference
                    // line.
                    binding.footerText.isVisible = weatherStationName.isNotEmpty()
                    binding.overlayLayout.visibility = View.VISIBLE
                    binding.footerBar.visibility = View.GONE
                } else if (state.isLoading) {
                    // 成功データがなく、読み込み中のとき
                    binding.footerLayout.fadeIn()
                    binding.overlayLayout.visibility = View.INVISIBLE
                    binding.footerText.visibility = View.INVISIBLE
                    // While loading without data, footerBar is shown in place of the overlay.
                    binding.footerBar.visibility = View.VISIBLE
                } else {
                    // 成功データもなく、読み込み終わっているとき
                    binding.footerLayout.fadeOut()
                }
            }
            else -> {
                binding.footerLayout.visibility = View.GONE
            }
        }
    }

    private fun renderBookmark(item: ListItem3) {
        // Non-summit items leave favoriteButton's bookmark state as it was.
        val summitItem = item as? ListItem3.SummitItem ?: return
        binding.favoriteButton.setBookmarkState(summitItem.hasBookmark(), summitItem.getBookmarkLabelResId())
    }

    private fun subscribeUi() {
        // Tied to viewLifecycleOwner, so rendering stops once that lifecycle is destroyed.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            render(state)
        }

        viewModel.messages.observe(viewLifecycleOwner) {
            when (it) {
                is SearchTabContentBottomSheetViewModel.UiMessage.MapError -> {
                    renderMapError(it.throwable)
                }

                is SearchTabContentBottomSheetViewModel.UiMessage.SummitError -> {
                    renderSummitError(it.throwable)
                }

                is SearchTabContentBottomSheetViewModel.UiMessage.ShowToast -> {
                    context.showFormattedToast(it.resId)
                }

                is SearchTabContentBottomSheetViewModel.UiMessage.ShowErrorToast -> {
                    context.showErrorToast(it.throwable)
                }

                is SearchTabContentBottomSheetViewModel.UiMessage.Hide -> {
                    hide()
                }
            }
        }
    }

    private fun renderMapError(throwable: Throwable) {
        binding.footerLayout.visibility = View.GONE
        // UnknownHostException only hides the weather footer without a toast; any other error also
        // shows an error toast.
        if (throwable !is UnknownHostException) {
            context.showErrorToast(throwable)
        }
    }

    private fun renderSummitError(throwable: Throwable) {
        // Hides the summit buttons, progress bar and labels so no half-loaded section remains.
        binding.tabScrollView.isVisible = false
        binding.loadingBar.isVisible = false
        binding.labelList.isVisible = false
        context.showErrorToast(throwable)
    }

    fun hide() {
        // The STATE_HIDDEN callback then notifies the view model and reports the full parent
        // height.
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        viewModel.cancelJobs()
    }
}
