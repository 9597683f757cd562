package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.extension.getSerializableExtraCompat
import dagger.hilt.android.AndroidEntryPoint
import helper.PremiumStatusFormatter
import javax.inject.Inject
import jp.co.cymefen.databinding.ActivityPlanEditExternalMemberDetailBinding
import jp.co.cymefen.domain.entity.PlanMember
import jp.co.cymefen.domain.usecase.UserUseCase
import res.R

@AndroidEntryPoint
class PlanEditExternalMemberDetailActivity : Hilt_PlanEditExternalMemberDetailActivity() {

    companion object {
        fun createIntent(activity: Activity, planMember: PlanMember): Intent {
            val intent = Intent(activity, PlanEditExternalMemberDetailActivity::class.java)
            // The "member" key must match the key read in onCreate.
            intent.putExtra("member", planMember)
            return intent
        }
    }

    @Inject
    lateinit var userUseCase: UserUseCase

    lateinit var binding: ActivityPlanEditExternalMemberDetailBinding
    lateinit var member: PlanMember

    // Empty values are shown as a placeholder text in a dimmed color
    private fun setTextValue(view: TextView, value: String?) {
        // A null or empty value selects the hint color and R.string.not_entered; any other value
        // is shown as is in the primary color.
        view.setTextColor(ContextCompat.getColor(this, if (value.isNullOrEmpty()) R.color.text_hint else R.color.text_primary))
        view.text = if (value.isNullOrEmpty()) getString(R.string.not_entered) else value
    }

    private fun render() {
        setTextValue(binding.nameText, member.name)
        setTextValue(binding.addressText, member.address)
        setTextValue(binding.telText, member.phoneNumber)
        // Gender and insurance are turned into display strings first, so an empty result also
        // shows the placeholder.
        setTextValue(binding.genderText, PremiumStatusFormatter.genderLabel(this, member.gender))
        setTextValue(binding.birthYearText, member.birthYearStr)
        setTextValue(binding.emergencyNameText, member.emergencyContactName)
        setTextValue(binding.emergencyTelText, member.emergencyContactPhoneNumber)
        setTextValue(binding.insuranceText, member.getMountainInsuranceFormattedText(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPlanEditExternalMemberDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra throws here, because render() needs member to be set.
        member = intent.getSerializableExtraCompat<PlanMember>("member")
            ?: throw IllegalStateException("Can't get PlanMember from intent")

        binding.toolbar.setTitle(R.string.member_detail)
        binding.toolbar.setNavigationOnClickListener {
            // Only closes the screen; this view sets no result for the caller.
            finish()
        }

        render()
    }
}
