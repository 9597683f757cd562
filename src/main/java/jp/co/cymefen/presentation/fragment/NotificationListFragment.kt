/*
 * Shows a paged list of notifications for one tab type, driven by a view model that supplies list
 * state and one-off effects. onCreateView inflates the binding, wires the recycler view's empty
 * texts, adapter and refresh and load-more callbacks to the view model, then observes state and
 * effects on the view lifecycle. Each time the page becomes visible to the user, it reloads from a
 * reset state and may offer a dialog that opens the system notification settings.
 */
package jp.co.cymefen.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.R
import jp.co.cymefen.databinding.FragmentNotificationListBinding
import jp.co.cymefen.domain.enums.NotificationTabType
import jp.co.cymefen.presentation.adapter.recyclerview.NotificationListAdapter
import jp.co.cymefen.presentation.view.NotificationSettingsOpener
import jp.co.cymefen.presentation.view.PagingStatelessRecyclerView
import jp.co.cymefen.presentation.view.RidgeDialog
import jp.co.cymefen.presentation.viewmodel.NotificationListViewModel
import jp.co.cymefen.presentation.viewmodel.NotificationListViewModel.UiEffect

@AndroidEntryPoint
class NotificationListFragment : Hilt_NotificationListFragment(), IScrollableFragment {
    private lateinit var binding: FragmentNotificationListBinding
    private val viewModel: NotificationListViewModel by viewModels()

    lateinit var adapter: NotificationListAdapter

    /**
     * bindView runs before subscribeUi because the state observer submits to adapter, which is
     * lateinit and assigned only in bindView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNotificationListBinding.inflate(inflater, container, false)

        bindView()
        subscribeUi()

        return binding.root
    }

    private fun bindView() {
        adapter = NotificationListAdapter()
        binding.recyclerView.apply {
            // The NOTICE tab gets its own empty-list subtitle, and every other tab type shares
            // one.
            val emptySubtitle = when (viewModel.notificationTabType) {
                NotificationTabType.NOTICE -> R.string.notification_empty_notice
                else -> R.string.notification_empty_other
            }
            setEmptyTexts(R.string.notification_empty_title, emptySubtitle)
            setRawRecyclerViewAdapter(adapter)
            // Refresh goes to reload, while load-more calls load with no reset flag, so the two
            // paths stay separate in the view model.
            setOnRefreshListener { viewModel.reload() }
            setOnLoadMoreListener { viewModel.load() }
        }
    }

    private fun subscribeUi() {
        // isInitLoading comes from the paging info's initial-page flag, and items are submitted
        // only when non-null, so a null list leaves the adapter's current contents in place.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            binding.recyclerView.handleUiState(
                isLoading = uiState.isLoading,
                isInitLoading = uiState.pagingInfo.isInitPageIndex,
                error = uiState.error?.throwable,
                isEmpty = uiState.isEmpty()
            ) {
                uiState.items?.let { adapter.submitList(it) }
            }
        }
        // The two URL effects hand the current activity back to the view model, which performs the
        // opening.
        viewModel.uiEffect.observe(viewLifecycleOwner) { effect ->
            when (effect) {
                is UiEffect.ShowProgress -> showProgress()
                is UiEffect.DismissProgress -> dismissProgress()
                is UiEffect.ErrorToast -> showErrorToast(effect.throwable)
                is UiEffect.OpenUrl -> viewModel.openUrl(requireActivity(), effect.notification)
                is UiEffect.OpenBannerUrl -> viewModel.openBannerUrl(requireActivity(), effect.banner)
            }
        }
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()

        // Passing isReset = true differs from the load-more listener, so each visible resume
        // starts the list again rather than appending.
        viewModel.load(isReset = true)

        showNotificationPermissionSettingsDialogIfNeeded()
    }

    private fun showNotificationPermissionSettingsDialogIfNeeded() {
        if (!viewModel.shouldShowNotificationPermissionSettingsDialog()) return

        RidgeDialog(requireContext()).apply {
            icon(R.drawable.ic_notification_dialog)
            title(R.string.notification_permission_dialog_title)
            message(R.string.notification_permission_dialog_message)
            positiveButton(R.string.notification_permission_dialog_settings) {
                // Inside apply, this is the RidgeDialog, so its context and that context's package
                // name are passed to the opener.
                NotificationSettingsOpener.open(this.context, this.context.packageName)
            }
            negativeButton(R.string.cancel)
            show()
        }
    }

    override fun scrollToTop() {
        binding.recyclerView.scrollToPosition(0)
    }

    companion object {
        fun createInstance(type: NotificationTabType): Fragment {
            val fragment = NotificationListFragment()
            val args = Bundle()
            // The tab type is stored as a Serializable under the key "type".
            args.putSerializable("type", type)
            fragment.arguments = args
            return fragment
        }
    }
}
