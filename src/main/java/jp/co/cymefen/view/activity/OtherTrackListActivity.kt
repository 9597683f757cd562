/*
 * Hosts the other-tracks list and its edit mode in one container, swapping between the list
 * fragment and the edit fragment. The edit button shows only while the plain list is displayed and
 * at least one track exists. Entering edit mode hides the button, and a back press or
 * onRemovedOtherTracks brings the list back. On pause, the course departure mode is cleared when
 * no route is selected, and the shown track is logged together with the shown map.
 */
package jp.co.cymefen.view.activity

import res.Strings
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import app.analytics.AppAnalytics
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.usecase.OtherActivityUseCase
import jp.co.cymefen.view.fragment.OtherTrackListEditFragment
import jp.co.cymefen.view.fragment.OtherTrackListFragment
import res.R

@AndroidEntryPoint
class OtherTrackListActivity : Hilt_OtherTrackListActivity(), Callback {
    /**
     * Assigned in onCreate after setContentView; the back callback registered earlier reads it
     * only when a back press arrives later.
     */
    private lateinit var editButton: View

    @Inject
    lateinit var otherTrackUseCase: OtherActivityUseCase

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

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // In edit mode, back returns to the list instead of leaving. The button's
                // visibility is recomputed from the current track count, since edits may have
                // removed tracks.
                val fragment = supportFragmentManager.findFragmentById(R.id.container)
                if (fragment is OtherTrackListEditFragment) {
                    editButton.visibility = if (otherTrackUseCase.fetchOtherActivities().isNotEmpty()) View.VISIBLE else View.GONE
                    replaceFragment(R.id.container, OtherTrackListFragment.createInstance())
                } else {
                    finish()
                }
            }
        })

        setContentView(R.layout.activity_other_track_list)
        editButton = findViewById(R.id.editButton)
        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        toolbar.setTitle(Strings.cn)
        // Sending the arrow through the dispatcher makes it behave exactly like the system back.
        toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // A restored edit list keeps the button hidden, as while editing.
        editButton.visibility =
            if (supportFragmentManager.findFragmentById(R.id.container) !is OtherTrackListEditFragment &&
                otherTrackUseCase.fetchOtherActivities().isNotEmpty()) View.VISIBLE else View.GONE
        editButton.setOnClickListener {
            val fragment = supportFragmentManager.findFragmentById(R.id.container)
            // The button only enters edit mode from the plain list; a press while editing does
            // nothing.
            if (fragment is OtherTrackListFragment) {
                editButton.visibility = View.GONE
                replaceFragment(R.id.container, OtherTrackListEditFragment.createInstance())
            }
        }
        // On recreation the fragment manager restores the shown fragment, so the list is added
        // only on first creation.
        if (savedInstanceState == null) {
            replaceFragment(R.id.container, OtherTrackListFragment.createInstance())
        }
    }

    override fun onPause() {
        super.onPause()
        preferenceRepo.clearCourseDepartureModeIfRouteIsUnselected()

        val shownTrackId = otherTrackUseCase.getOtherTrack()
        // A track id of 0 means no track is shown, so nothing is logged; any other id is logged
        // with the current shown map id.
        if (shownTrackId != 0L) {
            val shownMapId = preferenceRepo.shownMapId
            AppAnalytics.getInstance(this).logDownloadedTrajectorySetting(shownMapId, shownTrackId)
        }
    }

    /**
     * With isEmpty true the button hides, since there is nothing left to edit. A still-open edit
     * fragment is swapped back to the list.
     */
    override fun onRemovedOtherTracks(isEmpty: Boolean) {
        editButton.visibility = if (isEmpty) View.GONE else View.VISIBLE
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        if (fragment is OtherTrackListEditFragment) {
            replaceFragment(R.id.container, OtherTrackListFragment.createInstance())
        }
    }
}
