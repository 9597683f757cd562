/*
 * Lets the user view and change their notification preferences by category. onCreate wires up the
 * toolbar, the save button and five switches, then fetches the current UserNotificationSetting off
 * the main thread. On success the result is stored in setting and pushed into the switches; on
 * failure the screen closes. Each switch listener writes straight into that same setting object,
 * and save sends it back, so setting must be loaded before any switch change or save runs.
 */
package jp.co.cymefen.presentation.activity

import N5.Layout
import N5.Strings
import R5.SettingsNotificationNewsBinding
import W5.ProgressController
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import d6.Messages
import dagger.hilt.android.AndroidEntryPoint
import e6.RemoteConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import jp.co.cymefen.domain.entity.UserNotificationSetting
import jp.co.cymefen.domain.usecase.UserUseCase

@AndroidEntryPoint
class SettingsNotificationNewsActivity : Hilt_SettingsNotificationNewsActivity() {
    private lateinit var binding: SettingsNotificationNewsBinding
    private lateinit var progressController: ProgressController

    /**
     * Holds the fetched settings. It is lateinit, so it stays unassigned until the fetch succeeds,
     * and reading it earlier throws.
     */
    private lateinit var setting: UserNotificationSetting

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var remoteConfig: RemoteConfig

    companion object {
        /**
         * Only the calling activity is needed and no extras are added, because the screen fetches
         * its own data in onCreate.
         */
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, SettingsNotificationNewsActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, Layout.t1)
        // Given the progress bar, the scroll view and the save button, with show() and hide()
        // called around the fetch.
        progressController = ProgressController(binding.progressBar, binding.scrollView, binding.saveButton)

        binding.toolbar.setTitle(Strings.Ek)
        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.saveButton.setOnClickListener { save() }

        // The insurance section is shown only when the remote config enables it
        if(remoteConfig.isInsuranceNotificationAvailable()) {
            binding.insuranceSwitch.visibility = View.VISIBLE
            binding.insuranceDivider.visibility = View.VISIBLE
            binding.insuranceSwitch.setOnCheckedChangeListener { _, isChecked ->
                setting.insuranceNotificationEnabled = isChecked
            }
            binding.insuranceHeader.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the hidden insurance section takes no layout space.
            binding.insuranceSwitch.visibility = View.GONE
            binding.insuranceDivider.visibility = View.GONE
            binding.insuranceHeader.visibility = View.GONE
        }

        // This replaces the listener set inside the branch above, so the insurance field is
        // updated the same way whether or not the section is visible.
        binding.insuranceSwitch.setOnCheckedChangeListener { _, isChecked ->
            setting.insuranceNotificationEnabled = isChecked
        }

        binding.storeSwitch.setOnCheckedChangeListener { _, isChecked ->
            setting.storeNotificationEnabled = isChecked
        }

        binding.magazineSwitch.setOnCheckedChangeListener { _, isChecked ->
            setting.magazineNotificationEnabled = isChecked
        }

        binding.premiumSwitch.setOnCheckedChangeListener { _, isChecked ->
            setting.premiumNotificationEnabled = isChecked
        }

        binding.promotionSwitch.setOnCheckedChangeListener { _, isChecked ->
            setting.promotionNotificationEnabled = isChecked
        }

        requestMyAccountInfo()
    }

    private fun render(setting: UserNotificationSetting) {
        // Setting isChecked may fire the listeners from onCreate, which write the same value back
        // into setting, so rendering leaves it unchanged.
        binding.insuranceSwitch.isChecked = setting.insuranceNotificationEnabled
        binding.storeSwitch.isChecked = setting.storeNotificationEnabled
        binding.magazineSwitch.isChecked = setting.magazineNotificationEnabled
        binding.premiumSwitch.isChecked = setting.premiumNotificationEnabled
        binding.promotionSwitch.isChecked = setting.promotionNotificationEnabled
    }

    private fun requestMyAccountInfo() {
        progressController.show()

        // subscribeOn runs the request on the io scheduler and observeOn delivers the result on
        // the main thread, where the views are touched.
        disposables.add(userUseCase.getUserNotificationSetting()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    progressController.hide()
                    setting = response
                    render(setting) },
                {
                    // On any error the screen closes, because without a loaded setting neither the
                    // switches nor save can be used.
                    progressController.hide()
                    finish() }))
    }

    private fun save() {
        showProgress()
        // Sends the whole setting object, holding every switch's current state, not just the
        // fields that changed.
        disposables.add(userUseCase.updateUserNotificationSetting(setting)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    dismissProgress()
                    // A confirmation message is shown, then the screen closes.
                    Messages.show(this, Strings.Pd)
                    finish() },
                {
                    // On failure the screen stays open and setting keeps the user's choices, so
                    // save can be pressed again.
                    dismissProgress()
                    Messages.showError(this, it) }))
    }
}
