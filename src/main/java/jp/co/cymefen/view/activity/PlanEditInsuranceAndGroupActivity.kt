/*
 * Edits the insurance and mountain-group details of the plan held by PlanPostEditor. Radio clicks
 * write hasInsurance or joinMountainGroup into the plan right away and show or hide the matching
 * inputs. Text values reach the plan only on Back, and only after the group fields pass
 * validation. The text boxes are prefilled from the plan or from PreferenceRepository, and their
 * contents are stored back into preferences in onDestroy.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.databinding.ActivityPlanEditInsuranceAndGroupBinding
import jp.co.cymefen.domain.module.PlanPostEditor
import jp.co.cymefen.view.customview.RidgeDialog
import javax.inject.Inject
import res.R

@AndroidEntryPoint
class PlanEditInsuranceAndGroupActivity : Hilt_PlanEditInsuranceAndGroupActivity() {

    companion object {
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, PlanEditInsuranceAndGroupActivity::class.java)
        }
    }

    lateinit var binding: ActivityPlanEditInsuranceAndGroupBinding
    /**
     * Set only once the fields have been filled, so onDestroy after the early not-loaded finish
     * does not overwrite stored preferences with empty text.
     */
    private var isTextFilled = false

    @Inject lateinit var preferenceRepository: PreferenceRepository
    @Inject lateinit var editor: PlanPostEditor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back and toolbar navigation both pass through validation instead of finishing directly.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                saveDataAndFinishIfValid()
            }
        })

        binding = ActivityPlanEditInsuranceAndGroupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Closes before any plan field is read or written, leaving the default canceled result.
        if (!editor.isDataLoaded) {
            finish()
            return
        }

        binding.toolbar.setTitle(R.string.insurance_and_group_title)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        binding.insuranceYesRadio.setOnClickListener { setInsRadioSelected(true) }
        binding.insuranceNoRadio.setOnClickListener { setInsRadioSelected(false) }
        binding.groupYesRadio.setOnClickListener { setGroupRadioSelected(true) }
        binding.groupNoRadio.setOnClickListener { setGroupRadioSelected(false) }

        // Shows the stored choices and writes the same values back into the plan; null leaves both
        // radios unchecked and the inputs hidden.
        setInsRadioSelected(editor.plan.hasInsurance)
        setGroupRadioSelected(editor.plan.joinMountainGroup)
        fillInsuranceAndGroupText()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stores whatever is typed, whether or not Back validated and whichever options are
        // selected, so those values become the next fallback.
        if (isTextFilled) storeInsuranceAndGroupText()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        editor.onSaveInstanceState()
    }

    private fun setGroupRadioSelected(hasGroup: Boolean?) {
        // The choice is committed to the plan immediately, unlike the text fields, which wait for
        // Back.
        editor.plan.joinMountainGroup = hasGroup
        binding.groupEditLayout.visibility = if (editor.plan.joinMountainGroup == true) View.VISIBLE else View.GONE
        binding.groupYesRadio.isChecked = hasGroup == true
        binding.groupNoRadio.isChecked = hasGroup == false
    }

    private fun setInsRadioSelected(hasIns: Boolean?) {
        editor.plan.hasInsurance = hasIns
        binding.insuranceNameEditLayout.visibility = if (hasIns == true) View.VISIBLE else View.GONE
        binding.insuranceYesRadio.isChecked = hasIns == true
        binding.insuranceNoRadio.isChecked = hasIns == false
    }

    // Falls back to the values last entered on this device when the plan has none
    private fun fillInsuranceAndGroupText() {
        // isNullOrEmpty means an empty plan value also falls back to the stored preference.
        binding.insuranceNameEdit.setText(if (!editor.plan.insuranceName.isNullOrEmpty()) editor.plan.insuranceName else preferenceRepository.planInsuranceName)
        binding.groupNameEdit.setText(if (!editor.plan.mountainGroupName.isNullOrEmpty()) editor.plan.mountainGroupName else preferenceRepository.planGroupName)
        binding.groupPhoneEdit.setText(if (!editor.plan.mountainGroupPhoneNumber.isNullOrEmpty()) editor.plan.mountainGroupPhoneNumber else preferenceRepository.planGroupTel)
        isTextFilled = true
    }

    private fun storeInsuranceAndGroupText() {
        preferenceRepository.planInsuranceName = binding.insuranceNameEdit.text.toString()
        preferenceRepository.planGroupName = binding.groupNameEdit.text.toString()
        preferenceRepository.planGroupTel = binding.groupPhoneEdit.text.toString()
    }

    private fun saveDataAndFinishIfValid() {
        // Insurance name becomes an empty string, not null, when insurance is No or unset, and it
        // is never validated.
        editor.plan.insuranceName = if (editor.plan.hasInsurance == true) binding.insuranceNameEdit.text.toString() else ""

        // Group fields are copied into the plan before validation, so a failed check still leaves
        // the typed values in editor.plan.
        if (editor.plan.joinMountainGroup == true) {
            editor.plan.mountainGroupName = binding.groupNameEdit.text.toString()
            editor.plan.mountainGroupPhoneNumber = binding.groupPhoneEdit.text.toString()

            if (!isValidGroupInfo()) {
                alertAboutGroupInfo()
                // Returning without finish keeps the user on this screen after the warning.
                return
            }
        } else {
            // Any choice other than Yes, including null, clears both group fields to null.
            editor.plan.mountainGroupName = null
            editor.plan.mountainGroupPhoneNumber = null
        }

        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun isValidGroupInfo(): Boolean {
        // Name and phone only need to be non-empty; a single character in each passes.
        return !editor.plan.mountainGroupName.isNullOrEmpty() && !editor.plan.mountainGroupPhoneNumber.isNullOrEmpty()
    }

    private fun alertAboutGroupInfo() {
        // The warning has only a confirm button with no action attached, so dismissing it just
        // returns to the form.
        RidgeDialog(this).apply {
            icon(R.drawable.ic_warning)
            title(R.string.insurance_title)
            message(R.string.group_info_message)
            positiveButton(R.string.confirm)
            show()
        }
    }
}
