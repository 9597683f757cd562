/*
 * Debug screen for checking the walking-pace chart against server data. On start it fetches the
 * signed-in user's activities and lists their ids in textViewHeader. Tapping toolbarIconTree reads
 * an activity id from textViewSpeak and fetches that activity's tracks. It turns them into a
 * chained list of Track2 records, then draws the splits and the altitude series in the chart. It
 * also shows the sub-split pace average as a percentage. Both coroutines run in lifecycleScope and
 * report any exception as a toast through RepositoryErrorBundle.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.db2.Track2
import app.ui.binding.ToolbarWalkingPaceBinding
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.ChartDataMapper
import jp.co.cymefen.view.customview.chart.WalkingPaceChartView
import jp.co.cymefen.view.model.WalkingPace
import jp.co.cymefen.view.model.WalkingPaceSplit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import java.util.Date
import javax.inject.Inject

@AndroidEntryPoint
class DebugWalkingPaceGraphActivity : Hilt_DebugWalkingPaceGraphActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, DebugWalkingPaceGraphActivity::class.java)
        }
    }

    @Inject
    lateinit var activityUseCase: ActivityUseCase

    @Inject
    lateinit var userUseCase: UserUseCase

    private val binding: ToolbarWalkingPaceBinding by lazy { ToolbarWalkingPaceBinding.inflate(layoutInflater) }
    /**
     * Lazy, so requireUser runs at the first read inside load's coroutine and the id is cached
     * after that.
     */
    private val userId: Long by lazy { userUseCase.requireUser().id }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first access to binding inflates the layout, and bindView and load then use that
        // same instance.
        setContentView(binding.root)

        bindView()
        load()
    }

    private fun bindView() {
        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.toolbarIconTree.setOnClickListener {
            // Empty or non-numeric text ends the click here, before any coroutine or request is
            // started.
            val activityId = binding.textViewSpeak.text?.toString()?.toLongOrNull() ?: return@setOnClickListener
            lifecycleScope.launch(CoroutineExceptionHandler { _, e -> RepositoryErrorBundle.showToast(this@DebugWalkingPaceGraphActivity, e) }) {
                val activityDetailTracks = activityUseCase.getActivityTracks(activityId)
                val tracks = mutableListOf<Track2>()
                // Each WalkingPace is built from the track before it, so the first sample gets
                // null and the later samples depend on list order.
                var prevTrack: Track2? = null
                for (it in activityDetailTracks) {
                    // passAt is in seconds
                    val paceMeasure = WalkingPace(
                        totalDistance = it.accumulatedDistance.toFloat(),
                        totalAltitude = it.altitude ?: 0.0,
                        currentTime = Date(it.passAt * 1000),
                        track = prevTrack
                    )

                    // The track is built only for local charting and is never saved, so id stays
                    // null and activity is 0; fields not derived from the response are left
                    // empty or zero.
                    val track = Track2(
                        id = null,
                        activity = 0,
                        altitude = it.altitude,
                        latitude = it.latitude,
                        longitude = it.longitude,
                        time = Date(it.passAt * 1000),
                        verticalAccuracy = 0.0,
                        accumulatedDistance = it.accumulatedDistance.toFloat(),
                        splitIndex = paceMeasure.splitIndex,
                        subSplitIndex = paceMeasure.subSplitIndex,
                        diffDistance = paceMeasure.distance,
                        diffAltitude = paceMeasure.altitude,
                        diffMillis = paceMeasure.millis,
                    )
                    tracks.add(track)
                    // The new track becomes the predecessor for the next sample's WalkingPace.
                    prevTrack = track
                }

                // Splits are built only after the loop, once every track carries its split and
                // sub-split indices and its diff values.
                val splits = WalkingPaceSplit.createWalkingPaceSplits(tracks)

                // ChartDataMapper's points are copied into the chart's own AltitudeData type,
                // keeping only distance and altitude.
                val altitudeDatas = ChartDataMapper.toChartData(tracks).map {
                    WalkingPaceChartView.AltitudeData(
                        distance = it.distance,
                        altitude = it.altitude
                    )
                }.toList()

                binding.chart.render(splits, altitudeDatas)

                val walkingPaceAverage = WalkingPaceSplit.calcSubSplitsWalkingPaceAverage(tracks)
                // toInt truncates, so 87.9 shows as "87%". A null average or second value makes
                // the template print "null%".
                binding.textViewYearMonthFooter.text = "${walkingPaceAverage?.second?.toInt()}%"
            }
        }
    }

    private fun load() {
        lifecycleScope.launch(CoroutineExceptionHandler { _, e -> RepositoryErrorBundle.showToast(this@DebugWalkingPaceGraphActivity, e) }) {
            // Only the ids are used; for ids [12, 34] the header reads "12, 34".
            val response = activityUseCase.getUserActivities(userId, null)
            val activityIds = response.activities.map { it.id }
            binding.textViewHeader.text = activityIds.joinToString(", ")
        }
    }
}
