/*
 * Lets the user edit one plan member's profile, received as a PlanMember extra, and saves it
 * through PlanUseCase. On start, onCreate reads the member and wires the clickable rows, then
 * calls load(), which starts four independent coroutines that fill in account phone, contact name
 * and address, insurance and emergency contact. Each loader writes into the shared planMember and
 * calls render(), so the screen is redrawn whatever order the requests finish in. Dialog picks and
 * activity results also change planMember and set isEdited. Back navigation asks for confirmation
 * only when isEdited is set, and submit() validates, sends the member and finishes with RESULT_OK.
 */
package jp.co.cymefen.view.activity

import insurance.isNullOrEmptyProduct
import helper.PremiumStatusFormatter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.core.YearRange
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.DetailEditBinding
import app.view.showConfirmDialog
import app.extension.getSerializableExtraCompat
import app.extension.showErrorToast
import app.extension.showToast
import app.extension.showToastRes
import androidx.activity.result.contract.ActivityResultContracts
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Phone
import jp.co.cymefen.domain.entity.PlanMember
import jp.co.cymefen.domain.usecase.InsuranceUseCase
import jp.co.cymefen.domain.usecase.PhoneNumberUseCase
import jp.co.cymefen.domain.usecase.PlanUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.DrawableUtils
import jp.co.cymefen.util.LoggingExceptionHandler
import jp.co.cymefen.util.PhoneNumberMenu
import jp.co.cymefen.view.customview.PhoneNumberAuthIntroDialog
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.fragment.dialog.PhoneNumberAuthCompleteDialogFragment
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import com.afollestad.materialdialogs.list.getRecyclerView
import res.ArrayIds
import app.res.ColorRes
import app.res.DrawableIds
import res.StringIds

@AndroidEntryPoint
class PlanEditCymefenMemberActivity : Hilt_PlanEditCymefenMemberActivity() {
    companion object {
        /**
         * Builds the launch intent; the member travels as a serializable extra under the "member"
         * key, which onCreate reads back and requires to be present.
         */
        fun createIntent(activity: Activity, member: PlanMember): Intent {
            return Intent(activity, PlanEditCymefenMemberActivity::class.java).putExtra("member", member)
        }
    }

    @Inject lateinit var planUseCase: PlanUseCase
    @Inject lateinit var insuranceUseCase: InsuranceUseCase
    @Inject lateinit var phoneNumberUseCase: PhoneNumberUseCase
    @Inject lateinit var userUseCase: UserUseCase
    private val binding by lazy { DetailEditBinding.inflate(layoutInflater) }
    /**
     * Set only by the gender, birth-year and insurance-radio handlers; values arriving from
     * loaders or other screens leave it false, so those alone never trigger the discard
     * confirmation.
     */
    private var isEdited = false
    private lateinit var planMember: PlanMember
    private var phone: Phone? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before any other setup so both the system back gesture and the toolbar arrow,
        // which forwards to the same dispatcher, go through the unsaved-changes check.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isEdited) {
                    confirmDiscardTrekPlan()
                } else {
                    finish()
                }
            }
        })

        setContentView(binding.root)

        // Fails fast with IllegalStateException when the extra is missing, because every later
        // handler dereferences planMember.
        planMember = intent.getSerializableExtraCompat("member") ?: throw IllegalStateException("Can't get PlanMember from intent")

        binding.toolbar.setTitle(StringIds.profile_base_edit)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.submitButton.setOnClickListener { submit() }

        binding.bioEdit.setButtonClickListener {
            editPersonalInfoLauncher.launch(PersonalInformationEditActivity.createIntent(this@PlanEditCymefenMemberActivity))
        }
        binding.urlEdit.setButtonClickListener {
            // The member counts as phone-authenticated when it has a non-empty number; that
            // decides between the change/delete menu and the introduction dialog, and both paths
            // return through phoneNumberInputLauncher.
            val isPhoneNumberAuth = !planMember.phoneNumber.isNullOrEmpty()
            if (isPhoneNumberAuth) {
                PhoneNumberMenu.showPhoneMenu(this, binding.urlEdit.button, "plan_member", phone, { deletePhoneNumber() }) { intent ->
                    phoneNumberInputLauncher.launch(intent)
                }
            } else {
                PhoneNumberAuthIntroDialog.show(this, "plan_member", phoneNumberInputLauncher)
            }
        }
        binding.nameEdit.setButtonClickListener {
            editEmergencyContactLauncher.launch(EmergencyContactEditActivity.createIntent(this, "from_plan"))
        }

        binding.detailItemFirst.setOnClickListener { showGenderDialog() }
        binding.detailItemSecond.setOnClickListener { showYobDialog() }
        binding.panelSecond.setOnClickListener {
            setInsRadioSelected(java.lang.Boolean.TRUE)
            isEdited = true
        }
        binding.rootPanel.setOnClickListener {
            setInsRadioSelected(false)
            isEdited = true
        }

        // Draws the radio state and insurance name from the intent before loadInsurance overwrites
        // them with server data.
        setInsRadioSelected(planMember.hasInsurance)
        binding.inputText.setText(planMember.insuranceName)
        // Gender and birth year are copied from the current user only when both are missing, so a
        // member with just one of them set keeps its partial values.
        if (planMember.birthYear == null && planMember.gender == null) {
            planMember.setGenderBirthYear(userUseCase.requireUser())
        }
        load()
    }

    /**
     * Launchers are created as property initializers so they are registered before the activity
     * starts, as the result API requires; each ignores any result other than RESULT_OK and reloads
     * only the part that screen could have changed.
     */
    private val editPersonalInfoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != RESULT_OK) return@registerForActivityResult
        loadPersonalInfo()
    }

    private val editEmergencyContactLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != RESULT_OK) return@registerForActivityResult
        loadEmergencyContact()
    }

    private val phoneNumberInputLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != RESULT_OK) return@registerForActivityResult

        val authenticatedPhone = result.data?.getSerializableExtraCompat<Phone>("authenticated_phone")
        val changedPhone = result.data?.getSerializableExtraCompat<Phone>("changed_phone")
        // An authenticated phone takes precedence over a changed one and is the only case that
        // shows the completion dialog; when neither extra is present, only a redraw happens.
        if (authenticatedPhone != null) {
            PhoneNumberAuthCompleteDialogFragment.show(supportFragmentManager)
            this.phone = authenticatedPhone
            planMember.phoneNumber = authenticatedPhone.number
        } else if (changedPhone != null) {
            this.phone = changedPhone
            planMember.phoneNumber = changedPhone.number
        }
        render()
    }

    private fun confirmDiscardTrekPlan() {
        RidgeDialog(this).showConfirmDialog {
            finish()
        }
    }

    private fun deletePhoneNumber() {
        // Does nothing when the member has no number; on success only the number is cleared and
        // just the phone row is redrawn instead of calling render().
        val phoneNumber = planMember.phoneNumber ?: return
        showProgress(StringIds.phone_number_deleting)
        lifecycleScope.launch {
            val result = runCatching { phoneNumberUseCase.deleteMyPhone(phoneNumber) }
            result.onSuccess {
                dismissProgress()
                planMember.phoneNumber = null
                setTelText()
                showToastRes(StringIds.plan_delete_phone_number_success)
            }.onFailure {
                dismissProgress()
                showErrorToast(it)
            }
        }
    }

    private fun load() {
        loadMyAccount()
        loadPersonalInfo()
        loadInsurance()
        loadEmergencyContact()
    }

    private fun loadEmergencyContact() {
        showProgress()
        // The handler hides the progress indicator if loading the account throws, so a failed
        // request does not leave the spinner showing.
        lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> hideProgress() }) {
            val emergencyContact = userUseCase.loadAccount().emergencyContact
            hideProgress()
            planMember.setEmergencyContact(emergencyContact)
            render()
        }
    }

    // 任意保険
    private fun loadInsurance() {
        // Both insurance requests run concurrently with async and are awaited together; an
        // exception goes to the logging handler and leaves the member's insurance fields
        // untouched.
        lifecycleScope.launch(LoggingExceptionHandler()) {
            val latestOutdoorInsuranceContactDeferred = async { insuranceUseCase.fetchLatestOutdoorInsuranceContract() }
            val userPopularInsuranceProductDeferred = async { insuranceUseCase.fetchUserPopularInsuranceProduct() }
            val latestOutdoorInsuranceContract = latestOutdoorInsuranceContactDeferred.await()
            val insuranceProduct = userPopularInsuranceProductDeferred.await()
            // The member has insurance unless there is no latest contract and the popular product
            // is null or empty, so either source alone is enough to turn the radio on.
            val hasInsurance = !(latestOutdoorInsuranceContract == null && insuranceProduct.isNullOrEmptyProduct())
            planMember.hasInsurance = hasInsurance
            // The name comes from the latest contract first; without one it is "" for an empty
            // product, otherwise the product's popular name, which may itself be null.
            planMember.insuranceName = latestOutdoorInsuranceContract?.insuranceProductName
                ?: when {
                    insuranceProduct.isNullOrEmptyProduct() -> ""
                    else -> insuranceProduct?.popularInsuranceProduct?.name
                }
            binding.inputText.setText(planMember.insuranceName)
            render()
        }
    }

    private fun loadMyAccount() {
        showProgress()
        // The member's phone number is kept until the account request succeeds.
        lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> hideProgress() }) {
            val myAccount = userUseCase.loadAccount()
            hideProgress()
            phone = myAccount.phone
            // A missing phone is stored as "" rather than null, which setTelText treats the same
            // way, showing the not-registered text.
            planMember.phoneNumber = phone?.number ?: ""
            render()
        }
    }

    private fun loadPersonalInfo() {
        showProgress()
        lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> hideProgress() }) {
            val contact = userUseCase.getContact()
            hideProgress()
            // The activity is passed along with the contact, and render() then decides from the
            // resulting name and address which group is visible.
            planMember.setNameAddress(this@PlanEditCymefenMemberActivity, contact)
            render()
        }
    }

    @SuppressLint("CheckResult")
    private fun showGenderDialog() {
        val items = resources.getStringArray(ArrayIds.plan_edit_cymefen_member_option_gender).toList()
        // The preselected index is found by mapping each label back to its key and comparing it
        // with the stored gender; with no match it is -1.
        val defaultChoice = items.indexOfFirst { PremiumStatusFormatter.genderKey(this, it) == planMember.gender }
        MaterialDialog(this).apply {
            title(StringIds.profile_base_insurance_type)
            listItemsSingleChoice(items = items, initialSelection = defaultChoice) { _, index, _ ->
                val selection = items[index]
                // The stored value is the key derived from the chosen label, while the label
                // itself is what the detail row shows.
                val key = PremiumStatusFormatter.genderKey(context, selection)
                planMember.gender = key
                setGenderText(selection)
                isEdited = true
            }
            positiveButton(android.R.string.ok)
            negativeButton(android.R.string.cancel)
        }.show()
    }

    @SuppressLint("CheckResult")
    private fun showYobDialog() {
        val items = mutableListOf<String>()
        // One entry per year from YearRange.minYear() to maxYear() inclusive, so list index equals
        // year minus minYear, for example 1980 at index 30 when the range starts at 1950.
        for (year in YearRange.minYear()..YearRange.maxYear()) {
            items.add(year.toString())
        }
        // A null birth year turns into the text "null", which matches no year, so the index is -1.
        val defaultChoice = items.indexOfFirst {
            it == planMember.birthYear.toString()
        }
        // Scroll to the selected year, or to the default year when none is selected
        var defaultChoice2 = defaultChoice
        for (i in items.indices) {
            val item = items[i]
            // Only when no year matched, the index of YearRange.currentYear() is taken, and it
            // stays -1 if that year lies outside the range.
            if (defaultChoice2 < 0 && item == YearRange.currentYear().toString()) {
                defaultChoice2 = i
            }
        }

        MaterialDialog(this).apply {
            title(StringIds.profile_base_birthday)
            listItemsSingleChoice(items = items, initialSelection = defaultChoice) { _, index, _ ->
                val selection = items[index]
                // Parsing cannot fail here because every item was produced from an Int.
                planMember.birthYear = selection.toInt()
                setBirthYearText(planMember.birthYear)
                isEdited = true
            }
            positiveButton(android.R.string.ok)
            negativeButton(android.R.string.cancel)
            // Uses the fallback index rather than the selection index, so a member without a birth
            // year still opens near the current year.
            getRecyclerView().scrollToPosition(defaultChoice2)
        }.show()
    }

    private fun submit() {
        // The name field is read only when the radio is on; for off or unset insurance any typed
        // name is replaced with "".
        planMember.insuranceName = if (planMember.hasInsurance == true) binding.inputText.text.toString() else ""
        // Validation runs before any progress or network work, and a failing member just shows the
        // required-fields toast and stays on screen.
        if (!planMember.isValidCymefenMember()) {
            showToast(StringIds.cymefen_member_required_fields, 0)
            return
        }

        showProgress()
        // On failure the progress is hidden, the error is shown and the screen stays open without
        // a result, so the user can try again.
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            hideProgress()
            showErrorToast(throwable)
        }) {
            planUseCase.updatePlanMember(planMember)
            hideProgress()
            setResult(RESULT_OK)

            // The success message depends on selfFilled, distinguishing an added member from an
            // updated one.
            val stringResId = if (planMember.selfFilled) StringIds.plan_add_member_success else StringIds.plan_update_member_success
            showToast(stringResId, 0)
            finish()
        }
    }

    /**
     * Redraws every field from planMember, so loaders and result handlers can call it after any
     * partial update; it also writes hasInsurance back through setInsRadioSelected.
     */
    private fun render() {
        setNameText(planMember.name)
        setAddressText(planMember.address)
        setTelText()
        setGenderText(PremiumStatusFormatter.genderLabel(this, planMember.gender))
        setBirthYearText(planMember.birthYear)
        setInsRadioSelected(planMember.hasInsurance)

        // The placeholder replaces the whole name and address block when either value is null or
        // empty.
        val isShowIsEmptyGroup = planMember.name.isNullOrEmpty() || planMember.address.isNullOrEmpty()
        binding.emptyNameEtcText.visibility = if (isShowIsEmptyGroup) View.VISIBLE else View.GONE
        binding.nameEtcLayout.visibility = if (isShowIsEmptyGroup) View.GONE else View.VISIBLE

        val isShowIsNotEmptyGroup = planMember.hasEmergencyInfo
        binding.emptyEmergencyEtcText.visibility = if (isShowIsNotEmptyGroup) View.GONE else View.VISIBLE
        binding.emergencyEtcLayout.visibility = if (isShowIsNotEmptyGroup) View.VISIBLE else View.GONE
        // Emergency rows are written only while their layout is visible, so stale text can remain
        // in the hidden views.
        if (isShowIsNotEmptyGroup) {
            setTextValue(binding.emergencyNameText, planMember.emergencyContactName)
            setTextValue(binding.emergencyEmailText, planMember.emergencyContactEmail)
            setTextValue(binding.emergencyTelText, planMember.emergencyContactPhoneNumber)
        }
    }

    private fun setAddressText(address: String?) {
        binding.headerText.setText(address)
    }

    private fun setBirthYearText(yob: Int?) {
        if (yob == null) {
            binding.detailItemSecond.setDetailText(getString(StringIds.emergency_contact_not_input), false)
        } else {
            binding.detailItemSecond.setDetailText(yob.toString())
        }
    }

    private fun setGenderText(genderLabel: String?) {
        if (genderLabel.isNullOrEmpty()) {
            binding.detailItemFirst.setDetailText(getString(StringIds.emergency_contact_not_input), false)
        } else {
            binding.detailItemFirst.setDetailText(genderLabel)
        }
    }

    private fun setInsRadioSelected(selected: Boolean?) {
        // The view state and planMember.hasInsurance are updated together, so the radio is the
        // single place the flag changes on this screen.
        planMember.hasInsurance = selected
        // Comparing against TRUE and FALSE separately gives three states: with null, both radios
        // are drawn unchecked and the name field is hidden.
        binding.insuranceNameEditLayout.visibility = if (selected == java.lang.Boolean.TRUE) View.VISIBLE else View.GONE
        setRadioImage(binding.insOnImageView, selected == java.lang.Boolean.TRUE)
        setRadioImage(binding.insOffImageView, selected == java.lang.Boolean.FALSE)
    }

    private fun setNameText(name: String?) {
        binding.labelSeven.setText(name)
    }

    private fun setRadioImage(imageView: ImageView, selected: Boolean) {
        // The checked and unchecked states differ in both icon and tint colour, chosen from the
        // same flag.
        imageView.setImageDrawable(
            DrawableUtils.getTintedDrawable(
                this,
                if (selected) DrawableIds.ic_radio_checked else DrawableIds.ic_radio_unchecked,
                if (selected) ColorRes.radio_checked else ColorRes.radio_unchecked
            ),
        )
    }

    private fun setTelText() {
        // Null and "" are both treated as no number, hiding the number text and showing the
        // not-registered message instead.
        binding.phoneNumberNotRegisteredTextView.visibility = if (planMember.phoneNumber.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.telText.visibility = if (planMember.phoneNumber.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.telText.setText(planMember.phoneNumber ?: "")
    }

    private fun setTextValue(textView: TextView, value: String?) {
        val isEmpty = value.isNullOrEmpty()
        // Empty values get the not-input colour and placeholder text, so missing emergency details
        // stay visually distinct from entered ones.
        textView.setTextColor(ContextCompat.getColor(this, if (isEmpty) ColorRes.text_not_input else ColorRes.text_input))
        textView.setText(if (isEmpty) getString(StringIds.emergency_contact_not_input) else value)
    }
}
