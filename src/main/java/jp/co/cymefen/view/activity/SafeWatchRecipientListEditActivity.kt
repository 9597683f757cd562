/*
 * Lets the user choose safe-watch recipients and delete them. The view model publishes three
 * streams that this activity only renders: the recipient list, the selected count and one-off UI
 * events. The delete button does not delete anything. It asks the view model to confirm, which
 * comes back as a ShowConfirmDialog event. Only the dialog's positive button calls
 * deleteSelectedRecipients. The setup order in onCreate is bindView, then subscribeUi, then load.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.extension.showErrorToast
import app.extension.showToast
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.databinding.ActivitySafeWatchRecipientListEditBinding
import jp.co.cymefen.util.AlertDialogHelper
import jp.co.cymefen.util.ProgressBarController
import jp.co.cymefen.view.adapter.recyclerview.SafeWatchRecipientListEditAdapter
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.viewmodel.SafeWatchRecipientListEditViewModel
import res.R

@AndroidEntryPoint
class SafeWatchRecipientListEditActivity : Hilt_SafeWatchRecipientListEditActivity() {
    /**
     * Inflated lazily. The first access is setContentView in onCreate, so the views exist before
     * bindView touches them.
     */
    private val binding by lazy { ActivitySafeWatchRecipientListEditBinding.inflate(layoutInflater) }

    /**
     * Scoped to this activity through viewModels(), so the list, the selection and the events
     * survive configuration changes.
     */
    private val viewModel: SafeWatchRecipientListEditViewModel by viewModels()

    private val adapter: SafeWatchRecipientListEditAdapter by lazy { SafeWatchRecipientListEditAdapter() }

    /**
     * Drives binding.progressBar for StartLoading and EndLoading only. ShowProgress and
     * HideProgress go through showProgress and hideProgress instead.
     */
    private val progressController: ProgressBarController by lazy { ProgressBarController(binding.progressBar) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // bindView attaches the adapter and the click listener that the observers in subscribeUi
        // rely on.
        bindView()
        subscribeUi()

        // Loading begins only after the observers are attached, so the first items and events are
        // received.
        viewModel.load()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow just closes the screen; no delete is triggered from it.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun bindView() {
        setSupportActionBarWithOverflowIcon(binding.toolbar, R.string.safe_watch_recipient_list_edit_title)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // Animations are turned off so rows do not flash when each submitted list replaces items
        // in place.
        binding.recyclerView.itemAnimator = null
        // This only requests confirmation. The view model answers with a ShowConfirmDialog event
        // that carries the count to show.
        binding.deleteButton.setOnClickListener { viewModel.showDeleteConfirmation() }
    }

    private fun subscribeUi() {
        // Each emitted list fully replaces the adapter's contents through submitList.
        viewModel.recipients.observe(this) { items ->
            adapter.submitList(items)
        }

        // Zero or less shows the empty-count text; any positive count is formatted into the
        // delete-count string.
        viewModel.selectedCount.observe(this) { count ->
            binding.deleteRecipientCountText.text = if (count > 0) {
                getString(R.string.safe_watch_recipient_list_edit_delete_count, count)
            } else {
                getString(R.string.safe_watch_recipient_list_edit_delete_count_empty)
            }
            // For example, a count of 0 disables the button and shows the empty text, while a
            // count of 2 enables it with the formatted "2" text.
            binding.deleteButton.isEnabled = count > 0
        }

        // Each event maps to exactly one UI action. ShowErrorRidgeToast opens an error dialog
        // through AlertDialogHelper rather than a toast, and Finish closes the screen.
        viewModel.events.observe(this) { event ->
            when (event) {
                is SafeWatchRecipientListEditViewModel.UiEvent.StartLoading -> progressController.showLoading()
                is SafeWatchRecipientListEditViewModel.UiEvent.EndLoading -> progressController.showContent()
                is SafeWatchRecipientListEditViewModel.UiEvent.ShowProgress -> showProgress(event.textResId)
                is SafeWatchRecipientListEditViewModel.UiEvent.HideProgress -> hideProgress()
                is SafeWatchRecipientListEditViewModel.UiEvent.ShowConfirmDialog -> showConfirmDialog(event.count)
                is SafeWatchRecipientListEditViewModel.UiEvent.ShowToast -> showToast(event.textResId)
                is SafeWatchRecipientListEditViewModel.UiEvent.ShowErrorToast -> showErrorToast(event.throwable)
                is SafeWatchRecipientListEditViewModel.UiEvent.ShowErrorRidgeToast -> AlertDialogHelper.showErrorDialog(this, event.throwable)
                is SafeWatchRecipientListEditViewModel.UiEvent.Finish -> finish()
            }
        }
    }

    private fun showConfirmDialog(count: Int) {
        RidgeDialog(this).apply {
            title(text = getString(R.string.safe_watch_recipient_list_edit_dialog_title))
            message(text = getString(R.string.safe_watch_recipient_list_edit_dialog_message, count))
            // Deletion starts only after the user confirms here; the dialog shows the same count
            // the view model sent with ShowConfirmDialog.
            positiveButton(R.string.safe_watch_recipient_list_edit_delete, useSecondaryColor = true) {
                viewModel.deleteSelectedRecipients()
            }
            // Cancel only dismisses the dialog; nothing is sent to the view model, so the
            // selection stays.
            negativeButton(android.R.string.cancel)
            show()
        }
    }

    companion object {
        /**
         * The intent carries no extras, because the view model gets everything it needs from
         * load().
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, SafeWatchRecipientListEditActivity::class.java)
        }
    }
}
