/*
 * Shows the safe-watch recipient list and runs adding, editing, saving and leaving through a
 * SafeWatchViewModel. onCreate installs a back handler, sets the content view, wires clicks,
 * subscribes to the event bus and view model LiveData, then requests the first load. The view
 * model drives the screen through recipients, hasPendingChange and an events stream, which the
 * activity turns into progress, toasts, dialogs or navigation. The result launchers chain: a
 * permission grant opens the contact picker, a picked contact opens the recipient editor, and an
 * OK editor result or any return from line sharing reloads the list.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.extension.showErrorToast
import app.extension.showToast
import app.res.R
import app.ui.binding.ListScreenBinding4
import app.view.showConfirmDialog
import app.viewmodel.SafeWatchViewModel
import event.RecipientsChangedEvent
import event.SafeWatchRecipientChangedEvent
import jp.co.cymefen.util.AlertDialogHelper
import jp.co.cymefen.util.ContactPicker
import jp.co.cymefen.util.PermissionHelper
import jp.co.cymefen.util.ProgressBarController
import jp.co.cymefen.util.RecipientDialogs
import jp.co.cymefen.view.adapter.recyclerview.SafeWatchRecipientListAdapter
import jp.co.cymefen.view.customview.RidgeDialog

class SafeWatchRecipientListActivity : Hilt_SafeWatchRecipientListActivity() {
    /**
     * Lazy, so the view is inflated on first use, which is setContentView in onCreate.
     */
    private val binding by lazy { ListScreenBinding4.inflate(layoutInflater) }
    private val viewModel: SafeWatchViewModel by viewModels()
    private val adapter by lazy { SafeWatchRecipientListAdapter() }
    /**
     * Wraps binding.progressBar and drives the StartLoading and EndLoading events.
     */
    private val progressController by lazy { ProgressBarController(binding.progressBar) }

    companion object {
        fun createIntent(context: Context) =
            Intent(context, SafeWatchRecipientListActivity::class.java)
    }

    /**
     * Launchers are registered as property initializers, so they exist before the activity starts,
     * as registerForActivityResult requires.
     */
    private val editSafeWatchRecipientLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only an OK result reloads, so a cancelled edit leaves the list as it is.
            viewModel.loadRecipients()
        }
    }

    private val pickContactLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // result.data is passed on unchecked, so the helper receives it even when it is null.
            RecipientDialogs.launchEditorFromIntent(this, result.data, editSafeWatchRecipientLauncher)
        }
    }

    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (PermissionHelper.isPermissionGranted(this, android.Manifest.permission.READ_CONTACTS)) {
            ContactPicker.launchEmailPicker(this, pickContactLauncher)
        } else {
            PermissionHelper.showContactsRationale(this)
        }
    }

    private val shareLineLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Reloads whatever result code the sharing flow returns.
        viewModel.loadRecipients()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is always enabled, so system back goes through the same confirm path as the
        // toolbar home button.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showBackConfirmDialog()
            }
        })
        setContentView(binding.root)
        bindView()
        subscribeBus()
        subscribeUi()
        // The first load passes true; every later reload in this activity calls loadRecipients
        // with no argument.
        viewModel.loadRecipients(true)
    }

    private fun bindView() {
        setSupportActionBarWithOverflowIcon(binding.toolbar, R.string.safe_watch_recipient_list_title)
        binding.messageText.setOnClickListener {
            // Started without a result launcher, so any refresh after this screen depends on the
            // bus events handled in onSubscribeEventBus.
            startActivity(SafeWatchRecipientListEditActivity.createIntent(this))
        }
        binding.retryButton.setOnClickListener {
            // Its enabled state is set by the hasPendingChange observer in subscribeUi.
            viewModel.saveRecipient()
        }
        binding.list.adapter = adapter
        // With no item animator, submitList updates appear without change animations.
        binding.list.itemAnimator = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            showBackConfirmDialog()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showBackConfirmDialog() {
        // Finishes at once when the selection is unchanged; otherwise finishing waits for the
        // confirm dialog's callback.
        if (viewModel.isSelectionUnchanged()) {
            finish()
            return
        }
        RidgeDialog(this).showConfirmDialog {
            finish()
        }
    }

    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)
        // Both bus event types trigger the same plain reload.
        if (event is SafeWatchRecipientChangedEvent) {
            viewModel.loadRecipients()
            return
        }
        if (event is RecipientsChangedEvent) {
            viewModel.loadRecipients()
        }
    }

    private fun subscribeUi() {
        viewModel.recipients.observe(this) { recipients ->
            adapter.submitList(recipients)
        }
        viewModel.hasPendingChange.observe(this) { enabled ->
            binding.retryButton.isEnabled = enabled
        }
        viewModel.events.observe(this) { event ->
            when (event) {
                is SafeWatchViewModel.SafeWatchEvent.StartLoading -> progressController.showLoading()
                is SafeWatchViewModel.SafeWatchEvent.EndLoading -> progressController.showContent()
                is SafeWatchViewModel.SafeWatchEvent.ShowToast -> this.showToast(event.textResId)
                is SafeWatchViewModel.SafeWatchEvent.ShowErrorToast -> showErrorToast(this, event.throwable)
                is SafeWatchViewModel.SafeWatchEvent.ShowSuccessRidgeToast -> AlertDialogHelper.showMessage(this, event.textResId)
                is SafeWatchViewModel.SafeWatchEvent.ShowErrorRidgeToast -> {
                    // textResId takes priority over throwable; when both are null, no dialog is
                    // shown.
                    val textResId = event.textResId
                    if (textResId != null) {
                        AlertDialogHelper.showMessageRes(this, textResId)
                        return@observe
                    }
                    val throwable = event.throwable
                    if (throwable != null) {
                        AlertDialogHelper.showErrorDialog(this, throwable)
                    }
                }
                is SafeWatchViewModel.SafeWatchEvent.Finish -> finish()
                is SafeWatchViewModel.SafeWatchEvent.ShowPremiumEnableMenu -> {
                    // The add menu receives all three result launchers; its last lambda opens a
                    // confirmation sheet whose confirm action calls registerLine.
                    RecipientDialogs.showAddRecipientMenu(this, editSafeWatchRecipientLauncher, pickContactLauncher, permissionLauncher) {
                        RecipientDialogs.showAddConfirmationSheet(this) { viewModel.registerLine() }
                    }
                }
                is SafeWatchViewModel.SafeWatchEvent.ShowProgress -> showProgress(R.string.common_processing)
                is SafeWatchViewModel.SafeWatchEvent.HideProgress -> hideProgress()
                is SafeWatchViewModel.SafeWatchEvent.LineRegistration -> {
                    // Returning from the share flow reloads the list through shareLineLauncher.
                    RecipientDialogs.shareInvitationLine(this, event.recipient, shareLineLauncher)
                }
                is SafeWatchViewModel.SafeWatchEvent.OpenPremiumLp -> {
                    // The string passed with the intent is the only context the premium screen
                    // gets from here.
                    startActivity(PremiumShortLpActivity.createIntent(this, "safe_watch_add_destination"))
                }
            }
        }
    }
}
