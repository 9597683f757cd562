/*
 * Settings screen for the hello communication feature, with a main switch and a notification
 * switch. The main switch's enabled state, subtext and click action follow
 * BluetoothPermissionHelper.getState. That state is re-read on create, on resume, on every
 * Bluetooth adapter state broadcast and after the permission request returns. Toggling the switch
 * stores the choice, shows a toast and sends a local broadcast with LogService's street-pass
 * action. The notification switch is shown only while the main switch is usable and on.
 */
package jp.co.cymefen.presentation.activity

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
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dagger.hilt.android.AndroidEntryPoint
import ed.ToastHelper
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.presentation.service.LogService
import mc.R
import qc.HelloCommunicationSettingBinding
import zc.BluetoothPermissionHelper

@AndroidEntryPoint
class HelloCommunicationSettingActivity: Hilt_HelloCommunicationSettingActivity() {
    private lateinit var binding: HelloCommunicationSettingBinding
    @Inject lateinit var preferenceRepo: PreferenceRepository
    @Inject lateinit var safeWatchRepo: SafeWatchRepository

    private fun bindView() {
        val toolbar: Toolbar = binding.toolbar
        setSupportActionBarWithOverflowIcon(toolbar, R.string.hello_communication_settings_title)

        // Rendering runs before the checked-change listener is attached, so the isChecked
        // assignment in enableHelloCommSwitch on first render cannot reach setIsHelloCommEnabled.
        renderHelloCommView()

        binding.helloCommSwitch.setOnCheckedChangeListener { _, checked ->
            setIsHelloCommEnabled(checked)
        }

        // Reads and writes its own preference directly; only its visibility depends on the main
        // switch.
        binding.notificationSwitch.isChecked = preferenceRepo.isHelloCommLocalPushEnabled
        binding.notificationSwitch.setOnCheckedChangeListener { _, checked ->
            preferenceRepo.isHelloCommLocalPushEnabled = checked
        }
    }

    private fun disableHelloCommSwitch(@StringRes messageId: Int) {
        val message = getString(messageId)
        binding.helloCommSwitch.subText = message
        binding.helloCommSwitch.isEnabled = false
        // While disabled, a click sends the user to app settings if permission is already granted,
        // otherwise it asks for the permission again.
        binding.helloCommSwitch.setOnClickListener {
            if (BluetoothPermissionHelper.isPermissionGranted(this)) {
                BluetoothPermissionHelper.openAppSettings(this)
            } else {
                BluetoothPermissionHelper.requestPermission(
                    this,
                )
            }
        }
        // Hidden because the feature cannot run while the main switch is disabled.
        setNotificationSettingVisibility(false)
    }

    private fun enableHelloCommSwitch() {
        binding.helloCommSwitch.setOnClickListener(null)
        binding.helloCommSwitch.isEnabled = true
        binding.helloCommSwitch.subText = null
        // Restores the stored choice, and the notification switch's visibility is set from the
        // same value.
        binding.helloCommSwitch.isChecked = preferenceRepo.isHelloCommSwitchedOn
        setNotificationSettingVisibility(preferenceRepo.isHelloCommSwitchedOn)
    }

    private fun renderHelloCommView() {
        // 1001 enables the switch. 1002 disables it with the system message and then removes the
        // click listener just set, leaving no click action. 1004 disables it with the permission
        // message and keeps that listener. Any other value leaves the view as it was.
        when(BluetoothPermissionHelper.getState(this)){
            1001 -> {
                enableHelloCommSwitch()
            }
            1002 -> {
                disableHelloCommSwitch(R.string.hello_comm_disabled_by_system)
                binding.helloCommSwitch.setOnClickListener(null)
            }
            1004 -> {
                disableHelloCommSwitch(R.string.hello_comm_disabled_by_permission)
            }
        }
    }

    private fun setIsHelloCommEnabled(enabled: Boolean) {
        preferenceRepo.isHelloCommSwitchedOn = enabled

        val message = getString(if (enabled) R.string.safe_watch_turned_on else R.string.safe_watch_turned_off)
        ToastHelper.show(this, message)

        // Sent through LocalBroadcastManager, so only receivers in this process get it.
        val intent = Intent(LogService.ACTION_STREET_PASS_STATE_CHANGED)
        LocalBroadcastManager.getInstance((this)).sendBroadcast(intent)

        setNotificationSettingVisibility(enabled)
    }

    /**
     * Reacts to any Bluetooth adapter state change by re-rendering. It is registered in onCreate
     * and unregistered in onDestroy, so the two calls must stay paired.
     */
    private val blueToothBroadcastReceiver = object: BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            renderHelloCommView()
        }
    }

    private fun setNotificationSettingVisibility(visible: Boolean) {
        binding.notificationSwitch.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_hello_communication_settings)

        registerReceiver(blueToothBroadcastReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        bindView()

        // The launcher is registered during onCreate and launched at once. Its callback re-renders
        // whatever the user granted or denied.
        if (!BluetoothPermissionHelper.isPermissionGranted(this)) {
            // 直接権限をリクエストする
            val requestPermissionsLauncher = registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) {
                // 必要な権限がすべて付与されたか確認し、UIを更新
                renderHelloCommView()
            }
            requestPermissionsLauncher.launch(BluetoothPermissionHelper.getPermissions())
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_hello_communication_settings, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            // Selecting the item with id pb opens a fixed help page in WebViewActivity.
            R.id.pb -> {
                startActivity(WebViewActivity.createIntent(this, "https://help.example/hc/ja/articles/900000920486"))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Picks up permission or Bluetooth changes made while away, such as in the app settings
        // opened from the disabled switch.
        renderHelloCommView()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(blueToothBroadcastReceiver)
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, HelloCommunicationSettingActivity::class.java)
        }
    }
}
