/*
 * Lets the user add or edit one external member of a plan, then hands the result back to the
 * calling screen. onCreate reads an optional member from the intent, or starts from
 * PlanMember.empty(). initView wires the listeners and render copies the member into the form. The
 * gender, birth year and insurance choices are written to member as soon as they are picked, while
 * the text fields are copied only in save(). Both save() and delete() finish with RESULT_OK, a
 * "mode" extra and the member. Contact import first checks READ_CONTACTS, then fills the name and
 * phone fields from the picked contact.
 */
package jp.co.cymefen.presentation.activity

import R5.PlanEditExternalMemberEditBinding

import W5.ContactPicker
import W5.PermissionHelper
import W5.ResourceHelper

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.afollestad.materialdialogs.list.listItemsSingleChoice

import d6.afterTextChanged
import d6.confirm
import d6.getSerializableExtraCompat

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.PlanMember
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.view.RidgeDialog

import U5.YearRange

@AndroidEntryPoint
class PlanEditExternalMemberEditActivity : Hilt_PlanEditExternalMemberEditActivity() {
    /**
     * Assigned in onCreate, so it must not be touched before setContentView has run there.
     */
    lateinit var binding: PlanEditExternalMemberEditBinding
    /**
     * Mutable working copy that the dialogs and radio buttons change directly; it is returned as a
     * whole under the "member" extra.
     */
    lateinit var member: PlanMember

    @Inject
    lateinit var userUseCase: UserUseCase

    /**
     * Registered as a property initializer so registration happens before the activity starts; a
     * cancelled pick is ignored and the form stays as it was.
     */
    private val pickContactLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            handleContactResult(result.data)
        }
    }

    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) {
        // Rechecks the permission instead of using the callback's boolean; if it is still not
        // granted, the user is sent to the system settings.
        if (PermissionHelper.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
            showContactPicker()
        } else {
            PermissionHelper.openPermissionSettings(this)
        }
    }

    companion object {
        /**
         * Sent to the caller under "mode" so it can tell an updated member from one to remove.
         */
        const val MODE_EDIT = 1
        const val MODE_DELETE = 2

        /**
         * For editing: the member travels as a Serializable extra under "member", the key onCreate
         * reads.
         */
        fun createIntent(activity: Activity, planMember: PlanMember): Intent {
            return Intent(activity, PlanEditExternalMemberEditActivity::class.java)
                .putExtra("member", planMember)
        }

        /**
         * For adding: with no extra, onCreate falls back to PlanMember.empty().
         */
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, PlanEditExternalMemberEditActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every back press, and the toolbar's navigation button, which goes through the same
        // dispatcher, asks for confirmation before leaving.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                confirmDiscardTrekPlan()
            }
        })

        binding = DataBindingUtil.setContentView(this, R.layout.plan_edit_external_member_edit)
        member = intent.getSerializableExtraCompat("member") ?: PlanMember.empty()
        // Edit mode is decided by the name alone; a member passed with a null or empty name gets
        // the add title and no delete button.
        initView(member.name.isNullOrEmpty().not())
    }

    private fun initView(isEdit: Boolean) {
        // navBar
        binding.toolbar.setTitle(if (isEdit) R.string.trek_plan_edit_external_member_edit_title else R.string.trek_plan_edit_external_member_add_title)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // Name
        binding.nameEditLayout.hint = getString(R.string.trek_plan_edit_external_member_name) + "*"
        binding.planNameEdit.afterTextChanged {
            // Keeps saving impossible while the required name field is empty.
            binding.saveButton.isEnabled = !binding.planNameEdit.text.isNullOrEmpty()
        }

        // InsuranceName
        binding.insuranceNameEdit.setText(member.insuranceName)

        binding.saveButton.setOnClickListener { save() }
        binding.contactButton.setOnClickListener { showContactPickerWithPermissionCheck() }
        binding.genderEdit.setOnClickListener { showGenderDialog() }
        binding.yobEdit.setOnClickListener { showYobDialog() }
        binding.insOnLayout.setOnClickListener { setInsRadioSelected(true) }
        binding.insOffLayout.setOnClickListener { setInsRadioSelected(false) }
        // Delete is offered only in edit mode, because a new member has nothing to remove.
        if (isEdit) {
            binding.deleteButton.visibility = View.VISIBLE
            binding.deleteButton.setOnClickListener { confirmDelete() }
        }
        render()
    }

    /**
     * Only the insurance name is missing here; initView sets it directly. Calling
     * setInsRadioSelected also writes the same value back to member.
     */
    private fun render() {
        setNameText(member.name)
        setAddressText(member.address)
        setPhoneNumberText(member.phoneNumber)
        setGenderText(User.getGenderString(member.gender, this))
        setBirthYearText(member.birthYear)
        setInsRadioSelected(member.hasInsurance)
        setEmergencyNameText(member.emergencyContactName)
        setEmergencyPhoneNumberText(member.emergencyContactPhoneNumber)
    }

    // save
    private fun save() {
        // Only the text fields are copied here; gender, birth year and hasInsurance were already
        // stored when picked. The insurance name is copied even while its field is hidden.
        member.name = binding.planNameEdit.text.toString()
        member.address = binding.addressEdit.text.toString()
        member.phoneNumber = binding.phoneNumberEdit.text.toString()
        member.insuranceName = binding.insuranceNameEdit.text.toString()
        member.emergencyContactName = binding.emergencyNameEdit.text.toString()
        member.emergencyContactPhoneNumber = binding.emergencyPhoneNumberEdit.text.toString()
        val intent = Intent()
            .putExtra("mode", MODE_EDIT)
            .putExtra("member", member)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * The callback finishes without setResult, so the caller receives RESULT_CANCELED and keeps
     * its own copy of the member unchanged.
     */
    private fun confirmDiscardTrekPlan() {
        RidgeDialog(this).confirm {
            finish()
        }
    }

    private fun confirmDelete() {
        val dialog = RidgeDialog(this)
        dialog.title(R.string.retrieve_confirm_title)
        dialog.message(R.string.sp_confirm_remove_member_from_plan)
        dialog.positiveButton(android.R.string.ok) {
            delete()
        }
        dialog.negativeButton(android.R.string.cancel)
        dialog.show()
    }

    /**
     * Returns the member as it is now, so picker changes made before deleting are included but
     * unsaved text edits are not.
     */
    private fun delete() {
        val intent = Intent()
            .putExtra("mode", MODE_DELETE)
            .putExtra("member", member)
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun setNameText(name: String?) {
        binding.planNameEdit.setText(name)
    }

    private fun setAddressText(address: String?) {
        binding.addressEdit.setText(address)
    }

    private fun setPhoneNumberText(phoneNumber: String?) {
        binding.phoneNumberEdit.setText(phoneNumber)
    }

    private fun setGenderText(gender: String?) {
        // A missing gender is shown with the setting_no text instead of being left blank.
        if (gender.isNullOrEmpty()) {
            binding.genderEdit.setDetailText(getString(R.string.setting_no), false)
        } else {
            binding.genderEdit.setDetailText(gender)
        }
    }

    private fun setBirthYearText(year: Int?) {
        if (year == null) {
            binding.yobEdit.setDetailText(getString(R.string.setting_no), false)
        } else {
            binding.yobEdit.setDetailText(year.toString())
        }
    }

    /**
     * Tri-state: null selects neither radio and hides the insurance name; only true shows it.
     */
    private fun setInsRadioSelected(hasInsurance: Boolean?) {
        member.hasInsurance = hasInsurance
        binding.insuranceNameEditLayout.visibility = if (hasInsurance == true) View.VISIBLE else View.GONE
        binding.insOnImageView.setRadioImage(hasInsurance == true)
        binding.insOffImageView.setRadioImage(hasInsurance == false)
    }

    /**
     * Tints the icon orange when selected and grey when not, for either radio image.
     */
    private fun ImageView.setRadioImage(isSelected: Boolean) {
        val imageResId = if (isSelected) R.drawable.ic_input_button else R.drawable.ic_input_button_off
        val colorResId = if (isSelected) R.color.orange_700 else R.color.grey_500
        setImageDrawable(ResourceHelper.tintedDrawable(this@PlanEditExternalMemberEditActivity, imageResId, colorResId))
    }

    private fun setEmergencyNameText(name: String?) {
        binding.emergencyNameEdit.setText(name)
    }

    private fun setEmergencyPhoneNumberText(phoneNumber: String?) {
        binding.emergencyPhoneNumberEdit.setText(phoneNumber)
    }

    private fun showContactPickerWithPermissionCheck() {
        if (PermissionHelper.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
            showContactPicker()
        } else {
            permissionLauncher.launch(Manifest.permission.READ_CONTACTS)
        }
    }

    private fun showContactPicker() {
        ContactPicker.launch(this, pickContactLauncher)
    }

    private fun handleContactResult(data: Intent?) {
        if (data == null) return
        // A null parse result leaves the form untouched; otherwise first fills the name and second
        // fills the phone number.
        val result = ContactPicker.parseResult(this, data) ?: return
        setNameText(result.first)
        setPhoneNumberText(result.second)
    }

    @SuppressLint("CheckResult")
    private fun showGenderDialog() {
        val items = resources.getStringArray(R.array.localized_genders).toList()
        // Stays -1 when no localized item maps back to member.gender, so the dialog opens with
        // nothing checked.
        var selectedIndex = -1
        for (i in items.indices) {
            if (User.getGenderFromLocalizedGenderString(this, items[i]) == member.gender) {
                selectedIndex = i
                break
            }
        }
        val dialog = MaterialDialog(this)
        dialog.title(R.string.photo_post_toolbar_option_gender)
        dialog.listItemsSingleChoice(
            items = items,
            initialSelection = selectedIndex,
        ) { _, which, _ ->
            val itemTitle = items[which]
            // Maps the shown label back to the stored gender value. With a positive button
            // present, this callback runs on OK, so Cancel leaves member unchanged.
            val gender = User.getGenderFromLocalizedGenderString(dialog.context, itemTitle)
            member.gender = gender
            this.setGenderText(itemTitle)
        }
        dialog.positiveButton(android.R.string.ok)
        dialog.negativeButton(android.R.string.cancel)
        dialog.show()
    }

    @SuppressLint("CheckResult")
    private fun showYobDialog() {
        val years = ArrayList<String>()
        // One entry per year, both ends included; for example, a range of 1920..2020 gives 101
        // items.
        for (year in YearRange.minYear()..YearRange.maxYear()) {
            years.add(year.toString())
        }
        var selectedIndex = -1
        var focusIndex: Int? = null
        // A match with the birth year sets both indexes and stops the loop. The current year only
        // sets focusIndex, and the loop goes on. With a null birth year the text "null" never
        // matches, so the list focuses on the current year and nothing is selected.
        for (i in years.indices) {
            val itemTitle = years[i]
            if (itemTitle == member.birthYear.toString()) {
                selectedIndex = i
                focusIndex = i
                break
            }
            if (itemTitle == YearRange.currentYear().toString()) {
                focusIndex = i
            }
        }
        val dialog = MaterialDialog(this)
        dialog.title(R.string.retrieve_list_title)
        dialog.listItemsSingleChoice(
            items = years,
            initialSelection = selectedIndex,
        ) { _, which, _ ->
            member.birthYear = years[which].toInt()
            this.setBirthYearText(member.birthYear)
        }
        dialog.positiveButton(android.R.string.ok)
        dialog.negativeButton(android.R.string.cancel)
        // Scrolls before show() so the list opens on the member's year, or else on the current
        // year.
        dialog.getRecyclerView().scrollToPosition(focusIndex ?: selectedIndex)
        dialog.show()
    }
}
