/*
 * Shows the hello-comm setting: a switch stored in PreferenceRepository, and a local-push toggle
 * that is visible only while that switch is on. The switch's state follows
 * BluetoothPermissionHelper.status. renderHelloCommView re-reads it on every resume, on every
 * Bluetooth adapter state broadcast and after the permission request returns. Changing the switch
 * saves the preference, shows a toast and sends a local ACTION_STREET_PASS_STATE_CHANGED
 * broadcast. The receiver registered in onCreate is released in onDestroy, and onCreate also logs
 * an analytics event tagged with the "from" extra.
 */
package jp.co.cymefen.presentation.activity

import R5.HelloCommSettingBinding
import N5.R
import Y5.BluetoothPermissionHelper
import d6.ToastUtils
import e6.Analytics
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.presentation.service.LogService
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
import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class HelloCommSettingActivity : Hilt_HelloCommSettingActivity() {
    companion object {
        /**
         * "from" is read only by sendFirebaseLog, as the analytics tag.
         */
        fun createIntent(context: Context, from: String): Intent =
            Intent(context, HelloCommSettingActivity::class.java).putExtra("from", from)
    }

    private lateinit var binding: HelloCommSettingBinding

    @Inject
    lateinit var safeWatchRepo: SafeWatchRepository

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    /**
     * Fires on each Bluetooth adapter state change while the activity exists, so the switch
     * updates when Bluetooth is turned on or off without leaving the screen.
     */
    private val blueToothBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            renderHelloCommView()
        }
    }

    private fun bindView() {
        val toolbar = binding.toolbar
        setSupportActionBarWithOverflowIcon(toolbar, R.string.hello_comm_setting_title)
        renderHelloCommView()
        // The comparison matters because enableHelloCommSwitch sets isChecked in code, which also
        // fires this listener. Only a change from the stored value saves, toasts and broadcasts.
        binding.helloCommSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked != preferenceRepo.isHelloCommSwitchedOn()) setIsHelloCommEnabled(isChecked)
        }
        // Set before the listener is attached, so the initial value is not written back to
        // preferences.
        binding.notificationSettingItem.isChecked = preferenceRepo.isHelloCommLocalPushEnabled()
        binding.notificationSettingItem.setOnCheckedChangeListener { _, isChecked ->
            preferenceRepo.setHelloCommLocalPushEnabled(isChecked)
        }
    }

    /**
     * Greys out the switch, shows the given reason as subText and hides the notification item. It
     * attaches a click listener that requests Bluetooth permission while shouldRequest is true,
     * and otherwise opens settings.
     */
    private fun disableHelloCommSwitch(stringRes: Int) {
        binding.helloCommSwitch.run {
            subText = getString(stringRes)

            isEnabled = false
            setOnClickListener {
                if (BluetoothPermissionHelper.instance.shouldRequest(this@HelloCommSettingActivity)) {
                    BluetoothPermissionHelper.instance.requestPermission(this@HelloCommSettingActivity)
                } else {
                    BluetoothPermissionHelper.instance.openSettings(this@HelloCommSettingActivity)
                }
            }
        }
        setNotificationSettingVisibility(false)
    }

    private fun enableHelloCommSwitch() {
        binding.helloCommSwitch.run {
            // Removes the permission or settings listener that an earlier disabled state may have
            // attached.
            setOnClickListener(null)
            isEnabled = true
            subText = null
            isChecked = preferenceRepo.isHelloCommSwitchedOn()
        }
        // Visibility follows the stored preference, not the switch view.
        setNotificationSettingVisibility(preferenceRepo.isHelloCommSwitchedOn())
    }

    private fun renderHelloCommView() {
        // Only three status codes are handled. For any other value the switch keeps whatever state
        // it already had.
        when (BluetoothPermissionHelper.instance.status(this)) {
            1004 -> {
                disableHelloCommSwitch(R.string.hello_comm_setting_permission_not_granted_label)
            }

            1002 -> {
                disableHelloCommSwitch(R.string.hello_comm_setting_bluetooth_off_label)
                // Same as 1004, except the listener is cleared straight away, so tapping the
                // switch neither requests permission nor opens settings.
                binding.helloCommSwitch.setOnClickListener(null)
            }

            1001 -> {
                enableHelloCommSwitch()
            }
        }
    }

    private fun sendFirebaseLog() {
        // An intent without "from" is logged with an empty string.
        val from = intent.getStringExtra("from") ?: ""
        Analytics.getInstance(this)
            .logEvent("hello_com", from, preferenceRepo.isSaving())
    }

    private fun setIsHelloCommEnabled(isEnabled: Boolean) {
        preferenceRepo.setHelloCommSwitchedOn(isEnabled)
        ToastUtils.showToast(this, getString(if (isEnabled) R.string.hello_comm_setting_hello_com_on else R.string.hello_comm_setting_hello_com_off))
        val intent = Intent(LogService.ACTION_STREET_PASS_STATE_CHANGED)
        // Sent through LocalBroadcastManager, so only receivers registered locally in this process
        // get it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        setNotificationSettingVisibility(isEnabled)
    }

    private fun setNotificationSettingVisibility(isVisible: Boolean) {
        binding.notificationSettingItem.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.saving_hello_comm_setting)
        // Paired with unregisterReceiver in onDestroy, which throws if this registration did not
        // happen.
        registerReceiver(blueToothBroadcastReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        bindView()
        sendFirebaseLog()
        if (BluetoothPermissionHelper.instance.shouldRequest(this)) {
            // Registered inside onCreate, before the activity is started, as the Activity Result
            // API requires. The callback ignores which permissions were granted and re-renders
            // from the current status.
            val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                renderHelloCommView()
            }
            launcher.launch(BluetoothPermissionHelper.instance.permissions())
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.open_source_setting, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(blueToothBroadcastReceiver)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Handled items return true. Anything else falls through to super.
            android.R.id.home -> finish()
            R.id.open_source -> startActivity(WebViewActivity.createIntent(this, "https://help.example/hc/ja/articles/900000920486"))
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Re-rendering here also picks up changes made in the system settings screen opened by
        // openSettings.
        renderHelloCommView()
    }
}
