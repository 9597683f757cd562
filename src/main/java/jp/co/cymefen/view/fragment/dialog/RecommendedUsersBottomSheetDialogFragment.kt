/*
 * Shows recommended users in an expanded bottom sheet whose list and state come from a
 * Hilt-provided RecommendedUsersViewModel. onCreateView inflates the layout, wires the buttons,
 * starts observing, and then asks the view model to load. uiState feeds the adapter and the
 * visibility of the empty text. The events stream drives one-off actions such as dismissing,
 * progress, toasts, a message dialog and opening a user detail sheet. When follow-all is enabled,
 * the toolbar and footer are shown and the second button calls followAll.
 */
package jp.co.cymefen.view.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.RecyclerListBinding2
import app.extension.showErrorToast
import jp.co.cymefen.util.AlertDialogHelper
import jp.co.cymefen.view.adapter.recyclerview.RecommendedUsersAdapter
import app.res.ResourceIdsQuaternary
import resource.ResourceIds
import app.viewmodel.RecommendedUsersViewModel

@AndroidEntryPoint
class RecommendedUsersBottomSheetDialogFragment : Hilt_RecommendedUsersBottomSheetDialogFragment() {
    private val viewModel: RecommendedUsersViewModel by viewModels()

    private var _binding: RecyclerListBinding2? = null
    private val binding get() = _binding!!

    /**
     * Lazy and held by the fragment, so the same adapter instance is reused if the view is
     * recreated.
     */
    private val adapter by lazy { RecommendedUsersAdapter() }

    override fun getTheme(): Int = ResourceIdsQuaternary.bottomSheetTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent, and the returned root becomes the fragment's view.
        _binding = RecyclerListBinding2.inflate(LayoutInflater.from(context), null, false)
        bindView()
        subscribeUi()
        // Runs on every view creation, after the observers are attached, so the results reach
        // observers that are already registered.
        viewModel.load()
        return binding.root
    }

    private fun subscribeUi() {
        viewModel.uiState.observe(viewLifecycleOwner) {
            adapter.submitList(it.items)
            // The empty text shows only the follow-all error flag and does not depend on whether
            // the list is empty.
            binding.emptyText.visibility = if (it.showFollowAllErrorMessage) View.VISIBLE else View.GONE
        }
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is RecommendedUsersViewModel.RecommendedUsersEvent.DismissBottomSheet -> dismiss()
                is RecommendedUsersViewModel.RecommendedUsersEvent.ShowProgress -> showProgress()
                is RecommendedUsersViewModel.RecommendedUsersEvent.DismissProgress -> dismissProgress()
                is RecommendedUsersViewModel.RecommendedUsersEvent.ShowErrorToast -> showErrorToast(requireContext(), event.throwable)
                is RecommendedUsersViewModel.RecommendedUsersEvent.ShowRidgeSuccessToast -> AlertDialogHelper.showMessageDialog(requireActivity(), event.stringResId)
                is RecommendedUsersViewModel.RecommendedUsersEvent.ShowUserDetail -> {
                    // Uses childFragmentManager, so the detail sheet is owned by this sheet and
                    // goes away with it.
                    UserDetailBottomSheetDialogFragment.createInstance(event.user).show(childFragmentManager, null)
                }
                // The events value can be null, and null is ignored.
                null -> Unit
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        val bottomSheetDialog = dialog
        // Looks up the sheet container by id in the shown dialog. If it is not found, the sheet
        // keeps its default state.
        val bottomSheet = bottomSheetDialog?.findViewById<View>(ResourceIds.bottomSheet)
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed, dragging down hides the sheet instead of stopping at the
            // collapsed height.
            behavior.skipCollapsed = true
        }
    }

    private fun bindView() {
        binding.recyclerView.setHasFixedSize(false)
        binding.recyclerView.adapter = adapter
        binding.firstButton.setOnClickListener { dismiss() }
        binding.secondButton.setOnClickListener { viewModel.followAll() }
        // isFollowAllEnabled is read once when the view is bound, so later changes to it are not
        // reflected until the view is rebuilt.
        binding.toolbarInclude.root.visibility = if (viewModel.isFollowAllEnabled) View.VISIBLE else View.GONE
        binding.footerLayout.visibility = if (viewModel.isFollowAllEnabled) View.VISIBLE else View.GONE
    }

    companion object {
        fun createInstance(): RecommendedUsersBottomSheetDialogFragment {
            return RecommendedUsersBottomSheetDialogFragment()
        }
    }
}
