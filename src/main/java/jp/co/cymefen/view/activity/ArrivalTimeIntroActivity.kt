/*
 * Shows an intro screen for arrival-time prediction, with a titled toolbar whose arrow closes it.
 * Its action button opens a help article in the in-app web view, together with the user's premium
 * status and a fixed tag.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.AppBarBinding3
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import app.res.ResourceIds

@AndroidEntryPoint
class ArrivalTimeIntroActivity : Hilt_ArrivalTimeIntroActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ArrivalTimeIntroActivity::class.java)
        }
    }

    /**
     * Hilt injects this during super.onCreate, so it is ready before any click listener can run.
     */
    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    private val binding by lazy { AppBarBinding3.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.setTitle(ResourceIds.arrivalTimeIntroTitle)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.actionButton.setOnClickListener {
            // Premium status is read at click time, not at creation. Non-premium users pass true
            // here, premium users false.
            startActivity(WebViewActivity.createIntent(this, "https://help.example/hc/ja/articles/900005342906", !preferenceRepo.isPremium, "about_arrival_time_prediction"))
        }
    }
}
