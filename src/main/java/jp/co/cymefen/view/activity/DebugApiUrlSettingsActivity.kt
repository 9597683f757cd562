/*
 * Provides a debug form for viewing and overriding the three base URLs held in
 * PreferenceRepository. On open, the fields show the stored values; the first button writes a
 * fixed set of defaults and refreshes the fields, and the second saves the typed text and closes
 * the screen.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.AppBarFormBinding
import app.extension.showToast
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository

@AndroidEntryPoint
class DebugApiUrlSettingsActivity : Hilt_DebugApiUrlSettingsActivity() {
    companion object {
        fun createIntent(context: Context) = Intent(context, DebugApiUrlSettingsActivity::class.java)
    }

    @Inject
    lateinit var preferenceRepository: PreferenceRepository

    private val binding by lazy { AppBarFormBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        bindView()
    }

    private fun bindView() {
        binding.toolbar.title = "API URL"

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        // Each field stays paired with one preference: inputThird with debugCymefenStoreCom,
        // inputSecond with debugCymefenStoreComApi, inputFirst with debugCymefenComApi.
        binding.inputThird.setText(preferenceRepository.debugCymefenStoreCom)
        binding.inputSecond.setText(preferenceRepository.debugCymefenStoreComApi)
        binding.inputFirst.setText(preferenceRepository.debugCymefenComApi)

        binding.buttonFirst.setOnClickListener {
            preferenceRepository.debugCymefenStoreCom = "https://store.app.example"
            preferenceRepository.debugCymefenStoreComApi = "https://store.app.example/api/"
            preferenceRepository.debugCymefenComApi = "https://api.app.example/v3/"

            // Re-reads the fields from the repository so they show what was actually stored.
            binding.inputThird.setText(preferenceRepository.debugCymefenStoreCom)
            binding.inputSecond.setText(preferenceRepository.debugCymefenStoreComApi)
            binding.inputFirst.setText(preferenceRepository.debugCymefenComApi)
        }

        binding.buttonSecond.setOnClickListener {
            // Stores the field text exactly as typed, including an empty value, and does no format
            // check.
            preferenceRepository.debugCymefenStoreCom = binding.inputThird.text.toString()
            preferenceRepository.debugCymefenStoreComApi = binding.inputSecond.text.toString()
            preferenceRepository.debugCymefenComApi = binding.inputFirst.text.toString()

            showToast("保存しました。アプリを終了して再度開くと有効になります")
            finish()
        }

    }
}
