/*
 * Edits one plan member in a form and hands the result back to the calling screen. The member
 * comes from the "member" extra, or is an empty one when there is no extra. Gender, birth year and
 * insurance are written into `member` as soon as the user picks them. The text fields are copied
 * into it only by `save()`. Save and delete each return the member through `setResult` with a
 * "mode" extra and then finish. Back and toolbar navigation ask for confirmation first and then
 * finish without a result.
 */
package jp.co.cymefen.view.activity

import helper.PremiumStatusFormatter
import app.view.addAfterTextChangedListener
import app.view.showConfirmDialog
import app.res.DrawableIds
import app.res.R
import app.ui.binding.DetailFormBinding
import app.extension.getSerializableExtraCompat
import app.core.YearRange
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import dialogs.AlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.domain.entity.PlanMember
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.ContactPicker
import jp.co.cymefen.util.DrawableUtils
import jp.co.cymefen.util.PermissionHelper
import jp.co.cymefen.view.customview.RidgeDialog
import androidx.activity.result.contract.ActivityResultContracts
import com.afollestad.materialdialogs.list.getRecyclerView

@AndroidEntryPoint
class PlanEditExternalMemberEditActivity : Hilt_PlanEditExternalMemberEditActivity() {

    /**
     * Inflated on first access, which happens in onCreate through `binding.root`.
     */
    private val binding by lazy { DetailFormBinding.inflate(layoutInflater) }

    @Inject
    lateinit var userUseCase: UserUseCase

    /**
     * Assigned in onCreate before initView runs, so every handler below can rely on it being set.
     * It is changed in place, and the same object is what save() or delete() returns.
     */
    lateinit var member: PlanMember

    /**
     * Both launchers are registered as field initializers, so registration happens before the
     * activity starts. Any result other than RESULT_OK, such as a cancelled picker, leaves the
     * form unchanged.
     */
    private val pickContactLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != RESULT_OK) return@registerForActivityResult
        handleContactResult(result.data)
    }

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // Checks the permission again instead of using the callback's boolean. A refusal shows
            // the rationale instead of the picker.
            if (PermissionHelper.isPermissionGranted(this, Manifest.permission.READ_CONTACTS)) {
                showContactPicker()
            } else {
                PermissionHelper.showContactsRationale(this)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This callback is always enabled, so system back and the toolbar arrow (which dispatches
        // to the same dispatcher) both go through the discard confirmation.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                confirmDiscardTrekPlan()
            }
        })

        setContentView(binding.root, false)

        // Edit mode depends only on the name. A member passed in with a null or empty name opens
        // as "add", with no delete button.
        member = intent.getSerializableExtraCompat("member") ?: PlanMember.empty()
        initView(!member.name.isNullOrEmpty())
    }

    private fun initView(isEditMode: Boolean) {
        binding.toolbar.setTitle(if (isEditMode) R.string.plan_edit_external_member_title_edit else R.string.plan_edit_external_member_title_add)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        binding.inputLayout.hint = getString(R.string.input_plan_member_name) + "*"
        // Save is enabled whenever the name field is non-empty, so a name made only of spaces
        // still counts.
        binding.planNameEdit.addAfterTextChangedListener { binding.saveButton.isEnabled = binding.planNameEdit.text?.isNotEmpty() == true }
        // The insurance name is filled only here, not in render().
        binding.insuranceNameEdit.setText(member.insuranceName)
        binding.saveButton.setOnClickListener { save() }
        binding.contactButton.setOnClickListener { showContactPickerWithPermissionCheck() }
        binding.genderView.setOnClickListener { showGenderDialog() }
        binding.yobView.setOnClickListener { showYobDialog() }
        binding.insOnLayout.setOnClickListener { setInsRadioSelected(true) }
        binding.insOffLayout.setOnClickListener { setInsRadioSelected(false) }

        if (isEditMode) {
            binding.deleteButton.visibility = View.VISIBLE
            binding.deleteButton.setOnClickListener { confirmDelete() }
        }

        render()
    }

    private fun render() {
        setNameText(member.name)
        setAddressText(member.address)
        setPhoneNumberText(member.phoneNumber)
        // Converts the stored gender value into its display label. setGenderText shows the empty
        // placeholder when the label is null or empty.
        setGenderText(PremiumStatusFormatter.genderLabel(this, member.gender))
        setBirthYearText(member.birthYear)
        setInsRadioSelected(member.hasInsurance)
        setEmergencyNameText(member.emergencyContactName)
        setEmergencyPhoneNumberText(member.emergencyContactPhoneNumber)

    }

    private fun setNameText(v: String?) {
        binding.planNameEdit.setText(v)
    }

    private fun setAddressText(v: String?) {
        binding.addressEdit.setText(v)
    }

    private fun setPhoneNumberText(v: String?) {
        binding.phoneNumberEdit.setText(v)
    }

    private fun setGenderText(v: String?) {
        if (v.isNullOrEmpty()) {
            binding.genderView.setDetailText(getString(R.string.empty_value), false)
        } else {
            binding.genderView.setDetailText(v)
        }
    }

    private fun setBirthYearText(v: Int?) {
        if (v == null) {
            binding.yobView.setDetailText(getString(R.string.empty_value), false)
        } else {
            binding.yobView.setDetailText("$v")
        }
    }

    /**
     * Writes the choice into `member` right away, not at save time. A null value leaves both radio
     * images off and hides the insurance-name field.
     */
    private fun setInsRadioSelected(v: Boolean?) {
        member.hasInsurance = v
        // Hiding the field does not clear it, and save() still copies its text into `member`.
        binding.insuranceNameEditLayout.visibility = if (v == true) View.VISIBLE else View.GONE
        setRadioImage(binding.insOnImageView, v == true)
        setRadioImage(binding.insOffImageView, v == false)
    }

    private fun setEmergencyNameText(v: String?) {
        binding.emergencyNameEdit.setText(v)
    }

    private fun setEmergencyPhoneNumberText(v: String?) {
        binding.emergencyPhoneNumberEdit.setText(v)
    }

    private fun setRadioImage(imageView: ImageView, checked: Boolean) {
        val drawableId = if (checked) DrawableIds.ic_radio_on else DrawableIds.ic_radio_off
        val colorId = if (checked) R.color.primary else R.color.disabled
        val drawable = DrawableUtils.getTintedDrawable(this, drawableId, colorId)
        imageView.setImageDrawable(drawable)
    }

    /**
     * Overwrites all six text fields. An empty field becomes "", not null. The other attributes
     * were already written when they were chosen.
     */
    private fun save() {
        member.name = binding.planNameEdit.text.toString()
        member.address = binding.addressEdit.text.toString()
        member.phoneNumber = binding.phoneNumberEdit.text.toString()
        member.insuranceName = binding.insuranceNameEdit.text.toString()
        member.emergencyContactName = binding.emergencyNameEdit.text.toString()
        member.emergencyContactPhoneNumber = binding.emergencyPhoneNumberEdit.text.toString()

        // MODE_EDIT is returned for both a new member and an edited one. The caller sees whether
        // it is new only from the member itself.
        setResult(RESULT_OK, Intent().putExtra("mode", MODE_EDIT).putExtra("member", member))
        finish()
    }

    private fun confirmDelete() {
        val dialog = RidgeDialog(this)
        dialog.title(R.string.plan_edit_delete_member_title)
        dialog.message(R.string.plan_edit_delete_member)
        dialog.positiveButton(android.R.string.ok) { delete() }
        dialog.negativeButton(android.R.string.cancel)
        dialog.show()
        dialog.showKeyboardIfInputExist()
    }

    private fun confirmDiscardTrekPlan() {
        val dialog = RidgeDialog(this)
        // Finishing here without setResult gives the caller RESULT_CANCELED.
        dialog.showConfirmDialog {
            finish()
        }
    }

    private fun delete() {
        // Returns `member` with any choices already made for gender, birth year or insurance, but
        // without unsaved text edits.
        setResult(RESULT_OK, Intent().putExtra("mode", MODE_DELETE).putExtra("member", member))
        finish()
    }

    private fun showContactPickerWithPermissionCheck() {
        if (PermissionHelper.isPermissionGranted(this, Manifest.permission.READ_CONTACTS)) {
            showContactPicker()
        } else {
            permissionLauncher.launch(Manifest.permission.READ_CONTACTS)
        }
    }

    private fun showContactPicker() {
        ContactPicker.launchPhonePicker(this, pickContactLauncher)
    }

    private fun handleContactResult(data: Intent?) {
        data?.let {
            // When no contact can be read, nothing changes. Only the visible name and phone fields
            // are filled, and `member` is updated on save.
            ContactPicker.readPhoneContact(this, it)?.let { (name, tel) ->
                setNameText(name)
                setPhoneNumberText(tel)
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun showGenderDialog() {
        val genders = resources.getStringArray(R.array.genders).toList()
        // The result is -1 when the stored gender matches none of the labels. The comparison uses
        // the value form, not the label.
        val preIndex = genders.indexOfFirst { PremiumStatusFormatter.genderValue(this,it) == member.gender }

        AlertDialogBuilder(this).apply {
            setTitle(R.string.plan_input_member_gender)
            singleChoiceItems(items = genders, initialSelection = preIndex) { _, which, _ ->
                val selectedGender = genders[which]
                // The member stores the value form, while the view shows the label that was
                // picked.
                member.gender = PremiumStatusFormatter.genderValue(this@PlanEditExternalMemberEditActivity, selectedGender)
                setGenderText(selectedGender)
            }
            setPositiveButton(android.R.string.ok)
            setNegativeButton(android.R.string.cancel)
            show()
        }
    }

    @SuppressLint("CheckResult")
    private fun showYobDialog() {
        val yobList = ArrayList<String>()
        // The range is inclusive at both ends. Years are stored as strings so they can be matched
        // against the interpolated birth year below.
        for (year in YearRange.minYear()..YearRange.maxYear()) {
            yobList.add(year.toString())
        }

        var preIndex = -1
        var preIndexForScroll = preIndex

        // Only the stored birth year is preselected; without one the list just scrolls to the current year
        yobList.forEachIndexed { index,s ->
            if (s == "${member.birthYear}") {
                preIndexForScroll = index
                preIndex = index
            } else if (preIndex == -1 && s == "${YearRange.currentYear()}") {
                preIndexForScroll = index
            }
        }

        AlertDialogBuilder(this).apply {
            setTitle(R.string.plan_input_member_yob)
            singleChoiceItems(items = yobList, initialSelection = preIndex) { _, which, _ ->
                member.birthYear = yobList[which].toInt()
                setBirthYearText(member.birthYear)
            }
            setPositiveButton(android.R.string.ok)
            setNegativeButton(android.R.string.cancel)

            // The scroll position is applied before show(), so the list opens at that year.
            val recyclerView = materialDialog.getRecyclerView()
            recyclerView.scrollToPosition(preIndexForScroll)
            show()
        }
    }

    companion object {
        /**
         * These are the values of the "mode" result extra that callers use to tell an edit from a
         * deletion.
         */
        const val MODE_EDIT = 1
        const val MODE_DELETE = 2

        /**
         * Sends no member, so the screen opens in add mode with an empty member.
         */
        fun createIntent(activity: Activity) =
            Intent(activity, PlanEditExternalMemberEditActivity::class.java)

        fun createIntent(activity: Activity, planMember: PlanMember) =
            Intent(activity, PlanEditExternalMemberEditActivity::class.java)
                .putExtra("member", planMember)

    }
}
