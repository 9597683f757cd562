/*
 * Shows the signed-in user's account settings as a list of detail rows and routes each row's tap
 * to another screen, a dialog or a view model call. AccountViewModel owns the data: its uiState
 * drives all row text and visibility, and its events stream drives toasts, progress dialogs, the
 * logout confirmation and navigation. The account is reloaded on every resume, after a
 * phone-number result and on an AccountUpdatedEvent from the event bus. Both observers are
 * attached in onCreate before the phone-auth intro is requested.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.DetailListBinding
import event.AccountUpdatedEvent
import app.extension.applySpans
import app.extension.getSerializableExtraCompat
import app.extension.showErrorToast
import app.extension.showToast
import jp.co.cymefen.domain.entity.Account
import jp.co.cymefen.domain.entity.Phone
import jp.co.cymefen.util.ClipboardHelper
import jp.co.cymefen.util.PhoneNumberMenu
import jp.co.cymefen.view.customview.ForbiddenOperationDialog
import jp.co.cymefen.view.customview.PhoneNumberAuthIntroDialog
import jp.co.cymefen.view.customview.ProgressHorizontalDialog
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.fragment.dialog.PhoneNumberAuthCompleteDialogFragment
import org.json.JSONException
import app.res.DrawableIds
import app.res.ResourceIds
import usecase.AccountDetailUsecase
import app.viewmodel.AccountViewModel

/**
 * Hilt-injected screen whose state lives entirely in AccountViewModel; the activity only renders
 * uiState and reacts to one-shot events.
 */
@AndroidEntryPoint
class SettingsAccountActivity : Hilt_SettingsAccountActivity() {

    companion object {
        /**
         * Builds a plain explicit intent with no extras, so callers pass nothing but the launching
         * activity.
         */
        fun createIntent(activity: Activity): Intent =
            Intent(activity, SettingsAccountActivity::class.java)
    }

    private val binding by lazy { DetailListBinding.inflate(layoutInflater) }
    private val viewModel: AccountViewModel by viewModels()
    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity is started. Any result other than RESULT_OK, such as a
     * cancel, returns without reloading.
     */
    private val phoneNumberInputLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult

        val authenticatedPhone = result.data?.getSerializableExtraCompat<Phone>("authenticated_phone")
        val changedPhone = result.data?.getSerializableExtraCompat<Phone>("changed_phone")

        // An authenticated phone takes precedence over a changed one. Only the authenticated case
        // shows the completion dialog.
        if (authenticatedPhone != null) {
            PhoneNumberAuthCompleteDialogFragment.show(supportFragmentManager)
            viewModel.updatePhone(authenticatedPhone)
        } else if (changedPhone != null) {
            viewModel.updatePhone(changedPhone)
        }

        // Reloads even when both extras are absent, so an OK result with no phone still refreshes
        // the rows.
        viewModel.load()
    }

    /**
     * Created lazily on first show. Its progress text ignores both numeric arguments and always
     * reads the same wait message.
     */
    private val logoutProgressDialog: ProgressHorizontalDialog by lazy {
        ProgressHorizontalDialog(
            context = this,
            dialogTitleResId = null,
            progressText = { _: Int, _: Int -> getString(ResourceIds.please_wait) },
        )
    }

    private fun renderMailAddress(account: Account) {
        // Confirmation comes from the current uiState user, not from the account passed in, and
        // counts as unconfirmed when no user is loaded yet.
        val emailConfirmed = viewModel.uiState.value?.user?.emailConfirmed ?: false

        // There are three cases: a confirmed email shows the address with the verified icon, an
        // unconfirmed email shows the unregistered label with the unverified icon, and no email
        // shows the not-registered label with no icon.
        when {
            account.hasEmail() && emailConfirmed -> {
                binding.detailSeven.setSubIcon(DrawableIds.ic_verified)
                binding.detailSeven.setDetailText(account.email)
            }

            account.hasEmail() && !emailConfirmed -> {
                binding.detailSeven.setSubIcon(DrawableIds.ic_unverified)
                binding.detailSeven.setDetailText(getString(ResourceIds.unregistered))
            }

            else -> {
                binding.detailSeven.setSubIcon(null)
                binding.detailSeven.setDetailText(getString(ResourceIds.not_register))
            }
        }
    }

    private fun renderPassWord(hasPassword: Boolean) {
        if (hasPassword) {
            binding.detailNine.setDetailText(getString(ResourceIds.change_password))
        } else {
            binding.detailNine.setDetailText(getString(ResourceIds.not_register))
        }
    }

    private fun renderPhoneNumber(account: Account) {
        // A null phone or any status other than the two listed falls to the else branch and shows
        // the not-registered label.
        when (account.phone?.phoneNumberStatus) {
            Phone.PhoneNumberStatus.Authenticated -> {
                binding.detailEleven.setSubIcon(DrawableIds.ic_verified)
                // Falls back to an empty string if the phone disappears between the status check
                // and this read.
                binding.detailEleven.setDetailText(account.phone?.numberWithHyphen ?: "", true)
            }

            Phone.PhoneNumberStatus.Registered -> {
                binding.detailEleven.setSubIcon(DrawableIds.ic_unverified)
                binding.detailEleven.setDetailText(getString(ResourceIds.unregistered), true)
            }

            else -> {
                binding.detailEleven.setSubIcon(null)
                binding.detailEleven.setDetailText(getString(ResourceIds.not_register), true)
            }
        }
    }

    private fun setupView() {
        binding.toolbar.setTitle(getString(ResourceIds.title_settings_account))
        binding.toolbar.setNavigationOnClickListener { finish() }

        // Copies the user id to the clipboard
        binding.detailTwelve.setOnClickListener {
            viewModel.uiState.value?.user?.let { user ->
                ClipboardHelper.copyToClipboard(
                    this,
                    user.id.toString(),
                    ResourceIds.copied_user_id
                )
            }
        }

        binding.detailEleven.setOnClickListener {
            // A null or empty number goes straight to number input. Otherwise the existing phone
            // gets a popup menu anchored to the row's text, which can delete it through
            // verifyPhoneNumber or relaunch input through the same result launcher.
            if (viewModel.uiState.value?.account?.phone?.number.isNullOrEmpty()) {
                phoneNumberInputLauncher.launch(PhoneNumberInputActivity.createIntent(this, "account"))
            } else {
                viewModel.uiState.value?.account?.phone?.let { phone ->
                    PhoneNumberMenu.showPhoneMenu(
                        activity = this,
                        view = binding.detailEleven.getDetailTextView(),
                        from = "account",
                        phone = phone,
                        deleteAction = { viewModel.verifyPhoneNumber() },
                        startAction = { intent -> phoneNumberInputLauncher.launch(intent) },
                    )
                }
            }
        }

        // Opens the email-address settings page in the in-app web view rather than a native
        // screen.
        binding.detailSeven.setOnClickListener {
            startActivity(
                WebViewActivity.createIntent(
                    this,
                    "https://account.example/settings/account/email-address?inapp=true"
                )
            )
        }

        binding.detailNine.setOnClickListener {
            // Missing account data counts as false for all three checks, because each is compared
            // with == true.
            val hasEmail = viewModel.uiState.value?.account?.hasEmail() == true
            val hasVerifiedPhone = viewModel.uiState.value?.account?.phone?.isAuthenticated == true
            val hasPassword = viewModel.uiState.value?.account?.hasPassword == true

            // A password screen opens only if the user already has a sign-in method. For example,
            // an email without a password opens the register screen, while no email, no verified
            // phone and no password shows the phone-auth prompt instead.
            if (hasEmail || hasVerifiedPhone || hasPassword) {
                if (hasPassword) {
                    startActivity(SettingsAccountEditPasswordActivity.createIntent(this))
                } else {
                    startActivity(SettingsAccountRegisterPasswordActivity.createIntent(this))
                }
            } else {
                RidgeDialog(this).apply {
                    icon(DrawableIds.ic_phone_auth)
                    title(ResourceIds.settings_account_password_add_phone_dialog_title)
                    message(ResourceIds.settings_account_password_add_phone_dialog_message)
                    positiveButton(ResourceIds.phone_auth) {
                        phoneNumberInputLauncher.launch(
                            PhoneNumberInputActivity.createIntent(
                                this@SettingsAccountActivity,
                                "account"
                            )
                        )
                    }
                    negativeButton(ResourceIds.cancel)
                    show()
                    showKeyboardIfInputExist()
                }
            }
        }

        binding.detailEight.setOnClickListener {
            startActivity(SettingsAccountMessageActivity.createIntent(this))
        }

        binding.detailFour.setOnClickListener {
            startActivity(SettingsCalendarActivity.createIntent(this))
        }

        binding.detailOne.setOnClickListener {
            startActivity(EditAllAveragePacePublicTypeActivity.createIntent(this))
        }

        binding.detailTwo.setOnClickListener {
            startActivity(SettingsBadgeVisibilityActivity.createIntent(this))
        }

        binding.detailTen.setOnClickListener {
            startActivity(PersonalInformationActivity.createIntent(this))
        }

        binding.detailFive.setOnClickListener {
            startActivity(EmergencyContactDetailActivity.createIntent(this))
        }

        binding.detailThree.setOnClickListener {
            // Does nothing until the user is loaded, because the block list is keyed by user id.
            viewModel.uiState.value?.user?.let { user ->
                startActivity(UserListActivity.createIntentForBlockUserList(this, user.id))
            }
        }

        binding.singleLineTwo.setOnClickListener { viewModel.startLogout() }

        binding.singleLineOne.setOnClickListener {
            viewModel.onDeleteAccountClicked()
        }
    }

    private fun subscribeUi() {
        // Each emission re-renders every row from scratch. Sections whose data is still null keep
        // their previous text.
        viewModel.uiState.observe(this) { state ->
            state.account?.let { account ->
                binding.detailSix.setDetailText(AccountDetailUsecase.getUserRankName(account, this))
                // Rank names can be long, so the text is capped at two lines instead of one.
                binding.detailSix.getDetailTextView().setMaxLines(2)

                // Guests never see the password row.
                if (account.isGuest) {
                    renderMailAddress(account)
                    binding.detailNine.visibility = View.GONE

                    // The logout button is shown to guests only below Android 10 (API 29).
                    val showLogoutButton = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                    binding.singleLineTwo.visibility =
                        if (showLogoutButton) View.VISIBLE else View.GONE
                } else {
                    // Restores the password and logout rows, since a reused view may have hidden
                    // them while the account was a guest.
                    binding.detailNine.visibility = View.VISIBLE
                    binding.singleLineTwo.visibility = View.VISIBLE
                    renderMailAddress(account)
                    // A null hasPassword is treated as no password.
                    renderPassWord(account.hasPassword == true)
                }

                renderPhoneNumber(account)
            }

            state.user?.let { user ->
                binding.detailTwelve.setDetailText("${user.id}")
            }

            state.blockUsersCount?.let { count ->
                binding.detailThree.setDetailText("$count")
            }

            // The calendar row shows only two states: enabled or not registered.
            binding.detailFour.setDetailText(getString(if (state.isCalendarEnabled) ResourceIds.enable else ResourceIds.not_register))
        }

        viewModel.events.observe(this) { event ->
            when (event) {
                is AccountViewModel.UiEvent.DismissLogoutProgress -> logoutProgressDialog.dismiss()
                is AccountViewModel.UiEvent.DismissTextProgress -> dismissProgress()
                is AccountViewModel.UiEvent.Error -> showErrorToast(event.throwable)
                is AccountViewModel.UiEvent.ForbiddenOperation -> ForbiddenOperationDialog.show(this, event.textResId)
                is AccountViewModel.UiEvent.Restart -> {
                    IntroActivity.start(this, clearTask = true)
                }
                is AccountViewModel.UiEvent.ShowTextProgress -> showProgress(event.textResId)
                is AccountViewModel.UiEvent.Toast -> showToast(event.textResId)
                is AccountViewModel.UiEvent.TransitionToDelete -> startActivity(
                    SettingsAccountDeleteActivity.createIntent(
                        this
                    )
                )
                is AccountViewModel.UiEvent.ShowLogoutDialog -> {
                    val confirmMessages = mutableListOf<String>()
                    // With an activityCount of 3, the message gets the practice line formatted
                    // with 3 followed by the record line. With a count of 0, only the record line
                    // is added.
                    if (event.activityCount > 0) {
                        confirmMessages.add(getString(ResourceIds.dialog_logout_message_practice, event.activityCount))
                    }
                    confirmMessages.add(getString(ResourceIds.dialog_logout_message_record))

                    // The caution prefix comes first and the confirm lines are joined with no
                    // separator.
                    val message = SpannableString(
                        getString(ResourceIds.dialog_logout_caution_prefix) +
                            confirmMessages.joinToString("")
                    )
                    // Spans are applied to each confirm line but not to the prefix.
                    confirmMessages.forEach { text ->
                        message.applySpans(text, true)
                    }

                    RidgeDialog(this).apply {
                        icon(DrawableIds.ic_logout_caution)
                        title(ResourceIds.dialog_logout_caution_title)
                        message(null, message)
                        negativeButton(android.R.string.cancel)
                        cancelOnTouchOutside(true)
                        positiveButton(ResourceIds.logout) {
                            // Shows the progress dialog at 0 of 1 before logout starts. Later
                            // ShowLogoutProgress events update it with real counts, and
                            // DismissLogoutProgress closes it.
                            logoutProgressDialog.show(0, 1)
                            viewModel.logout(this@SettingsAccountActivity)
                        }
                        show()
                        showKeyboardIfInputExist()
                    }
                }
                is AccountViewModel.UiEvent.ShowLogoutProgress -> logoutProgressDialog.show(max = event.max, progress = event.progress)
                is AccountViewModel.UiEvent.ShowPhoneNumberAuthIntroDialog -> {
                    // The shared result launcher is passed in, so number input started from this
                    // dialog comes back through the same result handler and triggers a reload.
                    PhoneNumberAuthIntroDialog.show(
                        this,
                        "account",
                        phoneNumberInputLauncher,
                        event.phoneNumber
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before setupView, which wires listeners on the bound rows.
        setContentView(binding.root)

        setupView()
        subscribeUi()
        subscribeBus()
        // Requested after both observers are attached, so any ShowPhoneNumberAuthIntroDialog event
        // it produces has a listener.
        viewModel.showPhoneAuthIntro()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the screen, so changes made in the password, web view or
        // other settings screens started from here show up without extra signalling.
        viewModel.load()
    }

    @Throws(JSONException::class)
    override fun onSubscribeEventBus(event: Any?) {
        // The superclass handles the event first. Only AccountUpdatedEvent is acted on here, and
        // every other event is ignored.
        super.onSubscribeEventBus(event)
        if (event is AccountUpdatedEvent) {
            viewModel.load()
        }
    }
}
