/*
 * Feeds a two-row bottom sheet. Row 0 always shows the altitude graph, and row 1 shows either the
 * walking-pace chart or an upgrade prompt, depending on paymentFuncAvailable. updateLocation and
 * updateTracks store state in private fields and then refresh both rows. onBindViewHolder hands
 * that stored state to the matching view holder on each rebind, and clicks inside the holders are
 * forwarded to the Callback supplied at construction.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.annotation.SuppressLint
import android.location.Location
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.db2.DbPlanTrack
import app.db2.Track2
import jp.co.cymefen.util.ChartDataMapper
import jp.co.cymefen.view.viewholder.LogBottomSheetAltitudeViewHolder
import jp.co.cymefen.view.viewholder.LogBottomSheetWalkingPaceUpgradeViewHolder
import jp.co.cymefen.view.viewholder.LogBottomSheetWalkingPaceViewHolder

class LogBottomSheetAdapter(private val callback: Callback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class ViewType {
        Altitude,
        WalkingPace,
        WalkingPaceUpgrade,
    }

    interface Callback {
        fun onAltitudeGraphIntroClick()
        fun onWalkingPaceIntroClick()
        fun onWalkingPacePremiumLpClick()
    }

    class ChartData(val distance: Float, val altitude: Double)

    private var location: Location? = null
    private var dbPlanTrack: DbPlanTrack? = null
    private var tracks: List<Track2> = listOf()
    private var tracksForWalkingPace: List<Track2> = listOf()
    private var chartDataSet: List<ChartData> = listOf()
    private var chartDataSetForWalkingPace: List<ChartData> = listOf()
    private var planChartDataSet: List<ChartData> = listOf()
    private var isOutOfCourse: Boolean = false
    private var isFirstCheckpointArrived: Boolean = false

    /**
     * Changing this flag moves row 1 between the walking-pace and upgrade view types, so a full
     * refresh is needed to get the other holder; setting the same value again does nothing.
     */
    var paymentFuncAvailable = false
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun getItemCount() = 2

    /**
     * View types are the enum ordinals, which onCreateViewHolder turns back into enum entries
     * through ViewType.entries; any position other than 0 or 1 throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> ViewType.Altitude.ordinal
            1 -> if (paymentFuncAvailable) {
                ViewType.WalkingPace.ordinal
            } else {
                ViewType.WalkingPaceUpgrade.ordinal
            }
            else -> throw IllegalStateException("This position $position is not defined.")
        }
    }

    /**
     * Each holder gets lambdas that forward to callback; the upgrade holder takes two of them, one
     * for the intro and one for the premium page.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ViewType.Altitude.ordinal -> (holder as LogBottomSheetAltitudeViewHolder).render(
                location, chartDataSet, planChartDataSet, isOutOfCourse, isFirstCheckpointArrived
            ) {
                callback.onAltitudeGraphIntroClick()
            }
            ViewType.WalkingPace.ordinal -> (holder as LogBottomSheetWalkingPaceViewHolder).render(
                location, tracksForWalkingPace, chartDataSetForWalkingPace
            ) {
                callback.onWalkingPaceIntroClick()
            }
            ViewType.WalkingPaceUpgrade.ordinal -> (holder as LogBottomSheetWalkingPaceUpgradeViewHolder).render(
                location, {
                    callback.onWalkingPaceIntroClick()
                }, {
                    callback.onWalkingPacePremiumLpClick()
                }
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.entries[viewType]) {
            ViewType.Altitude -> LogBottomSheetAltitudeViewHolder(parent)
            ViewType.WalkingPace -> LogBottomSheetWalkingPaceViewHolder(parent)
            ViewType.WalkingPaceUpgrade -> LogBottomSheetWalkingPaceUpgradeViewHolder(parent)
        }
    }

    fun updateLocation(location: Location?) {
        this.location = location

        // The ordinals 0 and 1 double as row positions here, so this refreshes the altitude row
        // and whichever holder currently sits in row 1, including the upgrade prompt.
        notifyItemChanged(ViewType.Altitude.ordinal)
        notifyItemChanged(ViewType.WalkingPace.ordinal)
    }

    fun updateTracks(
        tracks: List<Track2>,
        tracksForWalkingPace: List<Track2>,
        dbPlanTrack: DbPlanTrack?,
        isOutOfCourse: Boolean,
        isFirstCheckpointArrived: Boolean
    ) {
        this.tracks = tracks
        // Both track lists are converted through ChartDataMapper into this adapter's own
        // ChartData, keeping the distance and altitude of each point.
        this.chartDataSet = ChartDataMapper.toChartData(tracks).map { ChartData(it.distance, it.altitude) }
        this.tracksForWalkingPace = tracksForWalkingPace
        this.chartDataSetForWalkingPace = ChartDataMapper.toChartData(tracksForWalkingPace).map { ChartData(it.distance, it.altitude) }
        this.isOutOfCourse = isOutOfCourse
        this.isFirstCheckpointArrived = isFirstCheckpointArrived

        // The plan chart is only rebuilt when the plan track actually changes
        if (dbPlanTrack == null) {
            this.planChartDataSet = listOf()
        } else if (dbPlanTrack != this.dbPlanTrack) {
            // Reached only for a non-null track that is not equal to the stored one, so an equal
            // track keeps the earlier plan chart without recomputing it.
            this.planChartDataSet = ChartDataMapper.createPlanChartDataSet(dbPlanTrack).map { ChartData(it.distance, it.altitude) }
        }

        // Stored after the comparison above, so the next call compares against this track; null is
        // stored too, so any later non-null track is rebuilt.
        this.dbPlanTrack = dbPlanTrack

        notifyItemChanged(ViewType.Altitude.ordinal)
        notifyItemChanged(ViewType.WalkingPace.ordinal)
    }
}
