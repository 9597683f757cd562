/*
 * Shows a screen of links to the service's social media and magazine pages. onCreate builds the
 * layout, sets the toolbar title and back navigation, and gives each button its own click
 * listener. Most links open inside the app through WebViewActivity. One hands its address to an
 * outside app through ACTION_VIEW, and the last is passed to userUseCase.d0 together with the
 * activity's disposables.
 */
package jp.co.cymefen.presentation.activity

import N5.K_2
import N5.N_2

import R5.ActivitySettingsSnsMediaBinding

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.databinding.g_2

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import jp.co.cymefen.domain.usecase.UserUseCase

@AndroidEntryPoint
class SettingsSnsMediaActivity : Hilt_SettingsSnsMediaActivity() {
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SettingsSnsMediaActivity::class.java)
        }
    }

    private lateinit var binding: ActivitySettingsSnsMediaBinding

    @Inject
    lateinit var userUseCase: UserUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = g_2.j(this, K_2.v1)

        binding!!.E.setTitle(N_2.bl)
        binding!!.E.setNavigationOnClickListener { onBackPressedDispatcher.k() }

        binding!!.B.setOnClickListener {
            startActivity(
                WebViewActivity.createIntent(this, "https://www.facebook.com/example.company")
            )
        }
        binding!!.F.setOnClickListener {
            startActivity(
                WebViewActivity.createIntent(this, "https://twitter.com/example_company")
            )
        }
        binding!!.C.setOnClickListener {
            startActivity(
                WebViewActivity.createIntent(this, "https://www.instagram.com/example_company")
            )
        }
        binding!!.H.setOnClickListener {
            // A plain ACTION_VIEW intent lets the system pick an installed app or browser for this
            // address, unlike the other links, which stay in the in-app web view.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/@example_company"))
            startActivity(intent)
        }
        binding!!.D.setOnClickListener {
            startActivity(
                WebViewActivity.createIntent(this, "https://company.example/magazine")
            )
        }
        binding!!.G.setOnClickListener {
            userUseCase.d0(this, disposables, "https://company.example")
        }
    }
}
