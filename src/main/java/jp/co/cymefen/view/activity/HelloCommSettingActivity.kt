/*
 * Settings screen for the Hello Comm feature. secondSwitch stores isHelloCommSwitchedOn, and
 * firstSwitch stores isHelloCommLocalPushEnabled; firstSwitch is shown only while the feature is
 * on. renderHelloCommView reads the Bluetooth state code from BleSharingManager and either enables
 * secondSwitch with the saved value or disables it with a subtext. It runs on creation, on every
 * resume, on every Bluetooth adapter state broadcast and after the permission dialog is answered.
 * When the user flips secondSwitch, the new value is saved, a toast is shown and a local broadcast
 * is sent.
 */
package jp.co.cymefen.view.activity

import app.analytics.AppAnalytics
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ble.BleSharingManager
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SwitchSettingsBinding2
import app.extension.showToast
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.view.service.LogService
import res.MenuIds
import app.res.ResourceIds
import app.res.ViewIds

/**
 * Hilt injects both repositories during super.onCreate, so preferenceRepo must not be read before
 * that call.
 */
@AndroidEntryPoint
class HelloCommSettingActivity : Hilt_HelloCommSettingActivity() {

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    @Inject
    lateinit var safeWatchRepo: SafeWatchRepository

    private val binding: SwitchSettingsBinding2 by lazy { SwitchSettingsBinding2.inflate(layoutInflater) }

    /**
     * The intent's extras are ignored; every adapter state change simply triggers a full
     * re-render.
     */
    private val blueToothBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            renderHelloCommView()
        }
    }

    companion object {

        /**
         * The "from" value is only read by sendFirebaseLog, where it is sent as an analytics
         * parameter.
         */
        fun createIntent(context: Context, from: String): Intent {
            return Intent(context, HelloCommSettingActivity::class.java).putExtra("from", from)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        // This receiver is registered for the whole lifetime from onCreate to onDestroy, so state
        // changes are handled even while the screen is in the background.
        this.registerReceiver(blueToothBroadcastReceiver, filter)

        bindView()
        sendFirebaseLog()
        val sharingManager = BleSharingManager
        // The launcher is registered in onCreate because AndroidX requires registration before the
        // activity is started; the result map is ignored and the view is re-rendered whether or
        // not permissions were granted.
        if (sharingManager.needsPermissionRequest(this)) {
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                // Re-render once the permission dialog has been answered
                renderHelloCommView()
            }.launch(sharingManager.getPermissions())
        }
    }

    private fun bindView() {
        val toolbar = binding.toolbar
        setSupportActionBarWithOverflowIcon(toolbar, ResourceIds.helloCommSettingTitle)
        renderHelloCommView()
        // The listener is attached before renderHelloCommView can set isChecked again (for example
        // from onResume); it only acts when the new state differs from the saved value, so those
        // programmatic changes do not write the value, show a toast or send a broadcast.
        binding.secondSwitch.setOnCheckedChangeListener { _, checked ->
            if (checked != preferenceRepo.isHelloCommSwitchedOn) setIsHelloCommEnabled(checked)
        }
        // The checked state is set before the listener is attached, so loading the saved value
        // does not write it back.
        binding.firstSwitch.setChecked(preferenceRepo.isHelloCommLocalPushEnabled)
        binding.firstSwitch.setOnCheckedChangeListener { _, checked -> preferenceRepo.isHelloCommLocalPushEnabled = checked }
    }

    /**
     * This leaves secondSwitch off-limits for toggling and routes a tap either to the permission
     * dialog, while permissions are still needed, or to the Bluetooth enable request. The
     * notification switch is hidden in both cases.
     */
    private fun disableHelloCommSwitch(stringId: Int) {
        binding.secondSwitch.setSubText(getString(stringId))
        binding.secondSwitch.isEnabled = false
        binding.secondSwitch.setOnClickListener {
             val sharingManager = BleSharingManager
            if(sharingManager.needsPermissionRequest(this)){
                sharingManager.showPermissionDialog(this)
            } else {
                sharingManager.requestEnableBluetooth(this);
            }
        }
        setNotificationSettingVisibility(false)
    }

    /**
     * Removing the click listener set by disableHelloCommSwitch keeps taps from opening the
     * permission or Bluetooth prompts once the switch is usable.
     */
    private fun enableHelloCommSwitch() {
        binding.secondSwitch.setOnClickListener(null)
        binding.secondSwitch.isEnabled = true
        binding.secondSwitch.setSubText(null)
        // Setting isChecked here goes through the listener from bindView, which ignores it because
        // the value matches the saved one.
        binding.secondSwitch.setChecked(preferenceRepo.isHelloCommSwitchedOn)
        setNotificationSettingVisibility(preferenceRepo.isHelloCommSwitchedOn)
    }

    private fun renderHelloCommView() {
        val bluetoothSharingManager = BleSharingManager
        // Code 1001 enables the switch, and codes 1002 and 1004 disable it with different
        // messages; any other code leaves the switch as it was.
        when (bluetoothSharingManager.getBluetoothState(this)) {
            1001 -> {
                enableHelloCommSwitch()
            }
            1002 -> {
                disableHelloCommSwitch(ResourceIds.helloCommUnavailableMessage)
                // This drops the click listener that disableHelloCommSwitch just set, so in this
                // state tapping the disabled switch does nothing.
                binding.secondSwitch.setOnClickListener(null)
            }
            1004 -> {
                disableHelloCommSwitch(ResourceIds.helloCommBluetoothOffMessage)
            }
        }
    }

    private fun sendFirebaseLog() {
        // A missing "from" extra is logged as an empty string.
        val from = intent.getStringExtra("from") ?: ""
        AppAnalytics.getInstance(this).logFunctionSetting("hello_com", from, preferenceRepo.isSaving)
    }

    /**
     * Only the secondSwitch listener calls this, and only when the value differs from the saved
     * one, so each call really changes the stored setting.
     */
    private fun setIsHelloCommEnabled(enabled: Boolean) {
        preferenceRepo.isHelloCommSwitchedOn = enabled
        val message = getString(if (enabled) ResourceIds.helloCommEnabledMessage else ResourceIds.helloCommDisabledMessage)
        showToast(message)

        // The broadcast carries no extras and stays inside the app process.
        val intent = Intent(LogService.ACTION_STREET_PASS_STATE_CHANGED)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        setNotificationSettingVisibility(enabled)
    }

    private fun setNotificationSettingVisibility(visible: Boolean) {
        binding.firstSwitch.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // This unregisters the receiver registered in onCreate.
        this.unregisterReceiver(blueToothBroadcastReceiver)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuIds.helloCommSettingMenu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Both handled items return true to consume the event; any other item is passed to
            // super.
            android.R.id.home -> finish()
            ViewIds.helpItem -> {
                val url = "https://help.app.example/hc/ja/articles/900000920486"
                startActivity(WebViewActivity.createIntent(this, url))
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Re-rendering here picks up permission changes made outside the app, for example in
        // system settings.
        renderHelloCommView()
    }
}
