package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import javax.inject.Inject
import jp.co.cymefen.CymefenApp
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.domain.entity.Coord
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.MemoUseCase
import jp.co.cymefen.domain.usecase.OtherActivityUseCase
import jp.co.cymefen.domain.usecase.PlanProgressCalculator
import jp.co.cymefen.domain.usecase.PlanUseCase
import jp.co.cymefen.domain.usecase.RouteSearchUseCase
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.view.presenter.MemoListBottomSheetPresenter

/**
 * The recording screen (written: the first commit has its Hilt base, injector, exception handlers
 * and presenters, not the class). It holds what its callers use: the injected use cases, the memo
 * sheet, and the intents that open it on a map.
 */
@AndroidEntryPoint
class LogActivity : Hilt_LogActivity() {
    @Inject
    lateinit var localDbRepo: LocalDbRepository

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    @Inject
    lateinit var safeWatchRepo: SafeWatchRepository

    @Inject
    lateinit var mapUseCase: MapUseCase

    @Inject
    lateinit var logUseCase: ActivityRecordingUseCase

    @Inject
    lateinit var planUseCase: PlanUseCase

    @Inject
    lateinit var memoUseCase: MemoUseCase

    @Inject
    lateinit var otherTrackUseCase: OtherActivityUseCase

    @Inject
    lateinit var toolTipUseCase: ToolTipPreferences

    @Inject
    lateinit var arrivalTimePredictionUseCase: PlanProgressCalculator

    @Inject
    lateinit var offlineRouteSearchUseCase: RouteSearchUseCase

    lateinit var memoBottomSheetPresenter: MemoListBottomSheetPresenter

    /** `LogService` shares locations only while the recording screen (or the home screen) is in front. */
    override fun onResume() {
        super.onResume()
        (application as CymefenApp).isLogActivityOnResumed = true
    }

    override fun onPause() {
        super.onPause()
        (application as CymefenApp).isLogActivityOnResumed = false
    }

    companion object {
        private const val KEY_MAP_ID = "map_id"
        private const val KEY_ACTIVITY_TYPE_ID = "activity_type_id"
        private const val KEY_FROM = "from"
        private const val KEY_COORDS = "coords"
        private const val KEY_LANDMARK_ID = "landmark_id"
        private const val KEY_LANDMARK_MESSAGE = "landmark_message"

        fun createIntent(context: Context, mapId: Long, activityTypeId: Long? = null): Intent =
            Intent(context, LogActivity::class.java).putExtra(KEY_MAP_ID, mapId).apply {
                activityTypeId?.let { putExtra(KEY_ACTIVITY_TYPE_ID, it) }
            }

        fun createIntent(context: Context, mapId: Long, fromType: String?): Intent =
            createIntent(context, mapId).putExtra(KEY_FROM, fromType)

        fun createIntent(context: Context, mapId: Long, coord: Coord?, from: String?): Intent =
            createIntent(context, mapId, coord?.let { listOf(it) }, from)

        fun createIntent(context: Context, mapId: Long, coords: List<Coord>?, from: String?): Intent =
            createIntent(context, mapId, from).apply {
                coords?.let { putExtra(KEY_COORDS, ArrayList(it)) }
            }

        /**
         * Opened from the landmark notification: the screen shows the landmark's message on the map.
         */
        fun createLandmarkIntent(context: Context, mapId: Long, landmarkId: Long, message: String, coord: Coord?): Intent =
            createIntent(context, mapId, coord, null)
                .putExtra(KEY_LANDMARK_ID, landmarkId)
                .putExtra(KEY_LANDMARK_MESSAGE, message)
    }
}
