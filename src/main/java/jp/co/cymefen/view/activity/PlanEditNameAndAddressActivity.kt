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
 * The plan owner's name, address and birth year, which the plan's header row shows; written back
 * to the editor's plan when the screen is left.
 */
@AndroidEntryPoint
class PlanEditNameAndAddressActivity : Hilt_PlanEditNameAndAddressActivity() {
    private val binding by lazy { ActivityPlanEditOwnerBinding.inflate(layoutInflater) }

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var editor: PlanPostEditor

    companion object {
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, PlanEditNameAndAddressActivity::class.java)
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
            setTitle(R.string.plan_edit_name_and_address_screen_title)
            setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        }
        binding.firstEdit.setHint(R.string.plan_owner_name)
        binding.secondEdit.setHint(R.string.plan_owner_address)
        binding.thirdEdit.setHint(R.string.plan_owner_birth_year)
        binding.thirdEdit.inputType = InputType.TYPE_CLASS_NUMBER
        binding.firstEdit.setText(editor.plan.ownerName)
        binding.secondEdit.setText(editor.plan.ownerAddress)
        binding.thirdEdit.setText(editor.plan.ownerBirthYear)
    }

    private fun saveDataAndFinish() {
        editor.plan.ownerName = binding.firstEdit.text.toString()
        editor.plan.ownerAddress = binding.secondEdit.text.toString()
        editor.plan.ownerBirthYear = binding.thirdEdit.text.toString()
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        editor.onSaveInstanceState()
    }
}
