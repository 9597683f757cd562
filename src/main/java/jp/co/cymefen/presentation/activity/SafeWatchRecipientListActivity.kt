/*
 * Shows the safe-watch recipient list and keeps it in step with the view model, which the activity
 * drives by calling load after each change it notices. Recipients reach the list from three
 * places: the edit screen, a contact picked from the contacts provider, or a LINE share flow, each
 * wired through its own activity-result launcher. The view model's one-off UiEffect events are
 * turned into toasts, progress indicators, menus, dialogs or navigation. Event-bus notifications
 * about added or deleted recipients also trigger a reload. Both the system back gesture and the
 * toolbar home button go through the same leave-confirmation check.
 */
package jp.co.cymefen.presentation.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint
import N5.R
import R5.ActivitySafeWatchRecipientListBinding
import W5.ContactPermissionHelper
import W5.ContactPickerHelper
import W5.ProgressController
import W5.RidgeToastHelper
import W5.SafeWatchRecipientHelper
import d6.DialogHelper
import d6.ToastHelper
import i6.SafeWatchRecipientAddedEvent
import i6.SafeWatchRecipientDeletedEvent
import jp.co.cymefen.presentation.adapter.recyclerview.SafeWatchRecipientListAdapter
import jp.co.cymefen.presentation.view.RidgeDialog
import jp.co.cymefen.presentation.viewmodel.SafeWatchRecipientListViewModel
import jp.co.cymefen.presentation.viewmodel.SafeWatchRecipientListViewModel.UiEffect

@AndroidEntryPoint
class SafeWatchRecipientListActivity : Hilt_SafeWatchRecipientListActivity() {

    /**
     * setContentView runs on first access, so the layout is inflated when bindView first reads
     * binding in onCreate, not when the activity is constructed.
     */
    private val binding: ActivitySafeWatchRecipientListBinding by lazy {
        DataBindingUtil.setContentView(this, R.layout.activity_safe_watch_recipient_list)
    }
    private val viewModel: SafeWatchRecipientListViewModel by viewModels()

    private val adapter: SafeWatchRecipientListAdapter by lazy { SafeWatchRecipientListAdapter() }
    /**
     * Lazy because it reads binding, so it must not be touched before the layout is inflated.
     */
    private val progressController: ProgressController by lazy {
        ProgressController(binding.progressBar)
    }

    /**
     * Launchers are created as fields so they are registered before the activity starts, as the
     * Activity Result API requires. A reload happens only on RESULT_OK, so a cancelled edit leaves
     * the list as it is.
     */
    private val editSafeWatchRecipientLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            viewModel.load()
        }
    }

    /**
     * A picked contact goes on to the edit screen through editSafeWatchRecipientLauncher, so the
     * list reloads only once that edit returns RESULT_OK.
     */
    private val pickContactLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            SafeWatchRecipientHelper.addFromContact(
                this,
                result.data,
                editSafeWatchRecipientLauncher
            )
        }
    }

    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        // The granted flag is ignored and the permission is checked again, so the picker opens
        // only when READ_CONTACTS is actually held; otherwise the helper asks again.
        if (ContactPermissionHelper.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
            ContactPickerHelper.pickContact(this, pickContactLauncher)
        } else {
            ContactPermissionHelper.requestPermission(this)
        }
    }

    private val shareLineLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Reloads whatever the result code, because the share flow's outcome cannot be read from
        // the result.
        viewModel.load()
    }

    private fun bindView() {
        setSupportActionBarWithOverflowIcon(binding.toolbar, R.string.safe_watch_recipient_list_title)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        binding.addButton.setOnClickListener {
            startActivity(SafeWatchRecipientListEditActivity.createIntent(this))
        }
        binding.recyclerView.adapter = adapter
        // With no item animator, a resubmitted list redraws at once without change animations.
        binding.recyclerView.itemAnimator = null
    }

    // Leaves right away when an active recipient is selected, otherwise asks before leaving
    private fun showBackConfirmDialog() {
        if (viewModel.isActiveRecipientSelected()) {
            finish()
            return
        }
        DialogHelper.showConfirmDialog(RidgeDialog(this)) {
            finish()
        }
    }

    private fun subscribeUi() {
        viewModel.items.observe(this) {
            adapter.submitList(it)
        }

        viewModel.uiEffect.observe(this) {
            when (it) {
                is UiEffect.StartLoading -> progressController.show()
                is UiEffect.EndLoading -> progressController.hide()
                is UiEffect.ShowToast -> ToastHelper.showToast(this, it.textResId)
                is UiEffect.ShowErrorToast -> ToastHelper.showErrorToast(this, it.throwable)
                is UiEffect.ShowSuccessRidgeToast -> RidgeToastHelper.showSuccess(this, it.textResId)
                is UiEffect.ShowErrorRidgeToast -> {
                    // The text resource takes precedence; the throwable is tried only when
                    // textResId is null, and when both are null nothing is shown.
                    it.textResId?.let { textResId -> RidgeToastHelper.showRidgeToast(this, textResId) }
                        ?: it.throwable?.let { throwable -> RidgeToastHelper.showErrorRidgeToast(this, throwable) }
                }
                is UiEffect.Finish -> finish()
                is UiEffect.ShowPremiumEnableMenu -> {
                    SafeWatchRecipientHelper.showPremiumEnableMenu(
                        this,
                        editSafeWatchRecipientLauncher,
                        pickContactLauncher,
                        permissionLauncher,
                    ) {
                        // Picking the LINE option asks the view model for a new LINE recipient,
                        // which can lead to a LineRegistration effect.
                        SafeWatchRecipientHelper.showLineRecipientDialog(this) {
                            viewModel.loadNewLineRecipient()
                        }
                    }
                }
                is UiEffect.ShowProgress -> showProgress(R.string.loading)
                is UiEffect.HideProgress -> hideProgress()
                is UiEffect.LineRegistration -> {
                    SafeWatchRecipientHelper.shareLineRegistration(
                        this,
                        it.recipient,
                        shareLineLauncher
                    )
                }
                is UiEffect.OpenPremiumLp -> startActivity(
                    PremiumLpActivity.createIntent(
                        this@SafeWatchRecipientListActivity,
                        "safe_watch_add_destination"
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with the activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed and every back press goes through the confirmation check.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showBackConfirmDialog()
            }
        })
        // bindView attaches the adapter before subscribeUi starts delivering list data.
        bindView()
        subscribeBus()
        subscribeUi()
        viewModel.load(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Handling home here makes the toolbar up arrow act the same as the back gesture.
                showBackConfirmDialog()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)
        // Both events reload the whole list instead of patching single items.
        when (event) {
            is SafeWatchRecipientAddedEvent -> {
                viewModel.load()
            }

            is SafeWatchRecipientDeletedEvent -> {
                viewModel.load()
            }
        }
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, SafeWatchRecipientListActivity::class.java)
    }
}
