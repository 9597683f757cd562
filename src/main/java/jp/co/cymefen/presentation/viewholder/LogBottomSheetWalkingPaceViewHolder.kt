/*
 * Binds a bottom-sheet row that shows the current position and a walking-pace chart built from
 * recorded tracks plus altitude samples. The holder caches the pace splits it last computed
 * together with the last track's split index. As a result, repeated render calls with a growing
 * track list rebuild the splits only when that index changes.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import Q5.Track
import R5.LogBottomSheetWalkingPaceBinding
import android.location.Location
import android.view.ViewGroup
import d6.bindLatLon
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.adapter.recyclerview.LogBottomSheetAdapter
import jp.co.cymefen.presentation.model.WalkingPaceSplit
import jp.co.cymefen.presentation.view.chart.WalkingPaceChartView

class LogBottomSheetWalkingPaceViewHolder(val parent: ViewGroup) :
    BindingHolder<LogBottomSheetWalkingPaceBinding>(parent, R.layout.log_bottom_sheet_walking_pace) {

    /**
     * Split index of the last track seen by render; stays null until render first receives a
     * non-empty track list.
     */
    private var cacheLastSplitIndex: Int? = null
    private var cacheLastPaceSplits: List<WalkingPaceSplit.Split> = ArrayList()

    fun render(
        location: Location?,
        tracks: List<Track>,
        chartDataSet: List<LogBottomSheetAdapter.ChartData>,
        onWalkingPaceIntroClick: () -> Unit
    ) {
        // With no tracks this stays empty, so the chart is drawn without splits.
        var paceSplits: List<WalkingPaceSplit.Split> = ArrayList()
        if (tracks.isNotEmpty()) {
            val lastSplitIndex = tracks.last().splitIndex
            // Recomputes when nothing is cached or the last track is in a different split; e.g.
            // last index 3 against a cached 2 rebuilds, while a second call at 3 reuses the cached
            // list.
            if (cacheLastPaceSplits.isEmpty() || cacheLastSplitIndex == null || lastSplitIndex != cacheLastSplitIndex) {
                cacheLastPaceSplits = WalkingPaceSplit.createWalkingPaceSplits(tracks)
            }
            paceSplits = cacheLastPaceSplits
            cacheLastSplitIndex = lastSplitIndex
        }

        // Only distance and altitude are carried into the chart's own altitude type.
        val adjustedChartDataSet = chartDataSet.map {
            WalkingPaceChartView.AltitudeData(it.distance, it.altitude)
        }.toList()

        binding.latLonTextView.bindLatLon(location)

        binding.walkingPaceChartView.render(paceSplits, adjustedChartDataSet)
        binding.walkingPaceIntroButton.setOnClickListener { onWalkingPaceIntroClick() }
    }

}
