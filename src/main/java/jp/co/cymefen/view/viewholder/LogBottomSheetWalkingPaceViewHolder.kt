package jp.co.cymefen.view.viewholder

import android.location.Location
import android.view.ViewGroup
import app.db2.Track2
import app.res.R
import app.view.bindLocation
import jp.co.cymefen.databinding.ListItemLogBottomSheetWalkingPaceBinding
import jp.co.cymefen.view.adapter.recyclerview.LogBottomSheetAdapter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.customview.chart.WalkingPaceChartView
import jp.co.cymefen.view.model.WalkingPaceSplit

class LogBottomSheetWalkingPaceViewHolder(val parent: ViewGroup) : ViewBindingHolder<ListItemLogBottomSheetWalkingPaceBinding>(parent, R.layout.list_item_log_bottom_sheet_walking_pace, ListItemLogBottomSheetWalkingPaceBinding::bind) {

    /**
     * Stays null until the first render with non-empty tracks. A null value forces the splits to
     * be computed.
     */
    private var cacheLastSplitIndex: Int? = null
    private var cacheLastPaceSplits: List<WalkingPaceSplit.Split> = arrayListOf()

    fun render(location: Location?, tracks: List<Track2>, chartDataSet: List<LogBottomSheetAdapter.ChartData>, onWalkingPaceIntroClick: () -> Unit) {
        // With no tracks, an empty list is rendered and the cache is left untouched for the next
        // non-empty render.
        val paceSplits = if (tracks.isEmpty()) {
            arrayListOf<WalkingPaceSplit.Split>()
        } else {
            // Splits are recomputed only when the latest track's split index changes
            val splitIndex = tracks.last().subSplitIndex
            // The cached splits are reused while the latest track's subSplitIndex is unchanged; a
            // new track that starts a split changes it. An empty cache always forces a rebuild.
            if (cacheLastPaceSplits.isEmpty() || cacheLastSplitIndex == null || splitIndex != cacheLastSplitIndex) {
                cacheLastPaceSplits = WalkingPaceSplit.createWalkingPaceSplits(tracks)
            }
            cacheLastSplitIndex = splitIndex
            cacheLastPaceSplits
        }
        val altitude = chartDataSet
            .map { WalkingPaceChartView.AltitudeData(it.distance, it.altitude) }
            .toList()
        binding.latLonTextView.bindLocation(location)
        binding.chart.render(paceSplits, altitude)
        // The listener is replaced on each render, so only the latest callback fires.
        binding.image.setOnClickListener {
            onWalkingPaceIntroClick()
        }
    }
}
