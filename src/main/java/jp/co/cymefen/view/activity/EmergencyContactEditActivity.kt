/*
 * Lets the user edit, save or delete the single emergency contact stored on the account, loading
 * it through UserUseCase or restoring it from saved state. The loaded contact is kept as a
 * snapshot in emergencyContactBeforeEdit, and edits are read back by rebuilding an
 * EmergencyContact from the three inputs. Comparing that rebuilt contact with the snapshot decides
 * whether back closes at once or asks first, and whether save needs a network call at all. Save
 * runs validation first. A READ_CONTACTS-gated picker can fill the inputs, and a finished save or
 * delete returns RESULT_OK.
 */
package jp.co.cymefen.view.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FormBinding
import app.extension.getParcelableCompat
import app.extension.requireParcelable
import app.extension.showErrorToast
import javax.inject.Inject
import jp.co.cymefen.domain.entity.EmergencyContact
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.ContactPicker
import jp.co.cymefen.util.PermissionHelper
import jp.co.cymefen.util.StringValidator
import jp.co.cymefen.view.customview.RidgeDialog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import logging.Logger
import res.R
import app.view.setLinkText
import app.view.showConfirmDialog

@AndroidEntryPoint
class EmergencyContactEditActivity : Hilt_EmergencyContactEditActivity() {

    @Inject
    lateinit var userUseCase: UserUseCase

    private val binding: FormBinding by lazy { FormBinding.inflate(layoutInflater) }
    /**
     * Snapshot of the contact as loaded. It stays an empty EmergencyContact until load sets it,
     * and back handling, save, delete and onSaveInstanceState all read it.
     */
    private var emergencyContactBeforeEdit: EmergencyContact = EmergencyContact()
    /**
     * forEach in showRequiredFieldsError visits every entry with no early exit, so all three
     * fields show or clear their errors in one pass.
     */
    private val requiredFields by lazy(LazyThreadSafetyMode.NONE) {
        listOf(binding.emailInput, binding.passwordInput, binding.titleInput)
    }
    /**
     * A missing extra yields "", which makes makeTextLink choose the account help text.
     */
    private val from by lazy { intent.getStringExtra("from") ?: "" }

    /**
     * Registered while the activity is constructed, as the Activity Result API requires
     * registration before the activity starts. Cancelled picks are ignored.
     */
    private val pickContactLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                handleContactResult(result.data)
            }
        }

    /**
     * The granted flag passed to the callback is ignored, and the permission is checked again
     * instead.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (PermissionHelper.isPermissionGranted(this, Manifest.permission.READ_CONTACTS)) {
                showContactPicker()
            } else {
                PermissionHelper.showContactsRationale(this)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Handles every back press, including the toolbar's navigation icon, which dispatches
        // through onBackPressedDispatcher.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Equal means the inputs still match the snapshot, so nothing would be lost by
                // closing.
                if (emergencyContactBeforeEdit == getEmergencyContactAfterEdit()) {
                    finish()
                } else {
                    showDiscardChangesDialog()
                }
            }
        })
        setContentView(binding.root, false, false, false, true, false)
        // The appended asterisk marks the field as required.
        binding.inputLayout.hint = getString(R.string.emergency_contact_help_label_asterisk) + "*"

        // This button opens the contact picker. Saving is wired to submitButton in setupToolbar.
        binding.saveButton.setOnClickListener {
            showContactPickerWithPermissionCheck()
        }
        binding.cancelButton.setOnClickListener {
            showDeleteConfirmDialog()
        }
        setupToolbar()
        makeTextLink()
        // Runs last so the toolbar, listeners and binding exist before data is bound.
        load(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the snapshot rather than the current text, so later comparisons still measure
        // against the loaded contact.
        outState.putParcelable("emergency_contact", emergencyContactBeforeEdit)
    }

    /**
     * A picked contact's first value goes to emailInput, its second to titleInput, and
     * passwordInput is cleared. Null data or an unreadable contact leaves the inputs untouched.
     */
    private fun handleContactResult(intentData: Intent?) {
        intentData?.let { data ->
            ContactPicker.readEmailContact(this, data)?.let { contact ->
                binding.emailInput.setText(contact.first)
                binding.passwordInput.setText(null)
                binding.titleInput.setText(contact.second)
            }
        }
    }

    private fun bindView(contact: EmergencyContact) {
        // Delete is offered only for a stored contact, one with a non-null id.
        binding.cancelButton.visibility = if (contact.id != null) View.VISIBLE else View.GONE
        binding.emailInput.setText(contact.name)
        binding.passwordInput.setText(contact.phoneNumber)
        binding.titleInput.setText(contact.email)
    }

    /**
     * Copies the snapshot's id so equality with the snapshot depends only on the edited text.
     * Empty inputs give "" rather than null.
     */
    private fun getEmergencyContactAfterEdit(): EmergencyContact {
        return EmergencyContact(
            id = emergencyContactBeforeEdit.id,
            name = binding.emailInput.text.toString(),
            email = binding.titleInput.text.toString(),
            phoneNumber = binding.passwordInput.text.toString()
        )
    }

    private fun setupToolbar() {
        binding.toolbar.title = getString(R.string.emergency_contact_page_title)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.submitButton.setOnClickListener { save() }
    }

    private fun save() {
        // Validation failures leave the screen open with the errors shown.
        if (showRequiredFieldsError()) return
        val emergencyContactAfterEdit = getEmergencyContactAfterEdit()
        if (emergencyContactAfterEdit == emergencyContactBeforeEdit) {
            finish()
        } else {
            // A contact with no id is sent with id 0. For example, a first-time contact loaded as
            // EmergencyContact() saves under 0.
            updateEmergencyContact(emergencyContactAfterEdit.id ?: 0, emergencyContactAfterEdit)
        }
    }

    private fun makeTextLink() {
        // Only FROM_PLAN picks the plan text. FROM_ACCOUNT, "" and any other value pick the
        // account text.
        val helpMessage = if (from == FROM_PLAN) {
            R.string.emergency_contact_help_label_line_plan
        } else R.string.emergency_contact_help_label_line_account
        binding.helperText.setLinkText(
            helpMessage,
            R.string.suppression_info_help_center_label
        ) {
            // Tapping the link text opens the help article inside WebViewActivity.
            startActivity(WebViewActivity.createIntent(this, "https://help.example/hc/ja/articles/900000957163"))
        }
    }

    private fun load(savedInstanceState: Bundle?) {
        // The restored path skips the network load entirely. The return keeps the load below from
        // overwriting the restored snapshot.
        savedInstanceState?.getParcelableCompat<EmergencyContact>("emergency_contact")?.let {
            emergencyContactBeforeEdit = savedInstanceState.requireParcelable(
                "emergency_contact"
            )
            // Binds whatever the inputs hold now, and sets delete visibility from the restored id.
            bindView(getEmergencyContactAfterEdit())
            return
        }

        showProgress()
        // If loading fails, the error is logged and toasted and the screen closes, since there is
        // no contact to edit.
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable -> handelNetworkError(throwable); finish() }) {
            val account = userUseCase.loadAccount()
            // An account without a contact yields one with a null id, so delete stays hidden.
            emergencyContactBeforeEdit = account.emergencyContact ?: EmergencyContact()
            bindView(emergencyContactBeforeEdit)
            hideProgress()
        }
    }


    /**
     * Returns true when an error was shown. For example, with no phone and email "abc", the format
     * error is shown and true is returned. With a non-blank phone, it returns false at once.
     */
    private fun showEmailError(): Boolean {
        // An email address is only required when no phone number is entered
        if (binding.passwordInput.text.toString().isNotBlank()) return false
        binding.titleInput.text.toString().let {
            when {
                it.isBlank() -> {
                    showEditTextError(true, binding.titleInput, R.string.emergency_contact_error_info)
                    return true
                }

                !StringValidator.isEmailAddress(it) -> {
                    showEditTextError(true, binding.titleInput, R.string.emergency_contact_error2)
                    return true
                }

                else -> {
                    showEditTextError(false, binding.titleInput)
                    return false
                }
            }
        }
    }

    /**
     * Expects the edit text to sit two parents below its TextInputLayout, and the cast throws
     * otherwise. Disabling the error clears the message.
     */
    private fun showEditTextError(shouldShowError: Boolean, view: TextInputEditText, @StringRes textRes: Int = R.string.error_invalid_value) {
        (view.parent.parent as TextInputLayout).let {
            if (shouldShowError) it.error = getString(textRes)
            it.isErrorEnabled = shouldShowError
        }
    }

    /**
     * isError only ever switches to true, so one bad field fails the whole check while every field
     * still gets evaluated.
     */
    private fun showRequiredFieldsError(): Boolean {
        var isError = false
        requiredFields.forEach {
            when (it.id) {
                R.id.title_input -> {
                    if (showEmailError()) isError = true
                }

                R.id.password_input -> {
                    // A phone number is only required when no email address is entered
                    if (it.text.isNullOrEmpty() && binding.titleInput.text.isNullOrEmpty()) {
                        showEditTextError(true, it, R.string.emergency_contact_error_info)
                        isError = true
                    } else {
                        showEditTextError(false, it)
                    }
                }

                else -> {
                    // Null or blank text counts as missing.
                    if (it.text?.isBlank() != false) {
                        showEditTextError(true, it)
                        isError = true
                    } else {
                        showEditTextError(false, it)
                    }
                }
            }
        }
        return isError
    }

    private fun showContactPicker() {
        ContactPicker.launchEmailPicker(this, pickContactLauncher)
    }

    /**
     * If permission is already granted, the picker opens directly. Otherwise the request callback
     * decides between the picker and the rationale.
     */
    private fun showContactPickerWithPermissionCheck() {
        if (PermissionHelper.isPermissionGranted(this, Manifest.permission.READ_CONTACTS)) {
            showContactPicker()
        } else {
            permissionLauncher.launch(Manifest.permission.READ_CONTACTS)
        }
    }

    private fun showDiscardChangesDialog() {
        // Confirming discards the unsaved edits and closes.
        RidgeDialog(this).showConfirmDialog {
            finish()
        }
    }

    private fun showDeleteConfirmDialog() {
        RidgeDialog(this).apply {
            icon(R.drawable.ic_alert_triangle_24)
            title(R.string.confirm_delete_emergency_contact_title)
            message(R.string.confirm_delete_emergency_contact_message)
            positiveButton(
                resId = R.string.alert_button_delete,
                useSecondaryColor = true,
                onClick = { deleteEmergencyContact() }
            )
            negativeButton(android.R.string.cancel)
            show()
            showKeyboardIfInputExist()
        }
    }

    /**
     * The id is asserted non-null, which holds because this is only reached from cancelButton, and
     * that button is visible only when the id is set.
     */
    private fun deleteEmergencyContact() {
        showProgress()
        // Unlike load, a failure here keeps the screen open so the user can retry.
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable -> handelNetworkError(throwable) }) {
            userUseCase.deleteEmergencyContact(emergencyContactBeforeEdit.id!!)
            triggerRefreshAndFinish()
        }
    }

    private fun updateEmergencyContact(id: Long, emergencyContact: EmergencyContact) {
        showProgress()
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable -> handelNetworkError(throwable) }) {
            userUseCase.saveEmergencyContact(id, emergencyContact)
            triggerRefreshAndFinish()
        }
    }

    private fun triggerRefreshAndFinish() {
        // RESULT_OK tells the caller the contact changed and its data should be refreshed.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun handelNetworkError(e: Throwable) {
        // Progress is hidden first so the screen becomes usable again after the toast.
        hideProgress()
        Logger.error(e)
        showErrorToast(e)
    }

    companion object {
        const val FROM_PLAN = "from_plan"
        const val FROM_ACCOUNT = "from_account"

        /**
         * from is expected to be FROM_PLAN or FROM_ACCOUNT, and it only chooses the help text.
         */
        fun createIntent(activity: Activity, from: String): Intent {
            return Intent(activity, EmergencyContactEditActivity::class.java)
                .putExtra("from", from)
        }
    }
}
