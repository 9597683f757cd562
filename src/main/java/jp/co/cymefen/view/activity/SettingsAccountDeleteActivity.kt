/*
 * Runs the account deletion settings screen, driven by DeleteAccountViewModel. onCreate wires the
 * views and attaches observers to three LiveData streams, and only then calls loadScreens. uiState
 * switches the layout between the loading, failure, premium and delete states. The submit button
 * first tries popScreen; when that returns false, a confirm dialog calls deleteAccount with the
 * typed text. The progress stream drives a horizontal progress dialog, and success moves on to the
 * intro screen.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.CheckedTextView
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FormScreenBinding
import app.extension.showErrorToast
import app.extension.showFormattedToast
import jp.co.cymefen.util.ProgressBarController
import jp.co.cymefen.view.customview.ProgressHorizontalDialog
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.model.ResponseStateProgress
import app.res.DrawableIds
import app.res.ResourceIds
import app.viewmodel.DeleteAccountViewModel
import app.view.setLinkText

@AndroidEntryPoint
class SettingsAccountDeleteActivity : Hilt_SettingsAccountDeleteActivity() {
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SettingsAccountDeleteActivity::class.java)
        }
    }

    private val binding by lazy { FormScreenBinding.inflate(layoutInflater) }
    private lateinit var viewModel: DeleteAccountViewModel
    /**
     * Switches between the progress bar and the scrolling content. It must exist before
     * subscribeUi, because the uiState observer uses it.
     */
    private lateinit var progressController: ProgressBarController
    /**
     * Lazy, so the dialog is created only when the first progress update arrives. Its message
     * lambda ignores both arguments and returns the same string.
     */
    private val progressDialog by lazy {
        ProgressHorizontalDialog(this, null, { _, _ -> getString(ResourceIds.account_delete_progress_message) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        progressController = ProgressBarController(binding.formProgressBar, binding.contentScrollView)
        viewModel = ViewModelProvider(this).get(DeleteAccountViewModel::class.java)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        bindView()
        subscribeUi()
        // The observers are attached above, so the states this call produces reach the UI.
        viewModel.loadScreens()
    }

    private fun bindView() {
        binding.toolbar.title = getString(ResourceIds.account_delete_title)
        binding.toolbar.setNavigationOnClickListener { finish() }
        // The toggled checked state goes to setLoading and comes back through viewModel.loading,
        // which sets whether the submit button is enabled.
        binding.inputSwitch.setOnClickListener { it as CheckedTextView
            it.toggle()
            viewModel.setLoading(it.isChecked)
        }
        binding.submitButton.setOnClickListener {
            // When popScreen returns true, the tap ends here; only false opens the confirmation.
            if (!viewModel.popScreen()) {
                showConfirmDialog()
            }
        }
        bindPremiumView()
    }

    private fun showConfirmDialog() {
        val dialog = RidgeDialog(this).apply {
            icon(DrawableIds.account_delete_dialog_icon)
            title(ResourceIds.account_delete_confirm_title)
            message(ResourceIds.account_delete_confirm_message)
            // The input text is read when the positive button is pressed, not when the dialog
            // opens.
            positiveButton(ResourceIds.account_delete_confirm_button, null, true, false) { viewModel.deleteAccount(this@SettingsAccountDeleteActivity, binding.inputEditText.text.toString()) }
            negativeButton(android.R.string.cancel)
            cancelable(true)
        }
        dialog.show()
        dialog.showKeyboardIfInputExist()
    }

    //region bindViews
    private fun bindPremiumView() {
        // Opens a help article in WebViewActivity when the link label is tapped.
        binding.formMessage.setLinkText(ResourceIds.premium_link_message, ResourceIds.premium_link_label,) {
            startActivity(WebViewActivity.createIntent(
                context = this,
                url = "https://help.example/hc/ja/articles/900000930903"
            ))
        }
    }
    //endregion

    private fun subscribeUi() {
        viewModel.uiState.observe(this) { uiState ->
            when (uiState.screen) {
                DeleteAccountViewModel.Screen.LOADING -> {
                    progressController.showLoading()
                }

                // A load failure shows the error and closes the screen.
                DeleteAccountViewModel.Screen.FAILURE -> {
                    showErrorToast(this@SettingsAccountDeleteActivity, uiState.error)
                    progressController.showContent()
                    finish()
                }

                // The premium and delete states set the header and footer visibility in opposite
                // ways and use different submit labels.
                DeleteAccountViewModel.Screen.PREMIUM -> {
                    progressController.showContent()
                    binding.contentHeader.visibility = View.GONE
                    binding.formFooter.visibility = View.VISIBLE
                    binding.submitButton.setText(ResourceIds.submit_button_premium)
                }

                DeleteAccountViewModel.Screen.DELETE -> {
                    progressController.showContent()
                    binding.contentHeader.visibility = View.VISIBLE
                    binding.formFooter.visibility = View.GONE
                    binding.submitButton.setText(ResourceIds.submit_button_delete)
                }
            }
        }

        // The enabled state follows the loading value directly: true enables submit.
        viewModel.loading.observe(this) { isLoading ->
            binding.submitButton.isEnabled = isLoading
        }

        viewModel.progress.observe(this) { progress ->
            when (progress) {
                is ResponseStateProgress.Loading -> {
                    // Each Loading update redraws the dialog with its progress and max values.
                    progressDialog.show(progress.progress, progress.max)
                }

                is ResponseStateProgress.Success -> {
                    progressDialog.dismiss()
                    // On success the dialog closes, a toast appears and the intro screen starts
                    // with true; this activity does not call finish here.
                    this@SettingsAccountDeleteActivity.showFormattedToast(ResourceIds.account_delete_success_message, 0)
                    IntroActivity.start(this@SettingsAccountDeleteActivity, true)
                }

                is ResponseStateProgress.Failure -> {
                    // A deletion failure closes the dialog, shows the error and closes the screen.
                    progressDialog.dismiss()
                    showErrorToast(this@SettingsAccountDeleteActivity, progress.throwable)
                    finish()
                }
            }
        }
    }
}
