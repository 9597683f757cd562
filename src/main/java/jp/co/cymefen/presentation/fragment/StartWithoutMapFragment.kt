/*
 * Offers two buttons that each start logging with a fixed activity type. A tap hands
 * ActivityTypeChangeDialog.showIfNeeded the type id and a callback; the callback logs an analytics
 * event, clears the shown map and course selection, and opens LogActivity. The binding and both
 * click listeners are set up in onCreateView, so they exist before onUserVisibleResume sets the
 * image.
 */
package jp.co.cymefen.presentation.fragment

import R5.FragmentStartWithoutMapBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import e6.Analytics
import h6.EventBus
import i6.ShownMapIdClearedEvent
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.usecase.LogUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.presentation.activity.LogActivity
import jp.co.cymefen.presentation.view.ActivityTypeChangeDialog

@AndroidEntryPoint
class StartWithoutMapFragment : Hilt_StartWithoutMapFragment() {

    @Inject lateinit var logUseCase: LogUseCase
    @Inject lateinit var mapUseCase: MapUseCase
    @Inject lateinit var preferenceRepo: PreferenceRepository

    /**
     * Assigned in onCreateView; the click listeners and onUserVisibleResume read it, so they rely
     * on the view having been created first.
     */
    private lateinit var binding: FragmentStartWithoutMapBinding

    companion object {
        fun createInstance() = StartWithoutMapFragment()
    }

    // Activity type ids: 22 for running, 23 for walking
    private fun bindView() {
        binding.runningButton.setOnClickListener {
            // The work after the tap sits in the trailing lambda; whether and when it runs is left
            // to showIfNeeded, which also receives the use case, the preference repository and the
            // type id.
            ActivityTypeChangeDialog.showIfNeeded(requireContext(), logUseCase, preferenceRepo, 22L) {
                Analytics.getInstance(requireContext()).logEvent("x_view_climb_running")
                clearShownMapId()
                startActivity(LogActivity.createIntent(requireContext(), 0L, 22L))
            }
        }

        binding.walkingButton.setOnClickListener {
            ActivityTypeChangeDialog.showIfNeeded(requireContext(), logUseCase, preferenceRepo, 23L) {
                Analytics.getInstance(requireContext()).logEvent("x_view_climb_walking")
                clearShownMapId()
                startActivity(LogActivity.createIntent(requireContext(), 0L, 23L))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentStartWithoutMapBinding.inflate(inflater, container, false)
        bindView()
        return binding.root
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        binding.imageView.setImageResource(R.drawable.start_person_image)
    }

    /**
     * Resets the shown map id to 0 and clears the stored course id before posting
     * ShownMapIdClearedEvent, so a subscriber that reads these values on the event already sees
     * them cleared.
     */
    private fun clearShownMapId() {
        mapUseCase.updateShownMapId(0L)
        preferenceRepo.clearCourseId()
        EventBus.instance().post(ShownMapIdClearedEvent())
    }
}
