/*
 * Shows a screen of six notification switches for the user. It loads the current setting through
 * the injected use case and lets each switch toggle one flag on that loaded object. The tune-up
 * button saves the object. onCreate wires the toolbar, button and switch listeners, then starts
 * the load, which stores the result in the shared field and renders it. Both the switch listeners
 * and save rely on that field having been set by a successful load first.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SwitchListBinding
import app.extension.showErrorToast
import app.extension.showFormattedToast
import jp.co.cymefen.domain.entity.UserNotificationSetting
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.ProgressBarController
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.res.ResourceIds

@AndroidEntryPoint
class SettingsNotificationNewsActivity : Hilt_SettingsNotificationNewsActivity() {
    private val binding by lazy { SwitchListBinding.inflate(layoutInflater) }

    @Inject
    lateinit var userUseCase: UserUseCase

    private lateinit var progressController: ProgressBarController

    /**
     * Assigned only when the load succeeds, so a switch toggle or save before that would read an
     * uninitialized lateinit and throw.
     */
    private lateinit var setting: UserNotificationSetting

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        progressController = ProgressBarController(binding.progressBar, binding.scrollTwoButton, binding.buttonTuneup)
        binding.toolbar.run {
            setTitle(ResourceIds.notificationNewsTitle)
            setNavigationOnClickListener { finish() }
        }
        binding.buttonTuneup.setOnClickListener {
            save()
        }
        // Each listener writes straight into the loaded setting object, so the switches and the
        // object stay in step without a separate copy; render's setChecked calls also fire these
        // listeners, which write back the same values.
        binding.switchDirect.setOnCheckedChangeListener {_, isChecked ->
            setting.isFurusatoNotificationEnabled = isChecked
        }
        binding.switchSix.setOnCheckedChangeListener {_, isChecked ->
            setting.isStoreNotificationEnabled = isChecked
        }
        binding.switchMapView.setOnCheckedChangeListener {_, isChecked ->
            setting.isMagazineNotificationEnabled = isChecked
        }
        binding.switchSeven.setOnCheckedChangeListener {_, isChecked ->
            setting.isPremiumNotificationEnabled = isChecked
        }
        binding.limitDeleteButton.setOnCheckedChangeListener {_, isChecked ->
            setting.isPromotionNotificationEnabled = isChecked
        }
        binding.switchSimple.setOnCheckedChangeListener {_, isChecked ->
            setting.isInsuranceNotificationEnabled = isChecked
        }
        requestMyAccountInfo()
    }

    /**
     * The parameter shadows the field, but after a load both refer to the same object.
     */
    private fun render(setting: UserNotificationSetting) {
        binding.switchSimple.setChecked(setting.isInsuranceNotificationEnabled)
        binding.switchSix.setChecked(setting.isStoreNotificationEnabled)
        binding.switchMapView.setChecked(setting.isMagazineNotificationEnabled)
        binding.switchSeven.setChecked(setting.isPremiumNotificationEnabled)
        binding.limitDeleteButton.setChecked(setting.isPromotionNotificationEnabled)
        binding.switchDirect.setChecked(setting.isFurusatoNotificationEnabled)
    }

    private fun requestMyAccountInfo() {
        progressController.showLoading()
        // If the load fails, the content is restored and the screen closes, since without a
        // setting no switch or save can work.
        val errorHandler = CoroutineExceptionHandler { _, _ ->
            progressController.showContent()
            finish()
        }
        lifecycleScope.launch(errorHandler) {
            val setting = userUseCase.getUserNotificationSetting()
            progressController.showContent()
            // The field is set before render so that the listeners fired by setChecked find it
            // initialized.
            this@SettingsNotificationNewsActivity.setting = setting
            render(setting)
        }
    }

    private fun save() {
        showProgress()
        // If saving fails, the screen stays open with an error toast, so the user can retry with
        // the same edited setting.
        val errorHandler = CoroutineExceptionHandler { _, e ->
            dismissProgress()
            showErrorToast(e)
        }
        lifecycleScope.launch(errorHandler) {
            userUseCase.saveUserNotificationSetting(setting)
            dismissProgress()
            showFormattedToast(ResourceIds.saveCompleted)
            // The screen closes only after the save call returns without throwing.
            finish()
        }
    }

    companion object {
        /**
         * Builds an explicit intent with no extras, because the screen loads its own data.
         */
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, SettingsNotificationNewsActivity::class.java)
        }
    }
}
