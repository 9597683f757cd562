/*
 * Shows an image with two buttons, each of which opens LogActivity after clearing the currently
 * shown map. Each button calls ActivityTypeChangeDialog.showIfNeeded with its own type value. Only
 * in that callback does it log an analytics event, clear the map and course selection, and start
 * the activity. Clearing posts ShownMapClearedEvent on the event bus after the stored values are
 * reset.
 */
package jp.co.cymefen.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AppAnalytics
import dagger.hilt.android.AndroidEntryPoint
import app.res.DrawableIds
import app.ui.binding.ImageDialogBinding
import bus.EventBus
import event.ShownMapClearedEvent
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.view.activity.LogActivity
import jp.co.cymefen.view.customview.ActivityTypeChangeDialog

@AndroidEntryPoint
class StartWithoutMapFragment : Hilt_StartWithoutMapFragment() {

    private var _binding: ImageDialogBinding? = null

    @Inject
    lateinit var logUseCase: ActivityRecordingUseCase

    @Inject
    lateinit var mapUseCase: MapUseCase

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    private val binding: ImageDialogBinding
        get() = _binding!!

    companion object {
        fun createInstance(): StartWithoutMapFragment {
            return StartWithoutMapFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ImageDialogBinding.inflateAttached(inflater, container, false)
        bindView()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        // The image is set again on every visible resume rather than once at view creation.
        binding.imageView.setImageResource(DrawableIds.startWithoutMapImage)
    }

    private fun bindView() {
        binding.secondaryButton.setOnClickListener {
            // The same value, 23L, is passed to both the dialog check and
            // LogActivity.createIntent, so the two must change together. The primary button does
            // the same with 22L.
            ActivityTypeChangeDialog.showIfNeeded(requireContext(), logUseCase, preferenceRepo, 23L) {
                AppAnalytics.getInstance(requireContext()).logEvent("x_view_climb_walking")
                clearShownMapId()
                startActivity(LogActivity.createIntent(requireContext(), 0, 23L))
            }
        }
        binding.primaryButton.setOnClickListener {
            ActivityTypeChangeDialog.showIfNeeded(requireContext(), logUseCase, preferenceRepo, 22L) {
                AppAnalytics.getInstance(requireContext()).logEvent("x_view_climb_running")
                clearShownMapId()
                startActivity(LogActivity.createIntent(requireContext(), 0, 22L))
            }
        }
    }

    /**
     * The shown map id is set to 0 and the course id is cleared before the bus event is posted, so
     * the notification follows both resets.
     */
    private fun clearShownMapId() {
        mapUseCase.setShownMapId(0)
        preferenceRepo.clearCourseId()

        // 表示している地図を初期化したことを通知
        EventBus.getInstance().post(ShownMapClearedEvent())
    }
}
