/*
 * Shows a recipient list for editing and deleting, bound to a Hilt-provided view model through
 * data binding. The model's item list is fed into a RecyclerView adapter, and its delete count
 * drives a text label. One-shot UI effects from the model trigger loading indicators, a confirm
 * dialog, toasts or closing the screen. onCreate binds the views, then attaches observers, then
 * asks the model to load. Confirming the dialog sends control back to the model's
 * deleteRecipients, whose outcome returns as further effects.
 */
package jp.co.cymefen.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.afollestad.materialdialogs.MaterialDialog
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ActivitySafeWatchRecipientListEditBinding
import jp.co.cymefen.presentation.adapter.recyclerview.SafeWatchRecipientListEditAdapter
import jp.co.cymefen.presentation.view.ProgressController
import jp.co.cymefen.presentation.view.RidgeToast
import jp.co.cymefen.presentation.viewmodel.SafeWatchRecipientListEditViewModel
import jp.co.cymefen.util.showErrorToast
import jp.co.cymefen.util.showToast

@AndroidEntryPoint
class SafeWatchRecipientListEditActivity : Hilt_SafeWatchRecipientListEditActivity() {
    /**
     * The first access inflates and sets the layout, so bindView must touch binding in onCreate
     * before any observer uses a view.
     */
    private val binding: ActivitySafeWatchRecipientListEditBinding by lazy {
        DataBindingUtil.setContentView(this, R.layout.activity_safe_watch_recipient_list_edit)
    }

    private val viewModel: SafeWatchRecipientListEditViewModel by viewModels()

    private val adapter: SafeWatchRecipientListEditAdapter by lazy { SafeWatchRecipientListEditAdapter() }

    /**
     * Driven only by the StartLoading and EndLoading effects; the ShowProgress and HideProgress
     * effects take a different path that carries a text resource.
     */
    private val progressController: ProgressController by lazy { ProgressController(binding.progressBar) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindView()
        subscribeUi()

        // Runs after subscribeUi so the observers are already attached when loaded data or loading
        // effects arrive.
        viewModel.load()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow closes the screen without calling any deletion on the model.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun bindView() {
        setSupportActionBarWithOverflowIcon(binding.toolbar, title = R.string.safe_watch_recipient_list_edit_title)

        // Without a lifecycle owner, LiveData expressions in the layout would not update.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.recyclerView.adapter = adapter
        // Disables the RecyclerView's default item animations when the list is resubmitted.
        binding.recyclerView.itemAnimator = null
    }

    private fun subscribeUi() {
        viewModel.items.observe(this) { items ->
            adapter.submitList(items)
        }

        // A count of 3 gives the formatted string with 3 filled in; 0 or less gives the
        // empty-count string instead.
        viewModel.deleteRecipientCount.observe(this) { deleteRecipientCount ->
            binding.deleteRecipientCountText.text = if (deleteRecipientCount > 0) {
                getString(R.string.safe_watch_recipient_list_edit_delete_count, deleteRecipientCount)
            } else {
                getString(R.string.safe_watch_recipient_list_edit_delete_count_empty)
            }
        }

        viewModel.uiEffect.observe(this) { uiEffect ->
            when (uiEffect) {
                is SafeWatchRecipientListEditViewModel.UiEffect.StartLoading -> progressController.show()
                is SafeWatchRecipientListEditViewModel.UiEffect.EndLoading -> progressController.hide()
                is SafeWatchRecipientListEditViewModel.UiEffect.ShowProgress -> showProgress(uiEffect.textResId)
                is SafeWatchRecipientListEditViewModel.UiEffect.HideProgress -> hideProgress()
                is SafeWatchRecipientListEditViewModel.UiEffect.ShowConfirmDialog -> showConfirmDialog(uiEffect.count)
                is SafeWatchRecipientListEditViewModel.UiEffect.ShowToast -> showToast(uiEffect.textResId)
                is SafeWatchRecipientListEditViewModel.UiEffect.ShowErrorToast -> showErrorToast(uiEffect.throwable)
                is SafeWatchRecipientListEditViewModel.UiEffect.ShowErrorRidgeToast -> RidgeToast.showError(this@SafeWatchRecipientListEditActivity, uiEffect.throwable)
                is SafeWatchRecipientListEditViewModel.UiEffect.Finish -> finish()
            }
        }
    }

    private fun showConfirmDialog(count: Int) {
        MaterialDialog(this).show {
            title(text = getString(R.string.safe_watch_recipient_list_edit_dialog_title))
            message(text = getString(R.string.safe_watch_recipient_list_edit_dialog_message, count))
            // The model deletes only after this explicit confirmation; cancel just dismisses the
            // dialog.
            positiveButton(R.string.safe_watch_recipient_list_edit_delete) {
                viewModel.deleteRecipients()
                dismiss()
            }
            negativeButton(android.R.string.cancel) {
                dismiss()
            }
        }
    }

    companion object {
        /**
         * Carries no extras, so the screen relies on the model's load for all of its data.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, SafeWatchRecipientListEditActivity::class.java)
        }
    }
}
