/*
 * Acts only as a relay: clicks go to the view model, and the view model's three LiveData streams
 * drive the screen. The loading flag toggles the progress bar, and a true canJoinGroup value opens
 * the plan-group dialog. Each UI event becomes a toast, the leave confirmation, or a jump to the
 * code or join screen. Dialog buttons call back into the view model to join or leave.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import app.extension.showErrorToast
import app.extension.showToast
import app.ui.binding.ActivityListBinding2
import app.view.showConfirmDialog
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.viewmodel.GroupLocationSharingViewModel
import res.R

/**
 * Sharing the hike's location with a group: the first button creates a group (or shows the code of
 * the group already joined), the second joins one by its code or, while sharing, leaves it after a
 * confirmation. A plan with members offers to join the plan's group.
 */
@AndroidEntryPoint
class GroupLocationSharingActivity : Hilt_GroupLocationSharingActivity() {

    private val binding by lazy { ActivityListBinding2.inflate(layoutInflater) }
    /**
     * Scoped to this activity by viewModels(), so it outlives a rotation.
     */
    private val viewModel: GroupLocationSharingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.setTitle(R.string.groupLocationSharingTitle)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.primaryButton.setOnClickListener { viewModel.createGroup() }
        // Whether this joins or asks to leave is decided by the view model, which answers through
        // eventsLiveData.
        binding.secondaryButton.setOnClickListener { viewModel.onGroupButtonClicked() }

        viewModel.isLoadingLiveData.observe(this) { binding.progressBar.isVisible = it }
        // LiveData resends its latest value to a new observer, so after a rotation a stored true
        // opens the dialog again.
        viewModel.canJoinGroupLiveData.observe(this) { canJoin ->
            if (canJoin) showJoinPlanGroupDialog()
        }
        viewModel.eventsLiveData.observe(this) { event ->
            when (event) {
                is GroupLocationSharingViewModel.UiEvent.ShowSuccessToast -> showToast(event.message)
                is GroupLocationSharingViewModel.UiEvent.ShowErrorToast -> showErrorToast(event.throwable)
                is GroupLocationSharingViewModel.UiEvent.ShowConfirmLeaveDialog ->
                    RidgeDialog(this).showConfirmDialog { viewModel.leaveGroup() }
                is GroupLocationSharingViewModel.UiEvent.StartGroupLocationSharingCodeActivity ->
                    startActivity(GroupLocationSharingCodeActivity.createIntent(this, event.code))
                is GroupLocationSharingViewModel.UiEvent.StartGroupLocationSharingJoinActivity ->
                    startActivity(GroupLocationSharingJoinActivity.createIntent(this))
            }
        }
    }

    override fun onDestroy() {
        // Work is cancelled only when the destroy is not part of a configuration change, since the
        // view model lives on through one.
        if (!isChangingConfigurations) viewModel.cancelJob()
        super.onDestroy()
    }

    private fun showJoinPlanGroupDialog() {
        RidgeDialog(this).apply {
            title(R.string.group_location_sharing_plan_dialog_title)
            message(R.string.group_location_sharing_plan_dialog_message)
            positiveButton(R.string.group_location_sharing_plan_dialog_ok_button) { viewModel.joinGroup() }
            // The negative button gets no action, so declining does not join.
            negativeButton(R.string.group_location_sharing_plan_dialog_cancel_button)
            show()
        }
    }

    companion object {
        fun createIntent(context: Context, from: String): Intent {
            // Records the caller's string under the key "from".
            return Intent(context, GroupLocationSharingActivity::class.java).putExtra("from", from)
        }
    }
}
