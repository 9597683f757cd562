/*
 * Shows one switch for the account's receiveMessageFollowOnly flag and saves it. On create the
 * account is loaded through userUseCase in lifecycleScope, stored in the account field and shown
 * on the switch. Toggling edits that held object in place, and the throw button sends it to
 * saveAccount and then closes the screen. Until loading succeeds the field is null, so toggles are
 * dropped and save does nothing.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.extension.showErrorToast
import app.extension.showFormattedToast
import app.res.ResourceIds
import app.ui.binding.ScrollSwitchBinding
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Account
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.ProgressBarController
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SettingsAccountMessageActivity : Hilt_SettingsAccountMessageActivity() {
    @Inject
    lateinit var userUseCase: UserUseCase

    companion object {
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, SettingsAccountMessageActivity::class.java)
        }
    }

    private var account: Account? = null
    private val binding by lazy { ScrollSwitchBinding.inflate(layoutInflater) }
    private val progressController by lazy {
        ProgressBarController(
            binding.loading,
            binding.layoutContent,
            binding.throwButton
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbar.apply {
            setTitle(ResourceIds.messageSettingsTitle)
            setNavigationOnClickListener {
                finish()
            }
        }

        binding.throwButton.setOnClickListener {
            save()
        }

        // Writes straight into the held Account, so the saved object already carries the latest
        // switch state without reading the view again.
        binding.switchItem.setOnCheckedChangeListener { _, isChecked ->
            account?.receiveMessageFollowOnly = isChecked
        }

        requestMyAccountInfo()
    }

    private fun render() {
        // If account is null the elvis returns before setChecked, so the switch keeps its default
        // state.
        binding.switchItem.setChecked(account?.receiveMessageFollowOnly ?: return)
    }

    private fun requestMyAccountInfo() {
        progressController.showLoading()
        // A failed load restores the content and closes the screen, because without an account
        // there is nothing to edit or save.
        lifecycleScope.launch(CoroutineExceptionHandler { _, _ ->
            progressController.showContent()
            finish()
        }) {
            val account = userUseCase.loadAccount()
            progressController.showContent()
            this@SettingsAccountMessageActivity.account = account
            render()
        }
    }

    private fun save() {
        // Captures the account into a local before launching, so the coroutine saves the object
        // held at click time; a null field means nothing has loaded and the click is ignored.
        val account = account ?: return
        showProgress()
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            dismissProgress()
            showErrorToast(throwable)
        }) {
            // If saveAccount throws, the lines after it are skipped and the handler hides progress
            // and shows the error, leaving the screen open for another try.
            userUseCase.saveAccount(account)
            dismissProgress()
            showFormattedToast(ResourceIds.settingsSavedMessage)
            finish()
        }
    }
}
