/*
 * Shows the safe-watch setting, rendered from the view model's recipient and insurance LiveData.
 * Taps and view-model events open other screens through activity-result launchers, and every
 * return path ends in viewModel.load(): always through reloadLauncher, and only on RESULT_OK
 * through editRecipientLauncher. Adding a recipient can chain several launchers: the permission
 * request, then the email picker, then the editor, and finally a reload. The observers are
 * attached before the first load in onCreate.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import app.extension.showErrorToast
import app.extension.showToast
import app.format.SafeWatchRecipientTextFormatter
import app.res.ResourceIds
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.util.ContactPicker
import jp.co.cymefen.util.PermissionHelper
import jp.co.cymefen.util.RecipientDialogs
import jp.co.cymefen.view.customview.PhoneNumberAuthIntroDialog
import jp.co.cymefen.viewmodel.SafeWatchSettingViewModel
import res.LayoutIds
import res.R

/**
 * The safe-watch setting: the active recipient, which opens the recipients (or, with none yet,
 * the menu that adds the first one), and the insurance banner for users who are not insured.
 */
@AndroidEntryPoint
class SafeWatchSettingActivity : Hilt_SafeWatchSettingActivity() {

    companion object {
        fun createIntent(context: Context, from: String): Intent =
            Intent(context, SafeWatchSettingActivity::class.java).putExtra("from", from)
    }

    /**
     * Scoped to this activity through viewModels(), so loaded recipients and pending events
     * survive configuration changes.
     */
    private val viewModel: SafeWatchSettingViewModel by viewModels()

    /**
     * The recipients, the editor and the phone number input can all change what this screen
     * shows, so each returns to a reload.
     */
    private val reloadLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.load()
    }

    /**
     * The launchers are field initializers because registerForActivityResult must be called before
     * the activity is started. A cancelled editor leaves the screen unchanged.
     */
    private val editRecipientLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.load()
        }
    }

    /**
     * A picked contact's result data is handed to the editor, whose result then returns through
     * editRecipientLauncher. A cancelled pick does nothing.
     */
    private val pickContactLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            RecipientDialogs.launchEditorFromIntent(this, result.data, editRecipientLauncher)
        }
    }

    /**
     * The callback ignores the granted flag and re-checks READ_CONTACTS itself. When the
     * permission is denied, nothing opens and no message is shown.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (PermissionHelper.isPermissionGranted(this, android.Manifest.permission.READ_CONTACTS)) {
            ContactPicker.launchEmailPicker(this, pickContactLauncher)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_safe_watch_setting)
        findViewById<Toolbar>(R.id.toolbar).apply {
            setTitle(ResourceIds.safe_watch_title)
            setNavigationOnClickListener { finish() }
        }
        val recipientText = findViewById<TextView>(R.id.safe_watch_recipient)
        recipientText.setOnClickListener {
            // With a recipient the list chooses the active one and adds more; with none the list
            // has nothing to show, so the first one is added from here.
            if (viewModel.hasRecipient()) {
                reloadLauncher.launch(SafeWatchRecipientListActivity.createIntent(this))
            } else {
                viewModel.checkPremiumMenu()
            }
        }
        val insuranceBanner = findViewById<View>(R.id.safe_watch_insurance_banner)
        insuranceBanner.setOnClickListener { viewModel.onInsuranceBannerClick() }

        // The emitted value is ignored; the text comes from getActiveRecipient. With no active
        // recipient, the list title string is shown instead.
        viewModel.recipientsLiveData.observe(this) {
            recipientText.text = viewModel.getActiveRecipient()?.let { SafeWatchRecipientTextFormatter.getPrimaryText(it, this) }
                ?: getString(ResourceIds.safe_watch_recipient_list_title)
        }
        // True shows the banner, and false removes it from the layout with GONE rather than
        // leaving blank space.
        viewModel.insuredLiveData.observe(this) { showBanner ->
            insuranceBanner.visibility = if (showBanner) View.VISIBLE else View.GONE
        }
        // LineRegistration and ShowAuthDialog return through reloadLauncher. The add-recipient
        // menu receives three launchers plus a LINE option, and ShowLimitDialog opens the premium
        // page with SAFE_WATCH_LIMIT. Event types without a branch fall to else and are ignored.
        viewModel.eventsLiveData.observe(this) { event ->
            when (event) {
                is SafeWatchSettingViewModel.ViewEvent.ShowProgress -> showProgress()
                is SafeWatchSettingViewModel.ViewEvent.HideProgress -> hideProgress()
                is SafeWatchSettingViewModel.ViewEvent.LoadFailure -> showErrorToast(event.throwable)
                is SafeWatchSettingViewModel.ViewEvent.ShowError -> showErrorToast(event.throwable)
                is SafeWatchSettingViewModel.ViewEvent.LineRegistration ->
                    RecipientDialogs.shareInvitationLine(this, event.recipient, reloadLauncher)
                is SafeWatchSettingViewModel.ViewEvent.LineNotInstalled -> showToast(ResourceIds.lineShareUnavailable)
                is SafeWatchSettingViewModel.ViewEvent.ShowAuthDialog ->
                    PhoneNumberAuthIntroDialog.show(this, "safe_watch", reloadLauncher)
                is SafeWatchSettingViewModel.ViewEvent.ShowPremiumEnableMenu ->
                    RecipientDialogs.showAddRecipientMenu(this, editRecipientLauncher, pickContactLauncher, permissionLauncher) {
                        // registerLine runs only after the user accepts the confirmation sheet.
                        RecipientDialogs.showAddConfirmationSheet(this) { viewModel.registerLine() }
                    }
                is SafeWatchSettingViewModel.ViewEvent.ShowLimitDialog ->
                    startActivity(PremiumShortLpActivity.createIntent(this, PremiumShortLpActivity.LimitType.SAFE_WATCH_LIMIT))
                is SafeWatchSettingViewModel.ViewEvent.OpenWebView -> startActivity(WebViewActivity.createIntent(this, event.url))
                else -> Unit
            }
        }
        // Called last, so the first recipients, the insurance state and any events it produces
        // reach observers that are already attached.
        viewModel.load()
    }
}
