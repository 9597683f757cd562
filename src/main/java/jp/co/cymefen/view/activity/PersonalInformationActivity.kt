/*
 * Shows the account's contact name and address in a three-line detail layout whose third line is
 * hidden. A result other than RESULT_OK from the edit screen leaves the shown text unchanged.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.extension.showErrorToast
import app.format.formatAddress
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.databinding.ActivityContactDetailBinding
import jp.co.cymefen.domain.usecase.UserUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * The account's personal information (name and address), which its edit screen changes; the
 * screen reloads it when an edit is saved.
 */
@AndroidEntryPoint
class PersonalInformationActivity : Hilt_PersonalInformationActivity() {

    companion object {
        fun createIntent(activity: Activity): Intent = Intent(activity, PersonalInformationActivity::class.java)
    }

    @Inject
    lateinit var userUseCase: UserUseCase

    private val binding by lazy { ActivityContactDetailBinding.inflate(layoutInflater) }

    /**
     * Registered as a property so the result API sees it before the activity starts.
     */
    private val editLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) load()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root, true)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.thirdText.visibility = View.GONE
        binding.editButton.setOnClickListener {
            editLauncher.launch(PersonalInformationEditActivity.createIntent(this))
        }
        load()
    }

    private fun load() {
        // A failure in getContact shows an error toast and leaves the texts as they were; the
        // launch is cancelled with the activity's lifecycle.
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable -> showErrorToast(throwable) }) {
            val contact = userUseCase.getContact()
            binding.firstText.text = contact.formattedFullName
            // Inside the coroutine, this is the coroutine scope, so the activity is named
            // explicitly as the Context the formatter needs.
            binding.secondText.text = contact.formatAddress(this@PersonalInformationActivity)
        }
    }
}
