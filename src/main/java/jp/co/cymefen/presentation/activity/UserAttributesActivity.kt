/*
 * Asks the user whether they have trekking experience, stores the answer and the current user in
 * UserPreferences, then opens the onboarding screen or the home screen and finishes itself.
 * onCreate records the current user and wires the buttons. Each answer button sets hasTrekkingExp
 * and restyles both buttons. The next button, or back once an answer exists, calls
 * proceedNextActivity. The destination is fixed when the instance is built, from the configured
 * onboarding variant.
 */
package jp.co.cymefen.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.google.android.material.button.MaterialButton
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityUserAttributesBinding
import jp.co.cymefen.R
import javax.inject.Inject
import usecase.UserUseCase
import util.AppConfig
import util.UserPreferences

@AndroidEntryPoint
class UserAttributesActivity : Hilt_UserAttributesActivity() {
    @Inject
    lateinit var userUseCase: UserUseCase

    // Only variants B and C continue to the onboarding screens
    private val goToOnboarding: Boolean = when (AppConfig.get().variant()) {
        AppConfig.OnboardingVariant.B,
        AppConfig.OnboardingVariant.C -> true
        else -> false
    }
    private lateinit var binding: ActivityUserAttributesBinding
    /**
     * This stays null until an answer button is tapped. Null means unanswered: back does nothing
     * and no preference is written.
     */
    private var hasTrekkingExp: Boolean? = null

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, UserAttributesActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_attributes)
        setUserProperty()
        bindView()
    }

    /**
     * super is never called, so back never closes this screen on its own. Once an answer exists,
     * back behaves like the next button.
     */
    override fun onBackPressed() {
        // backキー禁止
        if (hasTrekkingExp != null) {
            proceedNextActivity()
        }
    }

    private fun bindView() {
        binding.hasTrekkingExpButton.setOnClickListener {
            hasTrekkingExp = true
            updateHasTrekkingExp()
        }
        binding.hasNoTrekkingExpButton.setOnClickListener {
            hasTrekkingExp = false
            updateHasTrekkingExp()
        }
        // The label matches the destination chosen in proceedNextActivity.
        binding.nextButton.setText(if (goToOnboarding) R.string.next else R.string.user_attributes_start)
        binding.nextButton.setOnClickListener { proceedNextActivity() }
    }

    /**
     * A null answer leaves any stored preference untouched. finish() takes this screen off the
     * back stack, so the next screen does not return here.
     */
    private fun proceedNextActivity() {
        hasTrekkingExp?.let {
            UserPreferences.from(this).setHasTrekkingExp(it)
        }
        if (goToOnboarding) {
            startActivity(OnboardingActivity.createIntent(this))
        } else {
            HomeActivity.start(this)
        }
        finish()
    }

    private fun setUserProperty() {
        // With no current user, neither Crashlytics nor the preferences are updated.
        val user = userUseCase.getCurrentUser() ?: return
        FirebaseCrashlytics.getInstance().setUserId(user.id.toString())
        UserPreferences.from(this).setUser(user)
    }

    /**
     * Exactly one button shows as checked once the user answers. For example, true checks the
     * first button and unchecks the second. While the answer is null both stay unchecked and next
     * is disabled.
     */
    private fun updateHasTrekkingExp() {
        updateButtonChecked(binding.hasTrekkingExpButton, hasTrekkingExp == true)
        updateButtonChecked(binding.hasNoTrekkingExpButton, hasTrekkingExp == false)
        binding.nextButton.isEnabled = hasTrekkingExp != null
    }

    /**
     * Checked means a black background, white text and icon, the primary stroke and a filled radio
     * icon. Unchecked means a white background, black text, the secondary border colour for the
     * stroke and icon, and an empty radio icon.
     */
    private fun updateButtonChecked(button: MaterialButton, checked: Boolean) {
        button.setStrokeColor(ContextCompat.getColorStateList(this, if (checked) R.color.button_primary_background_color else R.color.ridge_secondary_border_white))
        val iconTintColor = if (checked) {
            R.color.white
        } else {
            R.color.ridge_secondary_border_white
        }
        button.setIconTint(ContextCompat.getColorStateList(this, iconTintColor))
        val textColor = if (checked) {
            R.color.white
        } else {
            R.color.black
        }
        button.setTextColor(ContextCompat.getColorStateList(this, textColor))
        val backgroundTintColor = if (checked) {
            R.color.black
        } else {
            R.color.white
        }
        button.setBackgroundTintList(ContextCompat.getColorStateList(this, backgroundTintColor))
        val iconRes = if (checked) {
            R.drawable.ic_vc_radio_button_checked
        } else {
            R.drawable.ic_vc_radio_button
        }
        button.setIcon(ContextCompat.getDrawable(this, iconRes))
    }
}
