/*
 * Edits whether the plan has insurance and, if so, its name, through two radio buttons and a text
 * field shown only when insurance is selected. Radio clicks write hasInsurance straight into
 * editor.plan, while the name is written only on back press. The field starts from the plan's name
 * or, if that is null or empty, the name from PreferenceRepository, and onDestroy stores the field
 * back there.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.RadioEditBinding
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.module.PlanPostEditor
import app.res.ResourceIds

@AndroidEntryPoint
class PlanEditInsuranceActivity : Hilt_PlanEditInsuranceActivity() {
    private val binding by lazy { RadioEditBinding.inflate(layoutInflater) }
    /**
     * This is set only after the field has been filled, so an activity closed early by the
     * isDataLoaded check never overwrites the stored name with an empty field.
     */
    private var isInsuranceTextFilled = false

    @Inject
    lateinit var editor: PlanPostEditor

    @Inject
    lateinit var preferenceRepository: PreferenceRepository

    companion object {
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, PlanEditInsuranceActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                saveDataAndFinishIfValid()
            }
        })
        setContentView(binding.root)

        if (!editor.isDataLoaded) { finish(); return }

        binding.toolbar.apply {
            setTitle(ResourceIds.plan_edit_insurance_screen_title)
            setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        }
        binding.firstRadio.setOnClickListener { setInsRadioSelected(true) }
        binding.secondRadio.setOnClickListener { setInsRadioSelected(false) }
        // hasInsurance may be null, which leaves both radios unchecked and the form hidden.
        setInsRadioSelected(editor.plan.hasInsurance)
        fillInsuranceText()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once the field has been filled, whatever is in it is saved as the default on destroy,
        // even when no insurance was selected.
        if (isInsuranceTextFilled) storeInsuranceText()
    }

    private fun saveDataAndFinishIfValid() {
        val hasIns = (editor.plan.hasInsurance == true)
        // When hasInsurance is false or null, the name is cleared to an empty string whatever the
        // field holds.
        editor.plan.insuranceName = if (hasIns) binding.editText.text.toString() else ""

        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Null unchecks both radios, true shows the form and checks the first radio, and false checks
     * the second and hides the form.
     */
    private fun setInsRadioSelected(on: Boolean?) {
        editor.plan.hasInsurance = on
        binding.formLayout.apply {
            visibility = if (on == true) View.VISIBLE else View.GONE
        }
        binding.firstRadio.setChecked(on == true)
        binding.secondRadio.setChecked(on == false)
    }

    private fun fillInsuranceText() {
        binding.editText.setText(
            editor.plan.insuranceName?.takeIf { it.isNotEmpty() }
                ?: preferenceRepository.getPlanInsuranceName()
        )
        isInsuranceTextFilled = true
    }

    private fun storeInsuranceText() {
        preferenceRepository.setPlanInsuranceName(binding.editText.text.toString())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        editor.onSaveInstanceState()
    }
}
