/*
 * Edits three emergency-contact fields of the plan held by the shared PlanPostEditor. The fields
 * are filled from the editor's plan in onCreate and copied back only in saveDataAndFinish. Both
 * the system back and the toolbar arrow reach that method through the back dispatcher.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import androidx.activity.OnBackPressedCallback
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.databinding.ActivityPlanEditOwnerBinding
import jp.co.cymefen.domain.module.PlanPostEditor
import jp.co.cymefen.domain.usecase.UserUseCase
import res.R

/**
 * The plan owner's emergency contact (name, phone number and email), which the plan's emergency
 * row shows; written back to the editor's plan when the screen is left.
 */
@AndroidEntryPoint
class PlanEditEmergencyActivity : Hilt_PlanEditEmergencyActivity() {
    private val binding by lazy { ActivityPlanEditOwnerBinding.inflate(layoutInflater) }

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var editor: PlanPostEditor

    companion object {
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, PlanEditEmergencyActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                saveDataAndFinish()
            }
        })
        setContentView(binding.root)

        // Without loaded plan data there is nothing to edit.
        if (!editor.isDataLoaded) { finish(); return }

        binding.toolbar.apply {
            setTitle(R.string.emergency_contact_page_title)
            setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        }
        binding.firstEdit.setHint(R.string.plan_owner_name)
        binding.secondEdit.setHint(R.string.phone_number)
        // Brings up the phone-number keyboard.
        binding.secondEdit.inputType = InputType.TYPE_CLASS_PHONE
        binding.thirdEdit.setHint(R.string.email)
        // An email variation flag has effect only combined with the text class, hence the or.
        binding.thirdEdit.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT
        binding.firstEdit.setText(editor.plan.ownerEmergencyContactName)
        binding.secondEdit.setText(editor.plan.ownerEmergencyContactPhoneNumber)
        binding.thirdEdit.setText(editor.plan.ownerEmergencyContactEmail)
    }

    private fun saveDataAndFinish() {
        // Empty fields are written back as empty strings; RESULT_OK is set whether or not anything
        // changed.
        editor.plan.ownerEmergencyContactName = binding.firstEdit.text.toString()
        editor.plan.ownerEmergencyContactPhoneNumber = binding.secondEdit.text.toString()
        editor.plan.ownerEmergencyContactEmail = binding.thirdEdit.text.toString()
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Forwards each state save to the shared editor, which holds the plan being edited rather than
     * this activity.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        editor.onSaveInstanceState()
    }
}
