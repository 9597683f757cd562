/*
 * Shows a paged, pull-to-refresh list of notifications of one NotificationType, driven by
 * NotificationViewModel. onCreateView inflates the binding, wires the list's refresh and load-more
 * callbacks to the view model, and then observes two streams: uiState, which feeds items to the
 * adapter, and events, which show progress, show toasts or open URLs. Each time the fragment
 * becomes visible to the user, it asks for a first-page load and may show a
 * notification-permission prompt. The binding exists only between onCreateView and onDestroyView.
 */
package jp.co.cymefen.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.ui.binding.RecyclerListBinding
import app.cymefen.core.NotificationType
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.util.AppSettingsLauncher
import jp.co.cymefen.view.adapter.recyclerview.NotificationListAdapter
import jp.co.cymefen.view.customview.RidgeDialog
import app.res.DrawableIds
import app.res.ResourceIds
import app.viewmodel.NotificationViewModel

@AndroidEntryPoint
class NotificationListFragment : Hilt_NotificationListFragment(), IScrollableFragment {
    companion object {
        fun createInstance(type: NotificationType): Fragment =
            NotificationListFragment().apply {
                arguments = Bundle().apply {
                    // The type is stored as a Serializable under the key "type", so any reader of
                    // this argument must use the same key.
                    putSerializable("type", type)
                }
            }
    }

    private val viewModel: NotificationViewModel by viewModels()
    private var _binding: RecyclerListBinding? = null
    /**
     * Throws if it is read before onCreateView or after onDestroyView, so only callbacks tied to
     * the view's lifetime may use it.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: NotificationListAdapter

    private fun bindView() {
        adapter = NotificationListAdapter()
        // NOTICE gets its own empty-list description, and every other type shares the generic one.
        val emptyDescription = when (viewModel.type) {
            NotificationType.NOTICE -> ResourceIds.new_notify_empty_description
            else -> ResourceIds.notify_empty_description
        }
        binding.list.setEmptyTexts(ResourceIds.tap_to_update, emptyDescription)
        binding.list.rawRecyclerViewAdapter = adapter
        binding.list.setOnRefreshListener {
            viewModel.refresh()
        }
        binding.list.setOnLoadMoreListener {
            viewModel.loadNotifications()
        }
    }

    private fun showNotificationPermissionSettingsDialogIfNeeded() {
        if (viewModel.shouldShowPermissionTip()) {
            RidgeDialog(requireContext()).apply {
                icon(DrawableIds.shape_notify_black)
                title(ResourceIds.notice_permission)
                message(ResourceIds.give_permission)
                positiveButton(ResourceIds.go_to_settings) {
                    // Opens the system settings screen of this app
                    AppSettingsLauncher.openAppSettings(context, context.packageName)
                }
                negativeButton(ResourceIds.later)
                show()
                showKeyboardIfInputExist()
            }
        }
    }

    private fun subscribeUi() {
        // Observing with viewLifecycleOwner stops callbacks once the view is destroyed, when
        // binding would throw. A state whose items are null leaves the adapter's current list
        // unchanged.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding.list.handleUiState(
                isLoading = state.isLoading,
                isRefresh = state.pagingInfo.isInitPageIndex,
                error = state.error?.throwable,
                isEmpty = state.isEmpty,
                onSuccess = {
                    state.items?.let { adapter.submitList(it) }
                }
            )
        }

        // Both URL events hand the work back to the view model, which needs the hosting activity
        // to open the target.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is NotificationViewModel.UiEvent.ShowProgress -> showProgress()
                is NotificationViewModel.UiEvent.DismissProgress -> dismissProgress()
                is NotificationViewModel.UiEvent.ErrorToast -> showErrorToast(event.throwable)
                is NotificationViewModel.UiEvent.OpenUrl -> viewModel.openNotificationUrl(requireActivity(), event.notification)
                is NotificationViewModel.UiEvent.OpenBannerUrl -> viewModel.openBanner(requireActivity(), event.banner)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RecyclerListBinding.inflate(inflater, container, false)
        bindView()
        // Runs after bindView so that adapter is already assigned before any state reaches
        // submitList.
        subscribeUi()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        // isFirstLoad is true on every visible resume, so the list reloads from the start each
        // time it is shown, and the permission check runs each time too.
        viewModel.loadNotifications(isFirstLoad = true)
        showNotificationPermissionSettingsDialogIfNeeded()
    }

    override fun scrollToTop() {
        // Position 0 is the top of the list.
        binding.list.scrollToPosition(0)
    }
}
