/*
 * Hosts the other-track list in one container and toggles between a list fragment and an edit
 * fragment. The fragment currently in the container decides what back does. From edit it returns
 * to the list, and from the list it finishes. binding.C is shown only in list mode and only when
 * otherTrackUseCase.c() is non-empty; clicking it switches to edit mode. On pause, preferences are
 * updated and a nonzero track id is reported.
 */
package jp.co.cymefen.presentation.activity

import N5.K_2
import N5.N_2

import R5.T1_2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import dagger.hilt.android.AndroidEntryPoint

import e6.b_2

import javax.inject.Inject

import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.usecase.T_2
import jp.co.cymefen.presentation.fragment.OtherTrackListEditFragment
import jp.co.cymefen.presentation.fragment.OtherTrackListFragment

import o6.p_2

@AndroidEntryPoint
class OtherTrackListActivity : Hilt_OtherTrackListActivity(), OtherTrackListFragment.Callback {
    private lateinit var binding: T1_2

    @Inject
    lateinit var otherTrackUseCase: T_2

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    companion object {
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, OtherTrackListActivity::class.java).apply {
                action = Intent.ACTION_VIEW
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onBackPressedDispatcher.h(this, object : androidx.activity.p_2(true) {
            override fun handleOnBackPressed() {
                // The current fragment picks the branch: edit mode returns to the list, and any
                // other fragment closes the activity.
                val fragment = supportFragmentManager.t0().a0()
                if (fragment is OtherTrackListEditFragment) {
                    // Before returning to the list, C is restored with the same non-empty check
                    // used at creation.
                    binding.C.visibility = if (otherTrackUseCase.c().isNotEmpty()) View.VISIBLE else View.GONE
                    replaceFragment(binding.D.id, OtherTrackListFragment.createInstance())
                } else {
                    finish()
                }
            }
        })

        binding = androidx.databinding.g_2.j(this, K_2.z0)
        binding.E.setTitle(N_2.cn)
        binding.E.setNavigationOnClickListener {
            onBackPressedDispatcher.k()
        }
        binding.C.visibility =
            if (otherTrackUseCase.c().isNotEmpty()) View.VISIBLE else View.GONE
        binding.C.setOnClickListener {
            val fragment = supportFragmentManager.t0().a0()
            if (fragment is OtherTrackListFragment) {
                // C stays hidden while editing and comes back through the back handler or
                // onRemovedOtherTracks.
                binding.C.visibility = View.GONE
                replaceFragment(binding.D.id, OtherTrackListEditFragment.createInstance())
            }
        }
        // The list is added only on a fresh start; after recreation the fragment manager restores
        // the existing fragment.
        if (savedInstanceState == null) {
            replaceFragment(binding.D.id, OtherTrackListFragment.createInstance())
        }
    }

    override fun onPause() {
        super.onPause()
        // This runs on every pause, before the track check.
        preferenceRepo.clearCourseDepartureModeIfRouteIsUnselected()

        val shownTrackId = otherTrackUseCase.e()
        // Zero counts as no shown track, so nothing is sent. For example, if e() returns 42,
        // shownMapId and 42 are passed to J.
        if (shownTrackId != 0L) {
            val shownMapId = preferenceRepo.shownMapId
            b_2.b.a(this).J(shownMapId, shownTrackId)
        }
    }

    override fun onRemovedOtherTracks(isEmpty: Boolean) {
        // The removal result sets C directly: hidden when nothing is left, otherwise visible.
        binding.C.visibility = if (isEmpty) View.GONE else View.VISIBLE
        val fragment = supportFragmentManager.t0().a0()
        // A removal made in edit mode returns to the list. If the list is already showing, only
        // C's visibility changes.
        if (fragment is OtherTrackListEditFragment) {
            replaceFragment(binding.D.id, OtherTrackListFragment.createInstance())
        }
    }
}
