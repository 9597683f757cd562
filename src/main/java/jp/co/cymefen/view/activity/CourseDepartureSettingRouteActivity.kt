/*
 * Shows the four CourseDepartureMode options as radio rows, checking the stored mode and giving
 * each row a text colour according to whether that mode is available. Tapping an unavailable mode
 * opens a RidgeDialog naming it. Tapping an available one saves it, returns RESULT_OK and closes
 * the screen, which tells the caller to reread the mode. Availability is checked through
 * preferenceRepo, while the mode is read and written through preferenceRepository.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.RadioDetailBinding
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.view.customview.RidgeDialog
import app.cymefen.core.CourseDepartureMode
import res.R

@AndroidEntryPoint
class CourseDepartureSettingRouteActivity : Hilt_CourseDepartureSettingRouteActivity() {

    /**
     * Two injected fields of the same type: this one is used only for the availability checks in
     * isActiveRoute.
     */
    @Inject lateinit var preferenceRepo: PreferenceRepository

    @Inject lateinit var preferenceRepository: PreferenceRepository

    private val binding by lazy { RadioDetailBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindView()
    }

    private fun bindView() {
        binding.toolbar.setTitle(R.string.CourseDepartureRouteTitle)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // Read once when the rows are bound, so the checked row reflects the mode stored when the
        // screen opened.
        val mode = preferenceRepository.getCourseDepartureMode()

        // Array position is the mode index passed to CourseDepartureMode.fromInt, so this order,
        // not the layout order, decides which radio stands for which mode.
        val radioViews = arrayOf(binding.radioFour, binding.radioTwo, binding.radioOne, binding.radioThree)
        for (index in radioViews.indices) {
            val radioOrder = CourseDepartureMode.fromInt(index)
            val radioView = radioViews[index]

            // Only the row whose mode equals the stored one starts checked.
            radioView.setChecked(radioOrder == mode)

            radioView.setActiveTextColor(isActiveRoute(radioOrder))

            radioView.setOnClickListener {
                handleRadioViewClick(radioOrder)
            }
        }
    }

    /**
     * An unavailable mode leaves both the stored mode and the result untouched, and the screen
     * stays open.
     */
    private fun handleRadioViewClick(mode: CourseDepartureMode) {
        if (!isActiveRoute(mode)) {
            val ridgeDialog: RidgeDialog = RidgeDialog(this)
            ridgeDialog.title(text = getString(R.string.course_departure_mode_error_title, getString(mode.getLabelRes())))
            ridgeDialog.message(text = getString(R.string.course_departure_mode_error_message, getString(mode.getLabelRes())))
            ridgeDialog.positiveButton(R.string.a1_ok)
            ridgeDialog.show()
            ridgeDialog.showKeyboardIfInputExist()
        } else {
            preferenceRepository.setCourseDepartureMode(mode)
            // The settings screen's launcher rereads the mode only on RESULT_OK. Closing through
            // the toolbar sets no result, so the caller keeps its old mode.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    // Only the route mode is always available; the others need their source to be set.
    private fun isActiveRoute(mode: CourseDepartureMode): Boolean = when (mode) {
        CourseDepartureMode.ROUTE -> true
        // A stored id of 0L counts as not set. For example, otherTrack == 0L makes OTHER_TRACK
        // unavailable and its row opens the dialog.
        CourseDepartureMode.OTHER_TRACK -> preferenceRepo.otherTrack != 0L
        CourseDepartureMode.MODEL_COURSE -> preferenceRepo.courseId != 0L
        CourseDepartureMode.PLAN -> preferenceRepo.currentPlan != null
    }

    companion object {
        /**
         * Carries no extras, because this screen reads everything it needs from preferences.
         */
        fun createIntent(activity: Activity) =
            Intent(activity, CourseDepartureSettingRouteActivity::class.java)
    }
}
