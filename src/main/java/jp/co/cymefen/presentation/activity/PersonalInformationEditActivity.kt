/*
 * Lets the user edit a stored contact (names, kana names and a postal address) and then save or
 * delete it. load fetches the contact through userUseCase or restores it from saved state. It
 * keeps the contact as the baseline in personalInfoBeforeEdit and copies it into the fields with
 * bindView, and only then attaches the postcode watcher, which fills prefecture, city and street
 * after a seven-digit lookup. save validates requiredFields, rebuilds a Contact with
 * getPersonalInfoAfterEdit and posts it only if it differs from the baseline. Back and the toolbar
 * arrow use the same comparison. A successful update or delete ends with RESULT_OK.
 */
package jp.co.cymefen.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ActivityPersonalInformationEditBinding
import jp.co.cymefen.domain.entity.Contact
import jp.co.cymefen.domain.entity.Postcode
import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.domain.usecase.CountryUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.adapter.recyclerview.CountryListAdapter
import jp.co.cymefen.presentation.view.RecyclerViewDialogView
import jp.co.cymefen.presentation.view.RidgeDialog

@AndroidEntryPoint
class PersonalInformationEditActivity : Hilt_PersonalInformationEditActivity() {

    companion object {
        /**
         * Builds an explicit intent with no extras; the caller can check for RESULT_OK, which
         * triggerRefreshAndFinish sets after a successful update or delete.
         */
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, PersonalInformationEditActivity::class.java)
        }
    }

    private lateinit var binding: ActivityPersonalInformationEditBinding
    /**
     * The prefecture object that goes into the rebuilt Contact; the prefecture field only shows
     * its name, so autoFillAddress, bindView and the prefecture dialog update both together.
     */
    private var currentlySelectedPrefecture: Prefecture? = null
    /**
     * Baseline for the unsaved-changes check; load replaces it once data arrives, and until then
     * it is an empty Contact.
     */
    private var personalInfoBeforeEdit = Contact()

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var countryUseCase: CountryUseCase

    /**
     * Built on first access, which must come after binding is assigned in onCreate; NONE skips
     * locking because only the main thread reads it. Because the prefecture field is listed, its
     * displayed name must be non-blank.
     */
    private val requiredFields: Array<TextInputEditText> by lazy(LazyThreadSafetyMode.NONE) {
        arrayOf(
            binding.editPersonalInfoFirstNameView,
            binding.editPersonalInfoLastNameView,
            binding.editPersonalInfoFirstNameKanaView,
            binding.editPersonalInfoLastNameKanaView,
            binding.editPersonalInfoPostalCodeView,
            binding.editPersonalInfoCityView,
            binding.editPersonalInfoStreetView,
            binding.editPersonalInfoPrefectureView
        )
    }

    /**
     * The subset of requiredFields whose text must also match katakanaRegex;
     * requiredFieldsAreCompleted tests membership with !in.
     */
    private val katakanaFields: Array<TextInputEditText> by lazy(LazyThreadSafetyMode.NONE) {
        arrayOf(
            binding.editPersonalInfoFirstNameKanaView,
            binding.editPersonalInfoLastNameKanaView
        )
    }

    private val katakanaRegex: Regex by lazy(LazyThreadSafetyMode.NONE) {
       KatakanaPattern.create()
    }

    /**
     * Applies one postcode lookup result. A result without a prefecture leaves the previous
     * prefecture object and text unchanged, while city and street are always overwritten.
     */
    private fun autoFillAddress(postcode: Postcode) {
        postcode.prefecture?.let { prefecture ->
            currentlySelectedPrefecture = prefecture
            binding.editPersonalInfoPrefectureView.setText(prefecture.name)
        }
        binding.editPersonalInfoCityView.setText(postcode.cityName)
        binding.editPersonalInfoStreetView.setText(postcode.streetName)

        // Focus moves to the street field and the cursor goes to its end, e.g. a 5-character
        // street gives setSelection(5); an empty street skips setSelection.
        binding.editPersonalInfoStreetView.requestFocus()
        (binding.editPersonalInfoStreetView.text?.length ?: 0)
            .takeIf { it > 0 }
            ?.let {
                binding.editPersonalInfoStreetView.setSelection(it)
            }
    }

    /**
     * Copies a contact into every field and resets currentlySelectedPrefecture to that contact's
     * prefecture, so the object and its shown name start out in step.
     */
    private fun bindView(contact: Contact) {
        currentlySelectedPrefecture = contact.prefecture

        binding.editPersonalInfoLastNameView.setText(contact.lastName)
        binding.editPersonalInfoFirstNameView.setText(contact.firstName)
        binding.editPersonalInfoLastNameKanaView.setText(contact.lastNameKana)
        binding.editPersonalInfoFirstNameKanaView.setText(contact.firstNameKana)

        binding.editPersonalInfoPostalCodeView.setText(contact.postcode)
        binding.editPersonalInfoPrefectureView.setText(contact.prefecture?.name)
        binding.editPersonalInfoCityView.setText(contact.cityName)
        binding.editPersonalInfoStreetView.setText(contact.streetName)
        binding.editPersonalInfoBuildingNameView.setText(contact.buildingName)
    }

    /**
     * Deletes on an IO thread; success closes the screen with RESULT_OK, failure goes through
     * handelNetworkError and the screen stays open.
     */
    private fun deleteEmergencyContact() {
        showProgress()
        disposables.add(
            userUseCase.deleteContact()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { triggerRefreshAndFinish() },
                    { handelNetworkError(it) }
                )
        )
    }

    /**
     * The prefecture comes from the selected object rather than the prefecture field text. save,
     * both back paths and onSaveInstanceState all build their Contact here.
     */
    private fun getPersonalInfoAfterEdit(): Contact {
        return Contact(
            firstName = binding.editPersonalInfoFirstNameView.text.toString(),
            lastName = binding.editPersonalInfoLastNameView.text.toString(),
            firstNameKana = binding.editPersonalInfoFirstNameKanaView.text.toString(),
            lastNameKana = binding.editPersonalInfoLastNameKanaView.text.toString(),
            postcode = binding.editPersonalInfoPostalCodeView.text.toString(),
            prefecture = currentlySelectedPrefecture,
            cityName = binding.editPersonalInfoCityView.text.toString(),
            streetName = binding.editPersonalInfoStreetView.text.toString(),
            buildingName = binding.editPersonalInfoBuildingNameView.text.toString()
        )
    }

    /**
     * Shared failure path for every request in this class: hide progress, log, then let
     * ErrorHandler react with this activity.
     */
    private fun handelNetworkError(e: Throwable) {
        hideProgress()
        ErrorLogger.log(e)
        ErrorHandler.handle(this, e)
    }

    private fun load(bundle: Bundle?) {
        showProgress()

        // On recreation, the edited fields saved in onSaveInstanceState are restored instead of
        // refetching, so unsaved edits survive rotation; the saved baseline is restored alongside
        // them for the unsaved-changes comparison.
        val savedPersonalInfo = bundle?.let { BundleHelper.getSerializable<Contact>(it, "personal_info") }
        val savedBaseline = bundle?.let { BundleHelper.getSerializable<Contact>(it, "personal_info_before_edit") }
        // Saved state wins over the network: userUseCase.getContact() is called only when no
        // edited contact was saved.
        val getInformationSource =
            savedPersonalInfo?.let { Observable.just(it) } ?: userUseCase.getContact()

        disposables.add(
            getInformationSource
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Without a saved baseline the loaded contact is itself the baseline, so a
                        // freshly opened screen has no unsaved changes.
                        personalInfoBeforeEdit = savedBaseline ?: it

                        // The delete action is offered only when the first name is non-empty; on
                        // recreation this tests the restored edited values, not the stored ones.
                        binding.deleteEmergencyContactView.visibility =
                            if (!it.firstName.isNullOrEmpty()) View.VISIBLE
                            else View.GONE

                        bindView(it)
                        hideProgress()
                        // The watcher is attached after bindView so that filling in an existing
                        // seven-digit postcode does not start a lookup.
                        monitorPostcodeInput()
                    },
                    {
                        handelNetworkError(it)
                        // Without contact data there is nothing to edit, so a failed load closes
                        // the screen.
                        finish()
                    }
                )
        )
    }

    private fun loadAddressFromPostcode(postcode: String) {
        showProgress()
        disposables.add(
            userUseCase.getAddressesByPostcode(postcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        hideProgress()
                        // An empty list leaves the address fields as they are; with several
                        // matches only the first is applied.
                        if (it.isNotEmpty()) {
                            autoFillAddress(it[0])
                        }
                    },
                    { handelNetworkError(it) }
                )
        )
    }

    private fun monitorPostcodeInput() {
        // Looks up the address once a full seven-digit postcode has been entered
        binding.editPersonalInfoPostalCodeView.doAfterTextChanged {
            val postcodeText = binding.editPersonalInfoPostalCodeView.text?.toString() ?: ""
            // Only an exact length of 7 triggers. Typing the seventh digit starts a lookup, an
            // eighth digit (length 8) does not, and deleting back to seven starts another.
            if (postcodeText.length == 7) {
               loadAddressFromPostcode(postcodeText)
            }
        }
    }

    /**
     * Sends the edited contact; success closes with RESULT_OK, while failure keeps the edits on
     * screen for another try.
     */
    private fun post(contact: Contact) {
        showProgress()
        disposables.add(
            userUseCase.updateContact(contact)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        triggerRefreshAndFinish()
                        hideProgress()
                    },
                    { handelNetworkError(it) }
                )
        )
    }

    /**
     * Checks every required field without stopping at the first failure, so all problems are
     * marked at once. Blank text gets the default field error. A non-kana field with text is
     * cleared. A kana field with text is cleared when it matches katakanaRegex and otherwise gets
     * the katakana message.
     */
    private fun requiredFieldsAreCompleted(): Boolean {
        var isCompleted = true
        for (requiredField in requiredFields) {
            when {
                // The != false test treats null text the same as blank text.
                requiredField.text?.isBlank() != false -> {
                    showEditTextError(true, requiredField)
                    isCompleted = false
                }
                requiredField !in katakanaFields -> showEditTextError(
                    false,
                    requiredField
                )
                // !! is only reached after the first branch has ruled out null text.
                requiredField.text!!.matches(katakanaRegex) -> {
                    showEditTextError(false, requiredField)
                }
                else -> {
                    val katakanaErrorMessage = getString(R.string.personal_info_katakana_error)
                    showEditTextError(true, requiredField, katakanaErrorMessage)
                    isCompleted = false
                }
            }
        }

        return isCompleted
    }

    /**
     * Validation runs before the comparison, so an unchanged but invalid form shows errors and the
     * toast instead of closing.
     */
    private fun save() {
        if (!requiredFieldsAreCompleted()) {
            ErrorHandler.showToast(this, R.string.personal_info_required_error)
            return
        }

        val contactInfoAfterEdit = getPersonalInfoAfterEdit()
        // Compared with Contact's equals; unchanged data closes without a request and without
        // setting RESULT_OK.
        if (contactInfoAfterEdit != personalInfoBeforeEdit) {
            post(contactInfoAfterEdit)
        } else {
            finish()
        }
    }

    /**
     * Adds an asterisk to each required field's hint on its TextInputLayout, e.g. a hint City
     * becomes City*. The double-parent cast throws if the layout nesting differs.
     */
    private fun setUpRequiredFieldHints() {
        for (requiredField in requiredFields) {
            val inputLayout = requiredField.parent.parent as TextInputLayout
            inputLayout.hint = "${requiredField.hint}*"
        }
    }

    private fun setUpToolbar() {
        binding.toolbar.title = getString(R.string.personal_info_edit_title)
        setSupportActionBar(binding.toolbar)

        binding.saveView.setOnClickListener {
            save()
        }
        // Same rule as the back callback in onCreate: close at once when nothing changed,
        // otherwise ask before discarding.
        binding.toolbar.setNavigationOnClickListener {
            if (getPersonalInfoAfterEdit() == personalInfoBeforeEdit) {
                finish()
            } else {
                showDiscardChangesDialog()
            }
        }
    }

    private fun showDeleteConfirmDialog() {
        RidgeDialog(this).apply {
            icon(R.drawable.ic_delete_warning)
            title(R.string.delete_emergency_contact_title)
            message(R.string.delete_emergency_contact_message)
            positiveButton(
                R.string.delete,
                isDefault = true
            ) {
                // Deletion runs only from the positive button; cancel leaves the contact
                // untouched.
                deleteEmergencyContact()
            }
            negativeButton(android.R.string.cancel)
            show()
        }
    }

    private fun showDiscardChangesDialog() {
        // finish runs only from the confirm callback, so declining keeps the screen and its edits.
        RidgeDialogs.confirmDiscard(RidgeDialog(this)) {
            finish()
        }
    }

    /**
     * The message is written only when showing an error; hiding just disables the error on the
     * layout, and the message defaults to the generic field error.
     */
    private fun showEditTextError(
        showError: Boolean,
        editText: TextInputEditText,
        errorMessage: String = getString(R.string.personal_info_field_error)
    ) {
        val editTextLayout = editText.parent.parent as TextInputLayout
        if (showError) editTextLayout.error = errorMessage
        editTextLayout.isErrorEnabled = showError
    }

    private fun showPrefectureDialog() {
        // The current prefecture is passed in as preselected; null means nothing is preselected.
        val presetSelectedItems = currentlySelectedPrefecture?.let { arrayListOf(it) }
        val adapter = CountryListAdapter(
            this,
            presetSelectedItems,
            1
        )

        val dialogView = RecyclerViewDialogView(this)

        MaterialDialog(this).apply {
            title(R.string.prefecture_select_title)
            customView(view = dialogView, scrollable = false)
            negativeButton(android.R.string.cancel)
            positiveButton(android.R.string.ok) {
                // Only an exact single selection updates the prefecture object and its field; any
                // other count keeps the previous choice.
                if (adapter.selectedItems.size == 1) {
                    val selectedPrefecture = adapter.selectedItems[0] as Prefecture
                    currentlySelectedPrefecture = selectedPrefecture
                    binding.editPersonalInfoPrefectureView.setText(selectedPrefecture.name)
                }
            }
        }.show()

        // The list is requested anew each time the dialog opens; nothing here caches it.
        disposables.add(
            countryUseCase.getCountries()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    adapter.addAll(response.countries)
                    // The adapter is attached only after the list arrives, so the dialog is empty
                    // until then; a failed request is reported as a network error.
                    dialogView.setAdapter(adapter)
                    binding.editPersonalInfoCityView.requestFocus()
                }, { handelNetworkError(it) })
        )
    }

    private fun triggerRefreshAndFinish() {
        // The result must be set before finish so that it reaches the caller.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tied to this activity's lifecycle; it decides between closing and asking in the same way
        // as the toolbar arrow.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (getPersonalInfoAfterEdit() == personalInfoBeforeEdit) {
                    finish()
                } else {
                    showDiscardChangesDialog()
                }
            }
        })

        // binding must be assigned before the setup calls below and before requiredFields or
        // katakanaFields are first read.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_personal_information_edit)

        setUpToolbar()
        setUpRequiredFieldHints()

        binding.deleteEmergencyContactView.setOnClickListener {
            showDeleteConfirmDialog()
        }
        binding.editPersonalInfoPrefectureView.setOnClickListener {
            showPrefectureDialog()
        }

        // Loading comes last, after every listener exists; savedInstanceState is null on a first
        // start, which makes load fetch from userUseCase.
        load(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The current field values are saved together with the loaded baseline, so recreation
        // keeps the edits and still treats them as unsaved changes.
        outState.putSerializable("personal_info", getPersonalInfoAfterEdit())
        // These keys must match the ones load reads back.
        outState.putSerializable("personal_info_before_edit", personalInfoBeforeEdit)
        super.onSaveInstanceState(outState)
    }
}
