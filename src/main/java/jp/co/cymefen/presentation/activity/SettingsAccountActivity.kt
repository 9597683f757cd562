/*
 * Runs the account settings screen, which shows login methods, user id, mail address, password,
 * phone number and blocked user count, and links to related settings screens. onCreate binds the
 * layout, wires click listeners, observes the view model and asks it to load. The uiState observer
 * redraws the rows, and the uiEffect observer handles one-off toasts, dialogs, progress and
 * navigation. Two result launchers bring back edits made on child screens and trigger a reload.
 * The calendar row is the one row not driven by uiState; it is re-read on every resume.
 */
package jp.co.cymefen.presentation.activity

import R5.ActivitySettingsAccountBinding

import W5.ClipboardUtil
import W5.PhoneNumberActionHelper

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil

import d6.applyStyle
import d6.getParcelableExtraCompat
import d6.showErrorToast
import d6.showToast

import dagger.hilt.android.AndroidEntryPoint

import i6.AccountUpdatedEvent

import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Account
import jp.co.cymefen.domain.entity.Phone
import jp.co.cymefen.presentation.fragment.dialog.PhoneNumberAuthCompleteDialogFragment
import jp.co.cymefen.presentation.view.ForbiddenOperationDialog
import jp.co.cymefen.presentation.view.PhoneNumberAuthIntroDialog
import jp.co.cymefen.presentation.view.ProgressDialog
import jp.co.cymefen.presentation.view.RidgeDialog
import jp.co.cymefen.presentation.viewmodel.SettingsAccountViewModel

@AndroidEntryPoint
class SettingsAccountActivity : Hilt_SettingsAccountActivity() {
    companion object {
        /**
         * Takes no extras, because the screen fetches everything it shows through
         * viewModel.load().
         */
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, SettingsAccountActivity::class.java)
        }
    }

    private lateinit var binding: ActivitySettingsAccountBinding

    internal val viewModel: SettingsAccountViewModel by viewModels()

    /**
     * Used by the mail and password screens. Only RESULT_OK reloads, so a cancelled edit leaves
     * the current state on screen.
     */
    private val loadLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.load()
        }
    }

    /**
     * Internal because the phone action helper and the intro dialog also launch through it, so
     * every phone entry result lands in this one handler. When both extras are present,
     * authenticated_phone wins and also shows the completion dialog. The phone is applied with
     * updatePhone before load() fetches again. An OK result with neither extra still reloads.
     */
    internal val phoneNumberInputLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val authenticatedPhone = result.data?.getParcelableExtraCompat<Phone>("authenticated_phone")
                val changedPhone = result.data?.getParcelableExtraCompat<Phone>("changed_phone")
                if (authenticatedPhone != null) {
                    PhoneNumberAuthCompleteDialogFragment.show(supportFragmentManager)
                    viewModel.updatePhone(authenticatedPhone)
                } else if (changedPhone != null) {
                    viewModel.updatePhone(changedPhone)
                }
                viewModel.load()
            }
        }

    /**
     * Lazy so a single dialog instance is built on first use. The confirm button and the progress
     * effects then share it, and dismiss closes the same dialog that was shown. The text lambda
     * ignores both of its arguments.
     */
    private val logoutProgressDialog by lazy {
        ProgressDialog(
            this,
            null,
            { _, _ ->
                getString(R.string.logout_in_progress)
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be bound before setupView, because every step after this one goes
        // through the binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings_account)
        setupView()
        // Observers are attached before load() and the intro check, so the state and effects those
        // calls produce reach registered observers.
        subscribeUi()
        subscribeBus()
        viewModel.load()
        viewModel.checkPhoneNumberAuthIntroDialogShow()
    }

    override fun onResume() {
        super.onResume()
        renderCalendarView()
    }

    /**
     * An AccountUpdatedEvent from elsewhere reloads the account. Any other event only reaches the
     * super call.
     */
    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)
        when (event) {
            is AccountUpdatedEvent -> viewModel.load()
        }
    }

    /**
     * isCalendarEnabled takes this context and is not part of uiState. Calling it on each resume
     * updates the row after returning from SettingsCalendarActivity, which is started without a
     * result.
     */
    private fun renderCalendarView() {
        val stringResId = if (viewModel.isCalendarEnabled(this)) R.string.linked else R.string.not_set
        binding.calendarSettingView.setDetailText(getString(stringResId))
    }

    /**
     * With an email, the check icon is shown only when the loaded user's emailConfirmed is true; a
     * missing user or flag hides it. Without an email, the warning icon is always shown. The flag
     * is read from uiState.value rather than from the state the observer received.
     */
    private fun renderMailAddress(account: Account) {
        if (account.hasEmail()) {
            binding.mailAddressView.setDetailText(account.email)
            binding.mailAddressView.setSubIcon(R.drawable.ic_check_circle)
            val isEmailConfirmed = (viewModel.uiState.value?.user?.emailConfirmed ?: false)
            binding.mailAddressView.visibleOrGoneSubIcon(isEmailConfirmed)
        } else {
            binding.mailAddressView.setDetailText(getString(R.string.not_set))
            binding.mailAddressView.setSubIcon(R.drawable.ic_warning)
            binding.mailAddressView.visibleOrGoneSubIcon(true)
        }
    }

    /**
     * Only toggles the sub icon's visibility, shown when no password is set; the icon image itself
     * is not set here.
     */
    private fun renderPassWord(hasPassword: Boolean) {
        if (hasPassword) {
            binding.passwordView.setDetailText(getString(R.string.configured))
            binding.passwordView.visibleOrGoneSubIcon(false)
        } else {
            binding.passwordView.setDetailText(getString(R.string.not_set))
            binding.passwordView.visibleOrGoneSubIcon(true)
        }
    }

    /**
     * Registered shows the unverified icon and Authenticated the check icon, both with the
     * hyphenated number. A null phone or any other status falls to the warning icon with not_set.
     * An absent hyphenated number becomes an empty string.
     */
    private fun renderPhoneNumber(account: Account) {
        when (account.phone?.phoneNumberStatus) {
            Phone.PhoneNumberStatus.Registered -> {
                binding.phoneNumberView.setSubIcon(R.drawable.ic_unverified)
                binding.phoneNumberView.setDetailText(account.phone?.numberWithHyphen ?: "", true)
            }

            Phone.PhoneNumberStatus.Authenticated -> {
                binding.phoneNumberView.setSubIcon(R.drawable.ic_check_circle)
                binding.phoneNumberView.setDetailText(account.phone?.numberWithHyphen ?: "", true)
            }

            else -> {
                binding.phoneNumberView.setSubIcon(R.drawable.ic_warning)
                binding.phoneNumberView.setDetailText(getString(R.string.not_set), true)
            }
        }
    }

    private fun setupView() {
        binding.toolbar.setTitle(getString(R.string.account_settings))
        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.userIdView.setOnClickListener {
            // With no user loaded yet, nothing is copied.
            viewModel.uiState.value?.user?.let { user ->
                ClipboardUtil.copy(this, user.id.toString(), R.string.user_id_copied)
            }
        }
        // A null or empty number goes straight to number input. Otherwise the helper is anchored
        // to the row's detail text, and its two callbacks delete the number or launch an intent it
        // builds through the same launcher.
        binding.phoneNumberView.setOnClickListener {
            if (viewModel.uiState.value?.account?.phone?.number.isNullOrEmpty()) {
                phoneNumberInputLauncher.launch(PhoneNumberInputActivity.createIntent(this, "account"))
            } else {
                // Re-reads the phone, so if the state is cleared between the check and here,
                // nothing opens.
                viewModel.uiState.value?.account?.phone?.let {
                    PhoneNumberActionHelper.show(
                        this,
                        binding.phoneNumberView.getDetailTextView(),
                        "account",
                        it,
                        { viewModel.deletePhoneNumber() },
                        { intent -> phoneNumberInputLauncher.launch(intent) }
                    )
                }
            }
        }
        binding.mailAddressView.setOnClickListener {
            loadLauncher.launch(SettingsAccountEditMailPasswordActivity.createIntent(this, SettingsAccountEditMailPasswordActivity.Companion.ViewType.MAIL))
        }
        // Missing state counts as false for all three flags.
        binding.passwordView.setOnClickListener {
            val hasEmail = viewModel.uiState.value?.account?.hasEmail() ?: false
            val isPhoneNumberAuthenticated = viewModel.uiState.value?.account?.phone?.isAuthenticated() ?: false
            val hasPassword = viewModel.uiState.value?.account?.hasPassword ?: false
            // For example, no email, an unauthenticated phone and no password gives the
            // phone-auth-required dialog. A password opens the edit screen. An email or an
            // authenticated phone without a password opens registration. Guests never reach this,
            // because the row is hidden for them.
            if (!hasEmail && !isPhoneNumberAuthenticated && !hasPassword) {
                RidgeDialog(this).apply {
                    icon(R.drawable.ic_phone)
                    title(R.string.phone_auth_required_title)
                    message(R.string.phone_auth_required_message)
                    positiveButton(R.string.phone_auth) {
                        phoneNumberInputLauncher.launch(PhoneNumberInputActivity.createIntent(this@SettingsAccountActivity, "account"))
                    }
                    negativeButton(R.string.close)
                }.show()
            } else if (hasPassword) {
                loadLauncher.launch(SettingsAccountEditMailPasswordActivity.createIntent(this, SettingsAccountEditMailPasswordActivity.Companion.ViewType.PASSWORD))
            } else {
                loadLauncher.launch(SettingsAccountRegisterPasswordActivity.createIntent(this))
            }
        }
        // The screens opened below use startActivity, so returning from them does not reload the
        // account.
        binding.messageSettingView.setOnClickListener {
            startActivity(SettingsAccountMessageActivity.createIntent(this))
        }
        binding.calendarSettingView.setOnClickListener {
            startActivity(SettingsCalendarActivity.createIntent(this))
        }
        binding.averagePaceView.setOnClickListener {
            startActivity(EditAllAveragePacePublicTypeActivity.createIntent(this))
        }
        binding.personalInformationView.setOnClickListener {
            startActivity(PersonalInformationActivity.createIntent(this))
        }
        binding.emergencyContactView.setOnClickListener {
            startActivity(EmergencyContactDetailActivity.createIntent(this))
        }
        binding.blockUsersView.setOnClickListener {
            // Before a user is loaded, the tap does nothing, since the block list needs the user
            // id.
            viewModel.uiState.value?.user?.let {
                startActivity(UserListActivity.createIntentForBlockUserList(this, it.id))
            }
        }
        // Only delegates to the view model; this listener opens no dialog itself.
        binding.logoutView.setOnClickListener {
            viewModel.logout()
        }
        binding.deleteAccountView.setOnClickListener {
            viewModel.deleteAccount()
        }
    }

    private fun subscribeUi() {
        // Each section is skipped while its field is null, so earlier text stays until new data
        // arrives.
        viewModel.uiState.observe(this) { state ->
            state.account?.let { account ->
                binding.loginStatusView.setDetailText(account.getLoginWaysString(this))
                // Lets the login ways text wrap to two lines instead of one.
                binding.loginStatusView.getDetailTextView().maxLines = 2

                // For guests the password row is hidden, and logout is shown only below Android Q
                // (API 29). Non-guests get both rows, with a null hasPassword rendered as no
                // password. The phone row is rendered in both cases.
                if (account.isGuest()) {
                    renderMailAddress(account)
                    binding.passwordView.visibility = View.GONE
                    binding.logoutView.visibility = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                } else {
                    binding.passwordView.visibility = View.VISIBLE
                    binding.logoutView.visibility = View.VISIBLE
                    renderMailAddress(account)
                    renderPassWord(account.hasPassword ?: false)
                }
                renderPhoneNumber(account)
            }
            state.user?.let { user ->
                binding.userIdView.setDetailText(user.id.toString())
            }
            // toInt() makes the count print as a whole number.
            state.blockUsersCount?.let { blockUsersCount ->
                binding.blockUsersView.setDetailText(blockUsersCount.toInt().toString())
            }
        }

        viewModel.uiEffect.observe(this) { effect ->
            when (effect) {
                is SettingsAccountViewModel.UiEffect.Toast -> {
                    showToast(effect.textResId)
                }

                is SettingsAccountViewModel.UiEffect.ForbiddenOperation -> {
                    ForbiddenOperationDialog.show(this, effect.textResId)
                }

                is SettingsAccountViewModel.UiEffect.TransitionToDelete -> {
                    startActivity(SettingsAccountDeleteActivity.createIntent(this))
                }

                is SettingsAccountViewModel.UiEffect.Error -> {
                    showErrorToast(effect.throwable)
                }

                is SettingsAccountViewModel.UiEffect.ShowLogoutProgress -> {
                    // Passes the effect's progress and max through to the shared lazy dialog.
                    logoutProgressDialog.show(effect.progress, effect.max)
                }

                is SettingsAccountViewModel.UiEffect.DismissLogoutProgress -> {
                    logoutProgressDialog.dismiss()
                }

                is SettingsAccountViewModel.UiEffect.ShowTextProgress -> {
                    showProgress(effect.textResId)
                }

                is SettingsAccountViewModel.UiEffect.DismissTextProgress -> {
                    dismissProgress()
                }

                is SettingsAccountViewModel.UiEffect.Restart -> {
                    IntroActivity.start(this, true)
                }

                is SettingsAccountViewModel.UiEffect.ShowLogoutDialog -> {
                    // Builds the bold warnings. With activityCount 2, the activity warning and the
                    // local data warning are both added. With 0, only the local data warning is
                    // added.
                    val warningMessages = mutableListOf<String>()
                    if (effect.activityCount > 0) {
                        warningMessages.add(getString(R.string.logout_warning_activities, effect.activityCount))
                    }
                    warningMessages.add(getString(R.string.logout_warning_local_data))

                    // The warnings are appended with no separator. applyStyle then bolds each one
                    // by its text within the full message.
                    val message = SpannableString(getString(R.string.logout_confirm_message) + warningMessages.joinToString(""))
                    warningMessages.forEach { warningMessage ->
                        message.applyStyle(warningMessage, bold = true)
                    }
                    RidgeDialog(this).apply {
                        icon(R.drawable.ic_logout)
                        title(R.string.logout)
                        message(messageSpan = message)
                        negativeButton(android.R.string.cancel)
                        positiveButton(R.string.logout_confirm, destructive = true) {
                            // Shows the dialog at 0 of 1 right away, so progress is visible before
                            // any ShowLogoutProgress effect updates the same instance.
                            logoutProgressDialog.show(0, 1)
                            viewModel.deleteLocalUserData(this@SettingsAccountActivity)
                        }
                    }.show()
                }

                is SettingsAccountViewModel.UiEffect.ShowPhoneNumberAuthIntroDialog -> {
                    // Passing the launcher means a number entered from the intro dialog gets the
                    // same completion dialog and reload handling.
                    PhoneNumberAuthIntroDialog.show(this, "account", phoneNumberInputLauncher, effect.phoneNumber)
                }
            }
        }
    }
}
