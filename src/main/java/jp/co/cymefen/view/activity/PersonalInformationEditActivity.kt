/*
 * Edits one Contact (names, kana names, postcode, prefecture and address lines) in a form, and
 * compares the form's current values with a baseline to decide whether to save, leave or ask
 * before discarding. Loading fills the baseline from saved state or from UserUseCase, binds it to
 * the inputs, then starts watching the postcode. Saving first checks the required and kana fields,
 * then posts. A seven-character postcode starts a lookup that fills prefecture, city and street.
 * Save and delete both end with RESULT_OK so the launching screen can refresh.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import app.ui.binding.TextFormBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import app.extension.getSerializableCompat
import app.extension.showErrorToast
import app.extension.showToast
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Contact
import jp.co.cymefen.domain.entity.Postcode
import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.domain.usecase.CountryUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.KatakanaPatternProvider
import jp.co.cymefen.util.LoggingExceptionHandler
import jp.co.cymefen.view.adapter.recyclerview.CountryListAdapter
import jp.co.cymefen.view.customview.RecyclerViewDialogView
import jp.co.cymefen.view.customview.RidgeDialog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import logging.AppLogger
import res.R
import app.view.showConfirmDialog
import app.view.addAfterTextChangedListener

@AndroidEntryPoint
class PersonalInformationEditActivity : Hilt_PersonalInformationEditActivity() {
    companion object {
        /**
         * Builds an intent with no extras, because the contact is fetched inside this activity
         * rather than passed in.
         */
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, PersonalInformationEditActivity::class.java)
        }
    }

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var countryUseCase: CountryUseCase

    /**
     * Inflated on first access, which is the setContentView call in onCreate, so every later read
     * uses that same view tree.
     */
    private val binding by lazy {
        TextFormBinding.inflate(layoutInflater)
    }

    /**
     * Holds the prefecture of the edited Contact, since countryInput only shows its name; the
     * dialog, the postcode fill and bindView each set both.
     */
    private var currentlySelectedPrefecture: Prefecture? = null

    private val katakanaRegex by lazy(LazyThreadSafetyMode.NONE) { KatakanaPatternProvider.instance.katakanaPattern() }

    /**
     * Each entry's parent.parent must be a TextInputLayout, because the hint and error code cast
     * to it. nameInput (building name) is not listed, so it may stay empty.
     */
    private val requiredFields by lazy(LazyThreadSafetyMode.NONE) {
        arrayOf(
            binding.addressInput,
            binding.stateInput,
            binding.phoneInput,
            binding.cityInput,
            binding.zipInput,
            binding.emailInput,
            binding.noteInput,
            binding.countryInput
        )
    }

    /**
     * Subset of requiredFields holding the kana names (per bindView, cityInput is lastNameKana and
     * phoneInput is firstNameKana); these are checked only after the blank test passes.
     */
    private val katakanaFields by lazy(LazyThreadSafetyMode.NONE) {
        arrayOf(
            binding.phoneInput,
            binding.cityInput
        )
    }

    /**
     * Stays an empty Contact until load's coroutine replaces it, so back or save before then
     * compare against this empty value.
     */
    private var personalInfoBeforeEdit: Contact = Contact()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back with unsaved edits opens a discard dialog instead of closing; the toolbar
        // navigation button runs the same comparison.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val personalInfoIsChanged = getPersonalInfoAfterEdit() != personalInfoBeforeEdit
                if (!personalInfoIsChanged) {
                    finish()
                } else {
                    showDiscardChangesDialog()
                }
            }
        })

        setContentView(binding.root, false, false, false, true)
        setUpToolbar()
        setUpRequiredFieldHints()

        binding.deleteButton.setOnClickListener {
            showDeleteConfirmDialog()
        }

        binding.countryInput.setOnClickListener {
            showPrefectureDialog()
        }
        // Runs after the listeners are attached; passing the bundle lets a recreated activity
        // restore the edits instead of showing only fetched data.
        load(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the live form values, including the prefecture kept outside the text fields, so
        // load can rebind them after recreation.
        outState.putSerializable("personal_info", getPersonalInfoAfterEdit())
        outState.putSerializable("personal_info_before_edit", personalInfoBeforeEdit)
        super.onSaveInstanceState(outState)
    }

    /**
     * Maps Contact fields onto inputs whose names don't match their contents (stateInput holds
     * lastName, emailInput holds cityName). getPersonalInfoAfterEdit reads them back with the same
     * mapping; if the two drift apart, every comparison reports a change.
     */
    private fun bindView(contact: Contact) {
        currentlySelectedPrefecture = contact.prefecture
        binding.stateInput.setText(contact.lastName)
        binding.addressInput.setText(contact.firstName)
        binding.cityInput.setText(contact.lastNameKana)
        binding.phoneInput.setText(contact.firstNameKana)
        binding.zipInput.setText(contact.postcode)
        binding.countryInput.setText(contact.prefecture?.name)
        binding.emailInput.setText(contact.cityName)
        binding.noteInput.setText(contact.streetName)
        binding.nameInput.setText(contact.buildingName)
    }

    private fun load(savedInstanceState: Bundle?) {
        showProgress()
        val personalInfo = savedInstanceState?.getSerializableCompat("personal_info") as Contact?
        // The baseline is restored beside the edits, so restored edits still count as unsaved.
        val savedBaseline = savedInstanceState?.getSerializableCompat("personal_info_before_edit") as Contact?

        lifecycleScope.launch(CoroutineExceptionHandler { _, exception ->
            handelNetworkError(exception)
            // Closes the screen so the user never edits against the empty default baseline.
            finish()
        }) {
            // The order is saved baseline, then restored edits, then a fresh fetch, and only the
            // fetch suspends. Restored edits without a baseline become the baseline themselves.
            personalInfoBeforeEdit = savedBaseline ?: personalInfo ?: userUseCase.getContact()

            // Delete is offered only when the baseline has a non-empty firstName, which stands for
            // a stored contact.
            binding.deleteButton.visibility = if (!personalInfoBeforeEdit.firstName.isNullOrEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Restored edits take priority over the baseline, so after recreation the form shows
            // what the user typed.
            bindView(personalInfo ?: personalInfoBeforeEdit)
            hideProgress()
            // Attached after bindView, so setting the postcode text during binding does not start
            // a lookup.
            monitorPostcodeInput()
        }
    }

    /**
     * Shared by save and delete to tell the caller that the stored contact changed.
     */
    private fun triggerRefreshAndFinish() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun post(contact: Contact) {
        showProgress()
        lifecycleScope.launch(CoroutineExceptionHandler { _, exception ->
            handelNetworkError(exception)
        }) {
            // If this throws, the handler hides progress and shows the error, but the screen stays
            // open so the user can retry.
            userUseCase.saveContact(contact)
            triggerRefreshAndFinish()
            hideProgress()
        }
    }

    private fun deleteEmergencyContact() {
        showProgress()
        lifecycleScope.launch(CoroutineExceptionHandler { _, exception ->
            handelNetworkError(exception)
        }) {
            userUseCase.deleteContact()
            triggerRefreshAndFinish()
        }
    }

    /**
     * Blank inputs become empty strings, not null, so equality with a fetched Contact depends on
     * how that Contact holds missing values.
     */
    private fun getPersonalInfoAfterEdit(): Contact {
        val lastName = binding.stateInput.text.toString()
        val firstName = binding.addressInput.text.toString()
        val lastNameKana = binding.cityInput.text.toString()
        val firstNameKana = binding.phoneInput.text.toString()
        val postcode = binding.zipInput.text.toString()
        val prefecture = currentlySelectedPrefecture
        val cityName = binding.emailInput.text.toString()
        val streetName = binding.noteInput.text.toString()
        val buildingName = binding.nameInput.text.toString()

        // Arguments are positional, so their order must match Contact's constructor parameters.
        return Contact(
            firstName,
            lastName,
            firstNameKana,
            lastNameKana,
            postcode,
            prefecture,
            cityName,
            streetName,
            buildingName
        )
    }

    /**
     * Validation runs first and marks errors on the fields; an unchanged form just closes without
     * a network call.
     */
    private fun save() {
        if (!requiredFieldsAreCompleted()) {
            showToast(R.string.required_fields_empty_error)
            return
        }

        val personalInfoAfterEdit = getPersonalInfoAfterEdit()

        if (personalInfoAfterEdit != personalInfoBeforeEdit) {
            post(personalInfoAfterEdit)
        } else {
            finish()
        }
    }

    /**
     * Takes the hint from each edit text and sets it with an asterisk on the surrounding
     * TextInputLayout; running this twice would add a second asterisk.
     */
    private fun setUpRequiredFieldHints() {
        requiredFields.forEach {
            (it.parent.parent as TextInputLayout).hint = it.hint.toString() + "*"
        }
    }

    private fun setUpToolbar() {
        binding.toolbar.title = getString(R.string.personal_info_edit)
        setSupportActionBar(binding.toolbar)
        // cancelButton runs save; discarding is reached through the navigation icon and back.
        binding.cancelButton.setOnClickListener { save() }
        binding.toolbar.setNavigationOnClickListener {
            val personalInfoIsChanged = getPersonalInfoAfterEdit() != personalInfoBeforeEdit
            if (!personalInfoIsChanged) {
                finish()
            } else {
                showDiscardChangesDialog()
            }
        }
    }

    private fun showDiscardChangesDialog() {
        RidgeDialog(this).apply {
            // Confirming finishes the activity without saving.
            this.showConfirmDialog { finish() }
        }
    }

    private fun showDeleteConfirmDialog() {
        RidgeDialog(this).apply {
            icon(R.drawable.ic_info)
            title(R.string.personal_info_delete_confirm_title)
            message(R.string.personal_info_delete_confirm_message)
            positiveButton(R.string.personal_info_delete_confirm_positive_button) {
                // Qualified with the activity because the lambda's receiver is the dialog.
                this@PersonalInformationEditActivity.deleteEmergencyContact()
            }
            negativeButton(android.R.string.cancel)
            show()
            showKeyboardIfInputExist()
        }
    }

    // Marks empty required fields, and kana fields that do not match the katakana pattern
    private fun requiredFieldsAreCompleted(): Boolean {
        var allFieldsAreCompleted = true

        // Every field is visited instead of stopping at the first failure, so all errors show at
        // once. For example, a blank lastName and a kana field whose text has no match give a
        // required error on stateInput and a katakana error on that field.
        for (field in requiredFields) {
            if (field.text.isNullOrBlank()) {
                showEditTextError(true, field)
                allFieldsAreCompleted = false
                continue
            }
            // contains looks for a match anywhere in the text, so at least one matching part is
            // enough to pass.
            if (field in katakanaFields && !field.text.toString().contains(katakanaRegex)) {
                showEditTextError(true, field, getString(R.string.error_personal_info_katakana))
                allFieldsAreCompleted = false
                continue
            }
            // Clears any error left from an earlier attempt.
            showEditTextError(false, field)
        }
        return allFieldsAreCompleted
    }

    /**
     * The dialog is shown before the list exists; the adapter is attached only once loadCountries
     * returns.
     */
    private fun showPrefectureDialog() {
        val currentlySelectedPrefecture = currentlySelectedPrefecture
        val preselectItems = currentlySelectedPrefecture?.let { arrayListOf(it) }
        val adapter = CountryListAdapter(this, preselectItems, 1)
        val recyclerViewDialogView = RecyclerViewDialogView(this)

        MaterialDialog(this).apply {
            title(R.string.personal_info_prefecture)
            customView(view = recyclerViewDialogView, scrollable = false)
            negativeButton(android.R.string.cancel)
            positiveButton(android.R.string.ok) {
                // The choice is taken only when exactly one item is selected; otherwise the
                // previous prefecture stays.
                if (adapter.selectedItems.size == 1) {
                    val selectedItem = adapter.selectedItems[0]
                    this@PersonalInformationEditActivity.currentlySelectedPrefecture = selectedItem
                    binding.countryInput.setText(selectedItem.name)
                }
            }
            show()
        }
        // Failures here go to LoggingExceptionHandler, not handelNetworkError, because no progress
        // indicator was shown for this load.
        lifecycleScope.launch(LoggingExceptionHandler()) {
            val countriesResponse = countryUseCase.loadCountries()
            adapter.addAll(countriesResponse.countries)
            recyclerViewDialogView.setAdapter(adapter)
            binding.emailInput.requestFocus()
        }
    }

    /**
     * The message is set only when isError is true. Clearing just disables the error, and the
     * message defaults to the required-field text.
     */
    private fun showEditTextError(
        isError: Boolean,
        editText: TextInputEditText,
        message: String = getString(R.string.error_personal_info_field_is_required)
    ) {
        (editText.parent.parent as TextInputLayout).apply {
            if (isError) {
                error = message
            }
            isErrorEnabled = isError
        }
    }

    private fun monitorPostcodeInput() {
        binding.zipInput.addAfterTextChangedListener {
            val postcode = binding.zipInput.text?.toString().orEmpty()
            // The lookup runs only at exactly seven characters: typing "1234567" starts one
            // lookup, an eighth character does not, and deleting back to seven starts another.
            if (postcode.length == 7) {
                loadAddressFromPostcode(postcode)
            }
        }
    }

    /**
     * A null prefecture leaves the current one in place, while city and street are always
     * overwritten. Focus moves to the end of the street field so the user can keep typing, and
     * setSelection is skipped when it is empty.
     */
    private fun autoFillAddress(postcode: Postcode) {
        val prefecture = postcode.prefecture
        if (prefecture != null) {
            currentlySelectedPrefecture = prefecture
            binding.countryInput.setText(prefecture.name)
        }

        binding.emailInput.setText(postcode.cityName)
        binding.noteInput.setText(postcode.streetName)
        binding.noteInput.requestFocus()
        binding.noteInput.text?.length?.let {
            if (it > 0) {
                binding.noteInput.setSelection(it)
            }
        }
    }

    private fun loadAddressFromPostcode(postcode: String) {
        showProgress()
        lifecycleScope.launch(CoroutineExceptionHandler { _, exception ->
            handelNetworkError(exception)
        }) {
            val postcodeList = userUseCase.loadAddressFromPostcode(postcode)
            hideProgress()
            // An empty result leaves the form unchanged; when several addresses share a postcode,
            // only the first is used.
            if (postcodeList.isEmpty()) return@launch
            autoFillAddress(postcodeList[0])
        }
    }

    /**
     * Common failure path for load, post, delete and postcode lookup: hides progress, logs and
     * shows a toast. It does not close the screen; load's handler does that itself.
     */
    private fun handelNetworkError(e: Throwable) {
        hideProgress()
        AppLogger.log(e)
        showErrorToast(e)
    }
}
