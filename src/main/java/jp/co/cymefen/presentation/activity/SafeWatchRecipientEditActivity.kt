/*
 * Hosts the screen for editing a watch recipient's email address: it inflates a data-bound layout
 * wired to SafeWatchRecipientEditViewModel, then reacts to the view model's one-off UI effects.
 * Leaving through system back or the toolbar arrow goes through the same check: if the view model
 * reports edits, a discard confirmation appears, otherwise the screen closes. A mobile-carrier
 * confirmation dialog sits between the view model's request and postRecipient, and a Finish effect
 * returns RESULT_OK to the caller.
 */
package jp.co.cymefen.presentation.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.R
import R5.SafeWatchRecipientEditBinding
import W5.ActivityUtils
import W5.DomainWatcherUtils
import d6.setLinkText
import d6.showConfirm
import d6.showErrorToast
import jp.co.cymefen.domain.entity.SafeWatchRecipient
import jp.co.cymefen.presentation.view.RidgeDialog
import jp.co.cymefen.presentation.viewmodel.SafeWatchRecipientEditViewModel

@AndroidEntryPoint
class SafeWatchRecipientEditActivity : Hilt_SafeWatchRecipientEditActivity() {
    companion object {
        /**
         * Puts the recipient's name and email into the Intent as "extra_name" and "extra_email".
         */
        fun createIntent(activity: Activity, recipient: SafeWatchRecipient): Intent {
            return Intent(activity, SafeWatchRecipientEditActivity::class.java)
                .putExtra("extra_name", recipient.name)
                .putExtra("extra_email", recipient.email)
        }

        /**
         * Builds an Intent with no extras.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, SafeWatchRecipientEditActivity::class.java)
        }
    }

    private val viewModel: SafeWatchRecipientEditViewModel by viewModels()
    private lateinit var binding: SafeWatchRecipientEditBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered enabled, so it takes over system back for as long as this activity is alive;
        // its branch matches the toolbar navigation handler.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (viewModel.isRecipientEdited) {
                    showDiscardChangesDialog()
                } else {
                    finish()
                }
            }
        })
        // binding is lateinit, so it must be assigned before bindView and subscribeUi read it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_safe_watch_recipient_edit)
        bindView()
        subscribeUi()
    }

    private fun bindView() {
        // Without a lifecycle owner, LiveData expressions in the layout would not update.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.toolbar.title = getString(R.string.safe_watch_recipient_edit_title)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            if (viewModel.isRecipientEdited) {
                showDiscardChangesDialog()
            } else {
                finish()
            }
        }
        // Appends the chosen mail domain to the typed address and moves the cursor to the end
        binding.editText.addTextChangedListener(
            DomainWatcherUtils.create(
                this,
                object : DomainWatcherUtils.OnDomainResultListener {
                    override fun getResult(domain: String) {
                        binding.editText.setText(String.format("%s%s", binding.editText.text.toString(), domain))
                        // Puts the cursor at the end, index 13 in the example above.
                        binding.editText.setSelection(binding.editText.text.toString().length)
                    }
                }
            )
        )
        binding.noticeTextView.setLinkText(
            R.string.safe_watch_recipient_edit_notice,
            R.string.safe_watch_recipient_edit_notice_link
        ) {
            startActivity(
                WebViewActivity.createIntent(
                    this@SafeWatchRecipientEditActivity,
                    "https://help.example/hc/ja/articles/900000920526"
                )
            )
        }
    }

    private fun subscribeUi() {
        // Observing with the activity as owner delivers effects only while it is started; null or
        // unlisted effects fall to the empty else branch.
        viewModel.uiEffect.observe(this) { uiEffect: SafeWatchRecipientEditViewModel.UiEffect? ->
            when (uiEffect) {
                is SafeWatchRecipientEditViewModel.UiEffect.ShowProgress -> showProgress()
                is SafeWatchRecipientEditViewModel.UiEffect.HideProgress -> hideProgress()
                is SafeWatchRecipientEditViewModel.UiEffect.Finish -> {
                    ActivityUtils.finishWithResult(this) {
                        // The result is set before finish so the caller receives RESULT_OK.
                        setResult(RESULT_OK)
                        finish()
                    }
                }

                is SafeWatchRecipientEditViewModel.UiEffect.ShowErrorToast -> showErrorToast(uiEffect.throwable)
                is SafeWatchRecipientEditViewModel.UiEffect.ShowMobileCarrierDialog -> showMobileCarrierDialog()
                else -> {}
            }
        }
    }

    private fun showMobileCarrierDialog() {
        RidgeDialog(this).apply {
            title(R.string.safe_watch_recipient_edit_mobile_carrier_check_dialog_title)
            message(R.string.safe_watch_recipient_edit_mobile_carrier_check_dialog_text)
            positiveButton(R.string.safe_watch_recipient_edit_mobile_carrier_check_dialog_button) {
                // The recipient is posted only when the user taps the positive button; dismissing
                // the dialog posts nothing.
                viewModel.postRecipient()
            }
            show()
        }
    }

    private fun showDiscardChangesDialog() {
        // finish runs only if the user confirms; otherwise the screen stays open with the edits
        // intact.
        showConfirm(RidgeDialog(this)) { finish() }
    }
}
