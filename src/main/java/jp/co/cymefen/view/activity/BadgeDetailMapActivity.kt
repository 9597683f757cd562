/*
 * Shows a badge's landmarks on a map with a landmark list sheet and a selected-landmark sheet, all
 * driven by one BadgeLandmarkViewModel. onCreate registers back handling, logs a view event with
 * the badge id, applies the top inset, binds the views and then starts observing. The view model
 * answers with sheet commands and navigation events, which this activity turns into sheet calls,
 * screen launches or finish. Back presses and bus events are passed to the view model rather than
 * handled here.
 */
package jp.co.cymefen.view.activity

import app.analytics.AppAnalytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.BadgeDetailBinding
import event.SubscribeEvent
import jp.co.cymefen.domain.entity.Badge
import app.res.ResourceIds
import app.view.setTopMarginPx
import jp.co.cymefen.util.DensityUtils
import app.viewmodel.BadgeLandmarkViewModel

@AndroidEntryPoint
class BadgeDetailMapActivity : Hilt_BadgeDetailMapActivity() {

    private val binding by lazy { BadgeDetailBinding.inflate(layoutInflater) }
    private val viewModel by viewModels<BadgeLandmarkViewModel>()

    private val firebaseTracker by lazy { AppAnalytics.getInstance(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is enabled, so it takes every back press; the activity then closes only if
        // the view model's response leads to finish, such as a Finish navigation event.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = viewModel.onBackPressed()
        })

        firebaseTracker.logEvent(
            "x_view_badge_landmarks",
            bundleOf("item_id" to viewModel.badge.id)
        )

        // The lambda's top value is stored as the status bar height. The close button is placed 8
        // dp below it, and the sheet's expanded offset is set to it, so neither sits under the
        // status bar.
        setContentView(binding.root, true) {
            viewModel.statusBarHeight = it.top
            binding.closeButton.setTopMarginPx(viewModel.statusBarHeight + DensityUtils.dpToPx(8))
            binding.badgeLandmarkSheet.setExpandedOffset(it.top)
        }
        binding.bind()
        subscribeUi()
        subscribeBus()
    }

    /**
     * Only a SubscribeEvent makes the view model reload; any other event goes only to the base
     * handler.
     */
    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)
        if (event is SubscribeEvent) {
            viewModel.load()
        }
    }

    private fun BadgeDetailBinding.bind() {
        // The close button finishes directly and skips the view model's back handling.
        closeButton.setOnClickListener { finish() }
        mapView.setup(this@BadgeDetailMapActivity, viewModel)
        badgeLandmarkSheet.bind(this@BadgeDetailMapActivity, viewModel)
        selectedLandmarkSheet.bind(viewModel)
    }

    private fun subscribeUi() {
        // Each command maps to one sheet call: show and refresh pass the landmark status, while
        // hide takes none.
        viewModel.selectedLandmarkCommand.observe(this) {
            when (it) {
                is BadgeLandmarkViewModel.SelectedLandmarkCommand.ShowSelectedLandmark -> binding.selectedLandmarkSheet.show(it.badgeLandmarkStatus)
                is BadgeLandmarkViewModel.SelectedLandmarkCommand.HideSelectedLandmark -> binding.selectedLandmarkSheet.hide()
                is BadgeLandmarkViewModel.SelectedLandmarkCommand.Refresh -> binding.selectedLandmarkSheet.refresh(it.badgeLandmarkStatus)
            }
        }

        viewModel.navigationEvent.observe(this) {
            when (it) {
                is BadgeLandmarkViewModel.NavigationEvent.OpenLandmarkDetail ->
                    startActivity(
                        CheckpointDetailActivity.createIntent(
                            this,
                            it.badgeLandmarkStatus.createLandmark(),
                            "badge_landmarks_map"
                        )
                    )
                is BadgeLandmarkViewModel.NavigationEvent.OpenActivityList -> {
                    startActivity(
                        ActivityListActivity.createIntentForLandmarkSearchOnlyMine(this, getString(ResourceIds.landmarkMyActivitiesTitle, it.badgeLandmarkStatus.name), listOf(it.badgeLandmarkStatus.id))
                    )
                }
                is BadgeLandmarkViewModel.NavigationEvent.Finish -> finish()
            }
        }
    }

    companion object {

        fun createIntent(context: Context, badge: Badge): Intent {
            // The key badge must match what the view model reads back.
            return Intent(context, BadgeDetailMapActivity::class.java)
                .putExtra("badge", badge)
        }
    }
}
