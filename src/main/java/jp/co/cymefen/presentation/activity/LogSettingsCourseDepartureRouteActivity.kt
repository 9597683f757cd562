/*
 * Shows one radio row per course departure mode and lets the user pick one, storing it in
 * PreferenceRepository and returning RESULT_OK so the caller reads it again. Each row's position
 * is turned into a mode by CourseDepartureMode.valueOf, so the order of the views has to match
 * that mapping. A mode can be chosen only when isActiveRoute finds its data present; otherwise a
 * dialog says it is not set up and nothing is stored.
 */
package jp.co.cymefen.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.presentation.view.RidgeDialog
import qc.ActivityLogSettingsCourseDepartureRouteBinding
import tc.CourseDepartureMode

@AndroidEntryPoint
class LogSettingsCourseDepartureRouteActivity : Hilt_LogSettingsCourseDepartureRouteActivity() {
    /**
     * The mode is read and written through this field, while isActiveRoute reads through
     * preferenceRepo below.
     */
    @Inject
    lateinit var preferenceRepository: PreferenceRepository
    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    companion object {
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, LogSettingsCourseDepartureRouteActivity::class.java)
        }
    }

    private lateinit var binding: ActivityLogSettingsCourseDepartureRouteBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_log_settings_course_departure_route)
        bindView()
    }

    private fun bindView() {
        binding.toolBar.setTitle(R.string.label_course_departure_settings)
        binding.toolBar.setNavigationOnClickListener {
            finish()
        }

        // Read once, so the check marks show the mode stored when the screen opened.
        val activeRoute = preferenceRepository.courseDepartureMode
        val radioViews = listOf(
            binding.enableRadioView,
            binding.disableRadioView,
            binding.otherRadioView,
            binding.modelRadioView,
        )
        radioViews.forEachIndexed { index, radioView ->
            val routeName = CourseDepartureMode.valueOf(index)
            radioView.setChecked(routeName == activeRoute)
            // Unavailable modes only get a different text color; they stay clickable and lead to
            // the explanatory dialog.
            radioView.setActiveTextColor(isActiveRoute(courseDepartureMode = routeName))
            radioView.setOnClickListener {
                handleRadioViewClick(routeName)
            }
        }
    }

    private fun handleRadioViewClick(courseDepartureMode: CourseDepartureMode) {
        if (isActiveRoute(courseDepartureMode)) {
            preferenceRepository.courseDepartureMode = courseDepartureMode
            // The caller treats RESULT_OK as its cue to reread the mode. Leaving through the
            // toolbar navigation finishes without setting a result.
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            RidgeDialog(this).show {
                title(text = getString(R.string.label_msg_not_complete_route, getString(courseDepartureMode.getName())))
                message(text = getString(R.string.label_msg_enable_route, getString(courseDepartureMode.getName())))
                positiveButton(R.string.btn_ok)
            }
        }
    }

    /**
     * ROUTE is always available; the other modes need a non-zero track or course id, or a non-null
     * plan. For example, an otherTrack of 0L makes OTHER_TRACK unavailable. With no else branch,
     * any new mode must be added here before this compiles.
     */
    private fun isActiveRoute(courseDepartureMode: CourseDepartureMode): Boolean = when(courseDepartureMode) {
        CourseDepartureMode.ROUTE -> true
        CourseDepartureMode.OTHER_TRACK -> preferenceRepo.otherTrack != 0L
        CourseDepartureMode.MODEL_COURSE -> preferenceRepo.courseId != 0L
        CourseDepartureMode.PLAN -> preferenceRepo.currentPlan != null
    }
}
