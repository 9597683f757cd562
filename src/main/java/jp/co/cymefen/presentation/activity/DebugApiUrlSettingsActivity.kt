/*
 * Lets a user view, edit, reset and save two debug API base URLs held in PreferenceRepository.
 * onCreate inflates the layout and then wires the views. The save button writes both fields back
 * and closes the screen. The reset button writes fixed defaults and refreshes the fields. Saved
 * values do not affect the running app, and the save message tells the user to reopen the app.
 */
package jp.co.cymefen.presentation.activity

import N5.R
import R5.ActivityDebugApiUrlSettingsBinding
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import d6.UiMessages
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository

@AndroidEntryPoint
class DebugApiUrlSettingsActivity : Hilt_DebugApiUrlSettingsActivity() {

    @Inject
    lateinit var preferenceRepository: PreferenceRepository

    lateinit var binding: ActivityDebugApiUrlSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt injects preferenceRepository during super.onCreate, so this call must come before
        // bindView reads preferences.
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_debug_api_url_settings)
        bindView()
    }

    private fun bindView() {
        binding.toolbar.apply {
            title = "API URL"
            setNavigationOnClickListener {
                finish()
            }
        }
        binding.cymefenStoreComEdit.setText(preferenceRepository.debugCymefenStoreCom)
        binding.cymefenStoreComApiEdit.setText(preferenceRepository.debugCymefenStoreComApi)

        // Defaults are stored first and the fields are then reloaded from the repository, so the
        // screen shows exactly what was saved.
        binding.resetButton.setOnClickListener {
            preferenceRepository.debugCymefenStoreCom = "https://shop.example"
            preferenceRepository.debugCymefenStoreComApi = "https://shop.example/api/"
            binding.cymefenStoreComEdit.setText(preferenceRepository.debugCymefenStoreCom)
            binding.cymefenStoreComApiEdit.setText(preferenceRepository.debugCymefenStoreComApi)
        }

        // Both fields are stored exactly as typed, with no check of their format.
        binding.saveButton.setOnClickListener {
            preferenceRepository.debugCymefenStoreCom = binding.cymefenStoreComEdit.text.toString()
            preferenceRepository.debugCymefenStoreComApi = binding.cymefenStoreComApiEdit.text.toString()
            UiMessages.showMessage(this, "保存しました。アプリを終了して再度開くと有効になります")
            finish()
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, DebugApiUrlSettingsActivity::class.java)
        }
    }
}
