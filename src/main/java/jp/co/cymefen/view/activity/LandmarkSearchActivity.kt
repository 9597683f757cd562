/*
 * Runs a landmark search screen made of a map, a paged result list, a keyword box and a
 * layer-settings bottom sheet, and passes nearly every decision to SearchViewModel. Widget
 * callbacks become view-model calls, and the view model's LiveData and event stream come back as
 * view actions such as fades, keyboard changes, toasts or new activities. Several fade helpers
 * report back to the view model from their start and end actions, so visibility flags travel from
 * view model to view and back again. Location permission is requested at the end of onCreate only
 * when it is missing.
 */
package jp.co.cymefen.view.activity

import app.analytics.AppAnalytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SearchMapBinding2
import jp.co.cymefen.util.dpToPx
import app.extension.showErrorToast
import app.extension.showFormattedToast
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.util.KeyboardHelper
import jp.co.cymefen.util.PermissionHelper
import jp.co.cymefen.view.adapter.recyclerview.LandmarkSearchViewAdapter
import jp.co.cymefen.view.listener.LoadMoreScrollListener
import org.json.JSONException
import app.res.DrawableIds
import app.view.fadeIn
import app.view.fadeOut
import app.view.setCornerRadius
import ui.setDrawableRes
import app.view.setTopMarginPx
import app.viewmodel.SearchViewModel

@AndroidEntryPoint
class LandmarkSearchActivity : Hilt_LandmarkSearchActivity() {
    @Inject
    lateinit var mapUseCase: MapUseCase

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    private val binding by lazy { SearchMapBinding2.inflate(layoutInflater) }
    private val viewModel: SearchViewModel by viewModels()

    private val adapter: LandmarkSearchViewAdapter by lazy {
        LandmarkSearchViewAdapter()
    }
    private val firebaseTracker by lazy { AppAnalytics.getInstance(this) }

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is STARTED, and later registration throws. If every requested permission is
     * granted, the view model decides about tips; any denial shows the location rationale instead.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        if (PermissionHelper.allGranted(it)) {
            viewModel.showTipsIfNoLandmarks()
        } else {
            PermissionHelper.showLocationRationale(this)
        }
    }

    /**
     * While enabled, this callback takes the back press, so the system does not finish the
     * activity by itself; the view model gets the layer sheet's showing state and chooses the next
     * step.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.updateSearchViewFocus(binding.layerSheet.isShowing())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged in every onCreate, so a recreated activity, for example after rotation, logs the
        // screen view again.
        firebaseTracker.logEvent("x_view_landmark_search", bundleOf("from" to viewModel.getSource()))
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        // The callback's top value is stored as the status bar height before setupTopMargin runs,
        // because setupTopMargin reads it back from the view model.
        setContentView(binding.root, true, whiteTint = true) {
            viewModel.setInaccurateStatusBarHeight(it.top)
            setupTopMargin()
        }

        bindView()
        subscribeUi()
        subscribeBus()

        if (!viewModel.hasLocationPermission()) {
            permissionLauncher.launch(PermissionHelper.locationPermissions)
        }
    }

    /**
     * The base class handles each bus event first, then the view model receives the same event.
     */
    @Throws(JSONException::class)
    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)
        viewModel.onLayerEvent(event)
    }

    private fun bindView() {
        binding.hintText.setCornerRadius(8)
        binding.closeButton.setOnClickListener { viewModel.onFinish() }
        binding.clearButton.setOnClickListener { viewModel.openActivityList() }
        binding.backgroundImage.setOnClickListener { viewModel.onBack() }

        binding.mapView.setup(this, viewModel)
        binding.landmarkSheet.setup(this, viewModel)

        binding.resultList.adapter = adapter

        // Paging: the scroll listener asks for more results using the current text and passes
        // false, while onSubmit relies on the parameter's default.
        binding.resultList.addOnScrollListener(LoadMoreScrollListener {
            viewModel.search(binding.searchEdit.getRawEditText().text.toString(), false)
        })

        // Ties the keyboard to the list position: a vertical scroll that leaves item 0 visible
        // shows the keyboard, and any other vertical scroll hides it.
        binding.resultList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // RecyclerView also calls onScrolled with dy 0 after layout passes, and
                // horizontal-only scrolls report dy 0 too; neither should change the keyboard.
                if (dy == 0) return
                // The cast assumes a LinearLayoutManager, and any other layout manager would throw
                // ClassCastException here.
                val lm = recyclerView.layoutManager as LinearLayoutManager
                if (lm.findFirstVisibleItemPosition() == 0) {
                    KeyboardHelper.showKeyboard(binding.searchEdit.getRawEditText())
                } else {
                    KeyboardHelper.hideKeyboard(binding.searchEdit.getRawEditText())
                }
            }
        })
        // With no item animator, each submitList change appears at once instead of animating.
        binding.resultList.itemAnimator = null

        binding.searchEdit.bind(
            onSubmit = { viewModel.search(it.toString()) },
            onFocusChanged = { viewModel.onSearchFocusChanged(it) },
            onTextChanged = { viewModel.onKeywordChanged(it.toString()) },
            onClear = { binding.searchEdit.getRawEditText().requestFocus() }
        )

        setupLayerSettingBottomSheet()
    }

    private fun hideKeyboard() {
        binding.searchEdit.clearFocus()
        KeyboardHelper.hideKeyboard(binding.searchEdit.getRawEditText())
    }

    /**
     * The visible flag turns false only when the fade ends, so the observer sets the panel to GONE
     * after the animation and not during it.
     */
    private fun hideSearchView() {
        binding.bottomPanel.fadeOut(
            endAction = {
                viewModel.setSearchViewVisible(false)
            }
        )
    }

    private fun hideTips() {
        // setMapReady is true for the length of the fade and false at its end, and
        // setSearchingSummits(false) makes the observer hide hintText.
        binding.hintText.fadeOut(
            startAction = {
                viewModel.setMapReady(true)
            },
            endAction = {
                viewModel.setSearchingSummits(false)
                viewModel.setMapReady(false)
            }
        )
    }

    /**
     * Reassigning layoutParams, rather than only changing the height field, makes the view request
     * a new layout.
     */
    private fun setupExpandedBottomSheetHeight(group: ViewGroup, height: Int) {
        val layoutParams = group.layoutParams
        layoutParams.height = height
        group.layoutParams = layoutParams
    }

    private fun setupLayerSettingBottomSheet() {
        binding.layerSheet.setup(
            preferenceRepo,
            mapUseCase,
            null,
            null,
            null,
            false,
            binding.scrim
        )

        // The listener removes itself on its first call, so the height is set once, after the
        // first layout. If 56.dpToPx() gives 168, a 2400px display yields a 2232px sheet.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Expanded sheet fills the screen except the top 56dp
                setupExpandedBottomSheetHeight(binding.layerSheet, resources.displayMetrics.heightPixels - 56.dpToPx())
            }
        })

        binding.layerButton.setOnClickListener {
            binding.layerSheet.show(this, 0L, true, true)
        }
    }

    /**
     * Each margin is the stored top plus a fixed dp offset. For resultList, with top 72 and 3px
     * per dp, the margin is 120 + 72 + 36 = 228px.
     */
    private fun setupTopMargin() {
        val top = viewModel.getInaccurateStatusBarHeight()

        binding.closeButton.setTopMarginPx(8.dpToPx() + top)
        binding.backgroundImage.setTopMarginPx(4.dpToPx() + top)
        binding.resultList.setTopMarginPx(40.dpToPx() + top + 12.dpToPx())
        binding.searchEdit.setTopMarginPx(4.dpToPx() + top)
        binding.contentFrame.setTopMarginPx(top + 64.dpToPx())
    }

    private fun showSearchView() {
        // Scrolling to item 0 first means the panel reopens at the first result.
        binding.resultList.scrollToPosition(0)
        binding.bottomPanel.fadeIn(
            startAction = {
                viewModel.setSearchViewVisible(true)
            }
        )
    }

    private fun showTips() {
        binding.hintText.fadeIn(
            startAction = {
                viewModel.setSearchingSummits(true)
                viewModel.setMapReady(true)
            },
            endAction = {
                viewModel.setMapReady(false)
            }
        )
    }

    private fun subscribeUi() {
        viewModel.getUiStateLive().observe(this) {
            adapter.submitList(it)
        }

        // For premium users the status text is gone and the clear button receives 0 in place of
        // the premium icon.
        viewModel.getIsPremium().observe(this) {
            binding.statusText.visibility = if (it) View.GONE else View.VISIBLE
            binding.clearButton.setDrawableRes(if (it) 0 else DrawableIds.premiumIcon)
        }

        // The clear button, which opens the activity list, is enabled only while landmarks are
        // selected.
        viewModel.getHasSelectedLandmarks().observe(this) {
            binding.clearButton.isEnabled = it
        }

        viewModel.getSearchViewVisible().observe(this) {
            binding.bottomPanel.visibility = if (it) View.VISIBLE else View.GONE
        }

        viewModel.getIsSearchingSummits().observe(this) {
            binding.hintText.visibility = if (it) View.VISIBLE else View.GONE
        }

        // Each event maps to one action. Back repeats the same call as the back-press callback, so
        // both paths behave the same.
        viewModel.getEvent().observe(this) {
            when (it) {
                is SearchViewModel.SearchEvent.ShowToast -> showFormattedToast(it.textResId)
                is SearchViewModel.SearchEvent.ShowErrorToast -> showErrorToast(it.throwable)
                is SearchViewModel.SearchEvent.OpenPremiumLp -> startActivity(PremiumShortLpActivity.createIntentForLandmarkSearch(this))
                is SearchViewModel.SearchEvent.OpenActivityList -> startActivity(ActivityListActivity.createIntentForLandmarkSearch(this, it.landmarkIds))
                is SearchViewModel.SearchEvent.Back -> viewModel.updateSearchViewFocus(binding.layerSheet.isShowing())
                is SearchViewModel.SearchEvent.Finish -> finish()
                is SearchViewModel.SearchEvent.OpenHelpPage -> startActivity(WebViewActivity.createIntent(this, "https://help.service.example/hc/ja/articles/30703212737561"))
                is SearchViewModel.SearchEvent.ShowSearchView -> showSearchView()
                is SearchViewModel.SearchEvent.HideSearchView -> hideSearchView()
                is SearchViewModel.SearchEvent.ShowTips -> showTips()
                is SearchViewModel.SearchEvent.HideTips -> hideTips()
                is SearchViewModel.SearchEvent.HideKeyboard -> hideKeyboard()
                is SearchViewModel.SearchEvent.HideKeyboardAndSearchView -> {
                    // The keyboard is hidden first, then the panel fades out.
                    hideKeyboard()
                    hideSearchView()
                }
                is SearchViewModel.SearchEvent.HideLayerSettingBottomSheet -> binding.layerSheet.hide()
                is SearchViewModel.SearchEvent.UpdateSearchKeyword -> binding.searchEdit.getRawEditText().setText(it.keyword)
            }
        }
    }

    companion object {
        /**
         * Because landmarks comes before from and has a default, a caller that omits it must pass
         * from by name. Wrapping the list in an ArrayList selects the Serializable putExtra
         * overload, so each Landmark must be serializable when the intent is sent.
         */
        fun createIntent(context: Context, landmarks: List<Landmark> = emptyList(), from: String): Intent {
            return Intent(context, LandmarkSearchActivity::class.java)
                .putExtra("landmarks", ArrayList(landmarks))
                .putExtra("from", from)
        }
    }
}
