/*
 * Shows one Landmark taken from the starting intent: its name in the toolbar and heading, its
 * description with tappable links, and the image and link of the map marker that mapUseCase finds
 * by the landmark's id. Links in the description and taps on the B view both go through openUrl.
 * openUrl subscribes to internalUrlUseCase and keeps the subscription in disposables.
 */
package jp.co.cymefen.presentation.activity

import N5.H_2
import N5.K_2
import N5.N_2

import R5.Z0_2

import W5.B0_2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View

import androidx.databinding.g_2

import com.squareup.picasso.r_2

import d6.h_2
import d6.l_2
import d6.v_2

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.usecase.H_2 as MapUseCase
import jp.co.cymefen.domain.usecase.v_2 as InternalUrlUseCase

import o5.b_2

@AndroidEntryPoint
class LandmarkDetailActivity : Hilt_LandmarkDetailActivity() {
    @Inject lateinit var mapUseCase: MapUseCase
    @Inject lateinit var internalUrlUseCase: InternalUrlUseCase
    @Inject lateinit var localDbRepository: LocalDbRepository

    private lateinit var binding: Z0_2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = g_2.j(this, K_2.c0)

        binding.G.setNavigationOnClickListener { finish() }

        // The key is the same simple class name that createIntent writes. The cast throws if no
        // Landmark is stored under it.
        val landmark = v_2.e(intent, Landmark::class.java.simpleName) as Landmark
        render(landmark)
    }

    fun render(landmark: Landmark) {
        binding.G.title = landmark.name
        binding.F.text = landmark.name

        // A null description is turned into an empty string. LinkMovementMethod is what lets link
        // spans in this text respond to taps.
        binding.C.text = B0_2.b(this, landmark.description ?: "", this::openUrl)
        binding.C.movementMethod = LinkMovementMethod.getInstance()

        val marker = mapUseCase.u(landmark.id)
        // Fall back to the default image when the marker has neither a local image nor an image URL
        if (marker == null || (!l_2.b(marker, this) && marker.h().isNullOrEmpty())) {
            binding.D.setImageDrawable(androidx.core.content.a_2.getDrawable(this, H_2.H3))
        } else {
            // When l_2.b is true, the bitmap from l_2.a is shown and the marker's URL is ignored.
            // Only otherwise is h() loaded into D.
            if (l_2.b(marker, this)) {
                binding.D.setImageBitmap(l_2.a(marker, this))
            } else {
                r_2.i().n(marker.h()).j(binding.D)
            }
            // B becomes visible only when e() is non-empty. The click listener below depends only
            // on f() and is set whether or not this check passed.
            if (!marker.e().isNullOrEmpty()) {
                binding.B.text = getString(N_2.of, marker.e())
                binding.B.visibility = View.VISIBLE
            }
            if (!marker.f().isNullOrEmpty()) {
                binding.B.setOnClickListener { openUrl(marker.f()) }
            }
        }
    }

    private fun openUrl(url: String) {
        // A success is ignored. On error, the throwable goes to h_2.a and dismissProgress is
        // called.
        disposables.a(internalUrlUseCase.v(this, url)
            .m0(K5.a_2.c())
            .X(b_2.e())
            .j0({}, {
                h_2.a(this, it)
                dismissProgress()
            })
        )
    }

    companion object {
        /**
         * Besides the landmark extra, the intent is given ACTION_SEND.
         */
        fun createIntent(context: Context, landmark: Landmark): Intent {
            return Intent(context, LandmarkDetailActivity::class.java)
                .putExtra(Landmark::class.java.simpleName, landmark)
                .setAction(Intent.ACTION_SEND)
        }
    }
}
