/*
 * Runs the landmark search screen. It connects the data binding to LandmarkSearchViewModel, sends
 * search results to a list adapter, and turns each UiScreenEffect the view model emits into a
 * toast, a navigation, an animation, a keyboard change or a location permission request. The view
 * model holds the flags for search layout and tips visibility, and the activity reports back to it
 * when each fade starts or ends. Back presses go to the view model, which answers through the Back
 * or Finish effects. onCreate has to set binding before bindView and subscribeUi, because both
 * read the lateinit binding.
 */
package jp.co.cymefen.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import d6.ToastUtils
import d6.dp
import d6.fadeIn
import d6.fadeOut
import d6.setTopMargin
import e6.FirebaseTracker
import N5.R
import R5.ActivityLandmarkSearchBinding
import W5.KeyboardUtils
import W5.LocationPermissionUtils
import W5.StatusBarUtils
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.presentation.adapter.recyclerview.LandmarkSearchViewAdapter
import jp.co.cymefen.presentation.listener.LoadMoreScrollListener
import jp.co.cymefen.presentation.viewmodel.LandmarkSearchViewModel
import jp.co.cymefen.presentation.viewmodel.LandmarkSearchViewModel.UiScreenEffect

@AndroidEntryPoint
class LandmarkSearchActivity : Hilt_LandmarkSearchActivity() {

    companion object {
        /**
         * The list is copied into an ArrayList because putExtra takes an ArrayList, not a List.
         * When landmarks is left out, an empty list is still written under "landmarks".
         */
        fun createIntent(context: Context, landmarks: List<Landmark> = emptyList(), from: String): Intent {
            return Intent(context, LandmarkSearchActivity::class.java)
                .putExtra("landmarks", ArrayList(landmarks))
                .putExtra("from", from)
        }
    }

    private lateinit var binding: ActivityLandmarkSearchBinding

    private val viewModel: LandmarkSearchViewModel by viewModels()

    private val adapter by lazy { LandmarkSearchViewAdapter() }

    private val firebaseTracker by lazy { FirebaseTracker.getInstance(this) }

    // NOTE: 結果リスナーは onCreate前にregisterしないと動作しない
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        if (LocationPermissionUtils.isGranted(permissions)) {
            // binding is lateinit, and this callback only runs after launch(). Every launch
            // happens in onCreate after binding is assigned, or later from an observed effect, so
            // binding is always set here.
            binding.G.animateCameraToCurrentLocation()
        } else {
            LocationPermissionUtils.showPermissionDeniedDialog(this)
        }
    }

    /**
     * The callback is created enabled, so each system back press goes to the view model instead of
     * closing the screen. The activity only closes on the Finish effect.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.handleOnBackPressed()
        }
    }

    private fun bindView() {
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        binding.G.setup(this, viewModel)
        binding.C.setup(this, viewModel)

        // Each margin adds the status bar height so that the view sits below the status bar. For
        // I, the offset is 52dp plus the bar height.
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        binding.E.setTopMargin(8.dp + statusBarHeight)
        binding.B.setTopMargin(4.dp + statusBarHeight)
        binding.I.setTopMargin(40.dp + statusBarHeight + 12.dp)

        binding.I.adapter = adapter
        // Paging reads the current text from the edit text, so the next page uses whatever the
        // field shows now.
        binding.I.addOnScrollListener(LoadMoreScrollListener {
            viewModel.search(binding.F.getRawEditText().text.toString(), false)
        })
        binding.I.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // RecyclerView also calls onScrolled with dy 0 after layout passes. Returning
                // early keeps those calls from toggling the keyboard.
                if (dy == 0) return

                val firstVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                if (firstVisibleItemPosition == 0) {
                    KeyboardUtils.showKeyboard(binding.F.getRawEditText())
                } else {
                    KeyboardUtils.hideKeyboard(binding.F.getRawEditText())
                }
            }

        })
        // With no item animator, each list submitted to the adapter swaps its rows in without
        // change animations.
        binding.I.itemAnimator = null

        binding.F.setTopMargin(4.dp + statusBarHeight)
        binding.F.bind(
            onSearch = { keyword -> viewModel.search(keyword) },
            onFocusChanged = { hasFocus -> viewModel.onFocusChanged(hasFocus) },
            onKeywordChanged = { keyword -> viewModel.onKeywordChanged(keyword) },
            onEditClick = { binding.F.getRawEditText().requestFocus() }
        )

        binding.M.setTopMargin(statusBarHeight + 64.dp)
    }

    /**
     * Focus is cleared before the keyboard is hidden, so the field does not keep focus once the
     * keyboard is gone.
     */
    private fun hideKeyboard() {
        binding.F.clearFocus()
        KeyboardUtils.hideKeyboard(binding.F.getRawEditText())
    }

    private fun hideSearchView() {
        // The visibility flag turns false only after the fade-out ends, so the view model sees the
        // layout as visible while it fades.
        binding.L.fadeOut { viewModel.setIsSearchLayoutVisible(false) }
    }

    private fun hideTips() {
        // The animation-started flag is true for the whole fade. Visibility turns false only at
        // the end of the hide, while showTips sets it true at the start.
        binding.M.fadeOut(onStart = { viewModel.setIsTipsAnimationStarted(true) }, onEnd = {
            viewModel.setIsTipsVisible(false)
            viewModel.setIsTipsAnimationStarted(false)
        })
    }

    private fun showSearchView() {
        // Scrolling back to the first item means the search view always reopens at the top.
        binding.I.scrollToPosition(0)
        binding.L.fadeIn(onStart = { viewModel.setIsSearchLayoutVisible(true) })
    }

    private fun showTips() {
        binding.M.fadeIn(onStart = { viewModel.setIsTipsVisible(true); viewModel.setIsTipsAnimationStarted(true) }, onEnd = { viewModel.setIsTipsAnimationStarted(false) })
    }

    private fun subscribeUi() {
        viewModel.searchItems.observe(this) { items -> adapter.submitList(items) }
        viewModel.uiScreenEffect.observe(this) { effect ->
            when (effect) {
                is UiScreenEffect.ShowToast -> ToastUtils.show(this, effect.textResId)
                is UiScreenEffect.ShowErrorToast -> ToastUtils.showError(this, effect.throwable)
                is UiScreenEffect.OpenPremiumLp -> startActivity(PremiumLpActivity.createIntentForLandmarkSearch(this))
                is UiScreenEffect.OpenActivityList -> startActivity(ActivityListActivity.createIntentForLandmarkSearch(this, effect.landmarkIds))
                is UiScreenEffect.Back -> viewModel.handleOnBackPressed()
                is UiScreenEffect.Finish -> finish()
                is UiScreenEffect.OpenHelpPage -> startActivity(WebViewActivity.createIntent(this, "https://help.app.example/hc/ja/articles/30703212737561"))
                is UiScreenEffect.RequestLocationPermission -> permissionLauncher.launch(LocationPermissionUtils.requiredPermissions())
                is UiScreenEffect.ShowSearchView -> showSearchView()
                is UiScreenEffect.HideSearchView -> hideSearchView()
                is UiScreenEffect.ShowTips -> showTips()
                is UiScreenEffect.HideTips -> hideTips()
                is UiScreenEffect.HideKeyboard -> hideKeyboard()
                is UiScreenEffect.HideKeyboardAndSearchView -> {
                    hideKeyboard()
                    hideSearchView()
                }
                is UiScreenEffect.UpdateSearchKeyword -> binding.F.getRawEditText().setText(effect.keyword)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This event is logged on every onCreate, which includes recreation after a configuration
        // change.
        firebaseTracker.logEvent("x_view_landmark_search", bundleOf("from" to viewModel.from))

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_landmark_search)

        activateFullScreen(binding.root)

        bindView()
        subscribeUi()

        // Without location permission, the request is made again on each onCreate, which includes
        // recreation. The view model can also ask for it later through RequestLocationPermission.
        if (!viewModel.hasLocationPermissions()) permissionLauncher.launch(LocationPermissionUtils.requiredPermissions())
    }

    /**
     * The base class handles the event first, and then the view model receives it.
     */
    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)
        viewModel.onSubscribeEventBus(event)
    }
}
