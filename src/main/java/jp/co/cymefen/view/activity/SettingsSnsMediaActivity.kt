/*
 * Shows a settings screen of links to social and media pages. Most items open their fixed address
 * inside the app through WebViewActivity, while the video item and the website item hand an
 * address to the system with ACTION_VIEW. The website item first waits for UserUseCase.shareAuth
 * to return the URL to open, so only that item depends on the injected use case and a network
 * round trip.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.extension.showErrorToast
import app.res.ResourceIds
import binding.SettingsBinding
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.domain.usecase.UserUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SettingsSnsMediaActivity : Hilt_SettingsSnsMediaActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SettingsSnsMediaActivity::class.java)
        }
    }

    @Inject
    lateinit var userUseCase: UserUseCase

    /**
     * Inflated on first access, which is the setContentView call in onCreate, so every view exists
     * before any click listener is attached.
     */
    private val binding by lazy { SettingsBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbar.setTitle(ResourceIds.sns_media_title)
        // Going through the dispatcher rather than calling finish lets any registered back
        // callbacks run first.
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.facebookItem.setOnClickListener { startActivity(WebViewActivity.createIntent(this, "https://www.facebook.com/example-company")) }
        binding.twitterItem.setOnClickListener { startActivity(WebViewActivity.createIntent(this, "https://twitter.com/example_company")) }
        binding.instagramItem.setOnClickListener { startActivity(WebViewActivity.createIntent(this, "https://www.instagram.com/example_company")) }
        binding.youtubeItem.setOnClickListener {
            // Unlike the items above, this leaves the app, and the system picks whichever
            // installed app handles the link.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/@example_company"))
            startActivity(intent)
        }
        binding.magazineItem.setOnClickListener { startActivity(WebViewActivity.createIntent(this, "https://company.example/magazine")) }
        binding.websiteItem.setOnClickListener {
            // Opens the web site through an authenticated share URL
            lifecycleScope.launch(CoroutineExceptionHandler { _, e -> this@SettingsSnsMediaActivity.showErrorToast(e) }) {
                // shareAuth suspends, so the click returns at once. If it throws, the exception
                // handler shows a toast and no activity is started. Because the coroutine belongs
                // to lifecycleScope, it is cancelled if the screen is destroyed before the
                // response arrives.
                val response = userUseCase.shareAuth("https://company.example")
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(response.url))
                startActivity(intent)
            }
        }

    }

}
