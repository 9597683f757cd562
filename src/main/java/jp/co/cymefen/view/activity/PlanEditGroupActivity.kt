package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.RadioFormBinding
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.module.PlanPostEditor
import jp.co.cymefen.view.customview.RidgeDialog
import app.res.DrawableIds
import app.res.ResourceIds

@AndroidEntryPoint
class PlanEditGroupActivity : Hilt_PlanEditGroupActivity() {
    private val binding by lazy { RadioFormBinding.inflate(layoutInflater) }
    private var isGroupTextFilled = false

    @Inject
    lateinit var editor: PlanPostEditor

    @Inject
    lateinit var preferenceRepository: PreferenceRepository

    companion object {
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, PlanEditGroupActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Going back only closes the screen when the group info passes validation; otherwise the
        // user stays here with an alert.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                saveDataAndFinishIfValid()
            }
        })
        setContentView(binding.root)

        // Without loaded plan data there is nothing to edit, so the screen closes before any view
        // is bound.
        if (!editor.isDataLoaded) { finish(); return }

        binding.toolbar.apply {
            setTitle(ResourceIds.plan_edit_group_screen_title)
            setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        }
        binding.radioDetail2.setOnClickListener { setGroupRadioSelected(true) }
        binding.radioDetail1.setOnClickListener { setGroupRadioSelected(false) }
        setGroupRadioSelected(editor.plan.joinMountainGroup)
        fillGroupText()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once the fields have been filled, whatever is in them is saved as the default on destroy,
        // whether or not it was accepted or the group was joined.
        if (isGroupTextFilled) storeGroupText()
    }

    private fun saveDataAndFinishIfValid() {
        // A null choice counts as not joined, so an unanswered question clears the group fields.
        val joined = (editor.plan.joinMountainGroup == true)
        if (joined) {
            editor.plan.mountainGroupName = binding.editText1.text.toString()
            editor.plan.mountainGroupPhoneNumber = binding.editText2.text.toString()
            // The typed text is written to the plan before the check, so it stays in the plan even
            // when the alert keeps the screen open.
            if (!isValidGroupInfo()) { alertAboutGroupInfo(); return }
        } else {
            editor.plan.let {
                it.mountainGroupName = null
                it.mountainGroupPhoneNumber = null
            }
        }

        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun isValidGroupInfo(): Boolean {
        return !editor.plan.mountainGroupName.isNullOrEmpty() && !editor.plan.mountainGroupPhoneNumber.isNullOrEmpty()
    }

    private fun alertAboutGroupInfo() {
        RidgeDialog(this).apply {
            icon(DrawableIds.ic_group)
            title(ResourceIds.plan_edit_group_title_dialog_alert)
            message(ResourceIds.plan_edit_group_message_dialog_alert)
            positiveButton(ResourceIds.ok_ja)
            show()
            showKeyboardIfInputExist()
        }
    }

    private fun setGroupRadioSelected(on: Boolean?) {
        // The plan is updated on every tap, so the joined flag is saved even though the text
        // fields are only saved on back.
        editor.plan.joinMountainGroup = on
        binding.container.apply {
            visibility = if (editor.plan.joinMountainGroup == true) View.VISIBLE else View.GONE
        }
        // Both radios end up unchecked when the value is null.
        binding.radioDetail2.setChecked(on == true)
        binding.radioDetail1.setChecked(on == false)
    }

    private fun fillGroupText() {
        // An empty plan value counts as unset and falls back to the last group details saved in
        // preferences.
        binding.editText1.setText(
            editor.plan.mountainGroupName?.takeIf { it.isNotEmpty() }
                ?: preferenceRepository.getPlanGroupName()
        )
        binding.editText2.setText(
            editor.plan.mountainGroupPhoneNumber?.takeIf { it.isNotEmpty() }
                ?: preferenceRepository.getPlanGroupTel()
        )
        isGroupTextFilled = true
    }

    private fun storeGroupText() {
        preferenceRepository.setPlanGroupName(binding.editText1.text.toString())
        preferenceRepository.setPlanGroupTel(binding.editText2.text.toString())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        editor.onSaveInstanceState()
    }
}
