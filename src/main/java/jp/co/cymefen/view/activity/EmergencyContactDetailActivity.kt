/*
 * Shows the account's emergency contact read from loadAccount and opens the edit screen through a
 * result launcher. load() runs once in onCreate and again only when the edit screen returns
 * RESULT_OK; any other result leaves the fields as they are. A failed load shows an error toast
 * and keeps the previous text.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.extension.showErrorToast
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ActivityContactDetailBinding
import jp.co.cymefen.domain.usecase.UserUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * The account's emergency contact (name, phone number and e-mail), which its edit screen changes;
 * the screen reloads the account when an edit is saved.
 */
@AndroidEntryPoint
class EmergencyContactDetailActivity : Hilt_EmergencyContactDetailActivity() {

    companion object {
        fun createIntent(activity: Activity): Intent = Intent(activity, EmergencyContactDetailActivity::class.java)
    }

    @Inject
    lateinit var userUseCase: UserUseCase

    private val binding by lazy { ActivityContactDetailBinding.inflate(layoutInflater) }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the result
     * API requires.
     */
    private val editLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) load()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root, true)
        binding.toolbar.setTitle(R.string.emergency_contact_page_title)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.editButton.setOnClickListener {
            // The edit screen is told through FROM_ACCOUNT that it was opened from the account.
            editLauncher.launch(EmergencyContactEditActivity.createIntent(this, EmergencyContactEditActivity.FROM_ACCOUNT))
        }
        load()
    }

    private fun load() {
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable -> showErrorToast(throwable) }) {
            val contact = userUseCase.loadAccount().emergencyContact
            // With no contact, the other two fields are blanked so that values from an earlier
            // load do not linger.
            if (contact == null) {
                binding.firstText.setText(R.string.emergency_contact_not_input)
                binding.secondText.text = ""
                binding.thirdText.text = ""
            } else {
                // Any null part of a contact shows as empty text.
                binding.firstText.text = contact.name.orEmpty()
                binding.secondText.text = contact.phoneNumber.orEmpty()
                binding.thirdText.text = contact.email.orEmpty()
            }
        }
    }
}
