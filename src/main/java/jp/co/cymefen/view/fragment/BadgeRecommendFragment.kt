/*
 * Shows a list of recommended badges backed by BadgeViewModel2. The view model's state LiveData
 * supplies the headline items for BadgeRecommendAdapter. Its events LiveData becomes navigation to
 * the badge list, badge detail or web view screens. Loading starts on pull-to-refresh, on reload
 * or refresh bus events, and each time the fragment becomes visible. On becoming visible it first
 * tries to store the device's last known location on the view model, so that load and the nearby
 * list can use it.
 */
package jp.co.cymefen.view.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.badge.ui.BadgeListItemKinds.BadgeListItemKind
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import app.ui.binding.RecyclerListBinding
import event.RefreshBadgeEvent
import event.ReloadBadgeEvent
import jp.co.cymefen.view.activity.BadgeDetailActivity
import jp.co.cymefen.view.activity.BadgeListActivity
import jp.co.cymefen.view.activity.WebViewActivity
import jp.co.cymefen.view.adapter.recyclerview.BadgeRecommendAdapter
import res.R
import app.viewmodel.BadgeViewModel2
import app.ui.listitem.HeadlineItem

class BadgeRecommendFragment : Hilt_BadgeRecommendFragment() {

    private val viewModel by viewModels<BadgeViewModel2>()

    private var _binding: RecyclerListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Created on first access in bindView and kept at fragment level, so the same adapter is
     * reattached when the view is recreated.
     */
    private val adapter by lazy { BadgeRecommendAdapter(viewModel) }

    private fun bindView() {
        binding.list.apply {
            rawRecyclerViewAdapter = adapter
            rawRecyclerView.itemAnimator = null
            // A pull-to-refresh reloads with whatever location the view model already holds; it
            // does not fetch a new one.
            setOnRefreshListener {
                viewModel.load()
            }
            setEmptyTexts(R.string.no_badges, R.string.trouble_is_occurring_pull_to_refresh)
        }
    }

    // Hands the last known location to the view model when location permissions are granted;
    // the action runs in every case.
    private fun requestLastLocationIfPossible(action: () -> Unit) {
        // Both fine and coarse permission must be granted; if either is missing, the location
        // lookup is skipped entirely.
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            val fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireActivity())
            // The returned task can succeed with a null location when none is available, and that
            // null is stored as is.
            fusedLocationClient.lastLocation
                .addOnSuccessListener { location ->
                    viewModel.location = location
                    // The location is set before the action runs, so the load it triggers sees the
                    // new value.
                    action()
                }.addOnFailureListener {
                    action()
                }
        } else {
            action()
        }
    }

    private fun subscribeUi() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding.list.handleUiState(
                state.isLoading,
                true,
                state.throwable,
                false,
            ) {
                // Only HeadlineItem entries reach the adapter; every other item type in the state
                // is dropped.
                adapter.submitList(state.items.filterIsInstance<HeadlineItem>())
            }
        }
        viewModel.events.observe(viewLifecycleOwner) { action ->
            when (action) {
                is BadgeViewModel2.UiAction.ShowError -> {
                    showErrorToast(action.throwable)
                }
                is BadgeViewModel2.UiAction.OpenChallengeBadgeList -> {
                    val intent = BadgeListActivity.createIntent(requireContext(), BadgeListItemKind.Challenge, "badge_collection_challenge:all")
                    startActivity(intent)
                }
                is BadgeViewModel2.UiAction.OpenChallengeBadge -> {
                    val intent = BadgeDetailActivity.createIntent(requireContext(), action.badge, action.from)
                    startActivity(intent)
                }
                is BadgeViewModel2.UiAction.OpenLatestBadgeList -> {
                    val intent = BadgeListActivity.createIntent(requireContext(), BadgeListItemKind.Latest, "badge_collection_new:all")
                    startActivity(intent)
                }
                is BadgeViewModel2.UiAction.OpenNearbyBadgeList -> {
                    // Passes the location stored by requestLastLocationIfPossible, which stays at
                    // its previous value when permission was denied or the lookup failed.
                    val intent = BadgeListActivity.createIntent(requireContext(), BadgeListItemKind.Nearby, "badge_collection_near:all", viewModel.location)
                    startActivity(intent)
                }
                is BadgeViewModel2.UiAction.OpenWebView -> {
                    val intent = WebViewActivity.createIntent(requireContext(), action.url)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * bindView runs before subscribeUi, so the adapter is attached before the first state is
     * observed.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = RecyclerListBinding.inflate(inflater, container, false)
        bindView()
        subscribeUi()
        subscribeBus()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Both event types trigger the same reload, without refreshing location; any other content is
     * ignored.
     */
    override fun onSubscribeEventBus(content: Any?) {
        when (content) {
            is ReloadBadgeEvent,
            is RefreshBadgeEvent -> {
                viewModel.load()
            }
        }
    }

    /**
     * Each time the fragment becomes visible, it refreshes the location and then loads.
     */
    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        requestLastLocationIfPossible {
            viewModel.load()
        }
    }

    companion object {
        fun createInstance(): BadgeRecommendFragment = BadgeRecommendFragment()
    }
}
