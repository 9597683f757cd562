/*
 * A form that collects a watch recipient's name and email, used both to edit an existing recipient
 * and to add a new one. Text watchers copy every change into viewModel.name and viewModel.email.
 * The view model then drives the submit button through submitEnabled. Tapping submit calls
 * onSubmit, and the outcome returns as events: progress show/hide, an error toast, a mobile
 * carrier dialog that must be confirmed before postRecipient runs, or Finish. Finish sets
 * RESULT_OK only after a confirmation dialog. Leaving with any input asks the user before
 * discarding it.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import app.ui.binding.FormBinding2
import dagger.hilt.android.AndroidEntryPoint
import app.extension.showErrorToast
import jp.co.cymefen.domain.entity.SafeWatchRecipient
import jp.co.cymefen.util.MentionWatcherFactory
import jp.co.cymefen.util.RecipientDialogs
import jp.co.cymefen.view.customview.RidgeDialog
import app.res.ResourceIds
import app.view.showConfirmDialog
import app.view.setLinkText
import app.viewmodel.SafeWatchRecipientViewModel
import app.viewmodel.SafeWatchRecipientViewModel.SafeWatchViewEvent

@AndroidEntryPoint
class SafeWatchRecipientEditActivity : Hilt_SafeWatchRecipientEditActivity() {

    companion object {
        /**
         * The edit variant puts the recipient's name and email into extras. The other variant puts
         * none, for adding a new recipient.
         */
        fun createIntent(activity: Activity, recipient: SafeWatchRecipient): Intent {
            return Intent(activity, SafeWatchRecipientEditActivity::class.java)
                .putExtra("extra_name", recipient.name)
                .putExtra("extra_email", recipient.email)
        }

        fun createIntent(context: Context): Intent {
            return Intent(context, SafeWatchRecipientEditActivity::class.java)
        }
    }

    private val viewModel: SafeWatchRecipientViewModel by viewModels()
    private val binding by lazy { FormBinding2.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // With input present, the user must confirm discarding it. Otherwise the
                    // screen closes without setting a result.
                    if (viewModel.hasInput()) {
                        showDiscardChangesDialog()
                    } else {
                        finish()
                    }
                }
            }
        )
        setContentView(binding.root)
        bindView()
        subscribeUi()
    }

    private fun bindView() {
        setSupportActionBar(binding.toolbar)
        setTitle(ResourceIds.safeWatchRecipientEditTitle)
        // This repeats the back callback's check instead of calling the dispatcher, so both places
        // must change together.
        binding.toolbar.setNavigationOnClickListener {
            if (viewModel.hasInput()) {
                showDiscardChangesDialog()
            } else {
                finish()
            }
        }
        binding.submitButton.setOnClickListener {
            viewModel.onSubmit()
        }

        binding.nameInput.apply {
            // The text is set before the watcher is added, so the initial fill does not write back
            // into the view model.
            setText(viewModel.name)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The whole current text is copied on every change, so viewModel.name always
                    // matches the field.
                    viewModel.name = s.toString()
                }

                override fun afterTextChanged(s: Editable?) = Unit
            })
        }

        binding.emailInput.apply {
            // As with the name, the value is set before either watcher is attached.
            setText(viewModel.email)
            // Appends the chosen domain to the typed text and moves the cursor to the end
            addTextChangedListener(
                MentionWatcherFactory.createWatcher(
                    this@SafeWatchRecipientEditActivity,
                    object : MentionWatcherFactory.ResultListener {
                        override fun getResult(domain: String) {
                            setText(String.format("%s%s", text, domain))
                            setSelection(text.toString().length)
                        }
                    }
                )
            )
            // This watcher is added after the domain watcher, so it sees every change, including
            // text set by the domain result.
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    viewModel.email = s.toString()
                }

                override fun afterTextChanged(s: Editable?) = Unit
            })
        }

        binding.title.setLinkText(
            ResourceIds.safeWatchRecipientNotice,
            ResourceIds.safeWatchRecipientNoticeLink,
        ) {
            // Tapping the link part of the notice opens the help article in WebViewActivity.
            startActivity(
                WebViewActivity.createIntent(
                    this,
                    "https://help.example/hc/ja/articles/900000920526"
                )
            )
        }
    }

    private fun showMobileCarrierDialog() {
        RidgeDialog(this).apply {
            title(ResourceIds.mobileCarrierDialogTitle)
            message(ResourceIds.mobileCarrierDialogMessage)
            positiveButton(ResourceIds.mobileCarrierDialogButton) {
                // The recipient is posted only when the user accepts this dialog. Dismissing it
                // posts nothing.
                viewModel.postRecipient()
            }
            show()
            showKeyboardIfInputExist()
        }
    }

    private fun showDiscardChangesDialog() {
        RidgeDialog(this).showConfirmDialog {
            // Confirming the discard closes the screen without a result.
            finish()
        }
    }

    private fun subscribeUi() {
        viewModel.submitEnabled.observe(this) { enabled ->
            binding.submitButton.isEnabled = enabled
        }
        viewModel.events.observe(this) { event ->
            when (event) {
                is SafeWatchViewEvent.ShowProgress -> {
                    showProgress()
                }
                is SafeWatchViewEvent.HideProgress -> {
                    hideProgress()
                }
                is SafeWatchViewEvent.Finish -> {
                    // Finish waits for the user to acknowledge this dialog. Only then is RESULT_OK
                    // set, unlike the discard and no-input exits.
                    RecipientDialogs.showConfirmDialog(this@SafeWatchRecipientEditActivity) {
                        setResult(RESULT_OK)
                        finish()
                    }
                }
                is SafeWatchViewEvent.ShowErrorToast -> {
                    showErrorToast(event.throwable)
                }
                is SafeWatchViewEvent.ShowMobileCarrierDialog -> {
                    showMobileCarrierDialog()
                }
            }
        }
    }
}
