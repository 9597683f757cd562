/*
 * Feeds a two-row bottom sheet in which row 0 is always the altitude chart. Row 1 is the walking
 * pace chart when paymentFuncAvailable is true and an upgrade prompt otherwise. updateLocation and
 * updateTracks store state in fields, precompute chart lists and request rebinds of both rows.
 * onBindViewHolder then hands the stored values to the matching holder's render, together with
 * callbacks for the intro and premium links. Changing paymentFuncAvailable refreshes everything so
 * that row 1 can switch holder type.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import Q5.u_2
import Q5.z_2
import W5.F0_2
import android.annotation.SuppressLint
import android.location.Location
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.presentation.viewholder.LogBottomSheetAltitudeViewHolder
import jp.co.cymefen.presentation.viewholder.LogBottomSheetWalkingPaceUpgradeViewHolder
import jp.co.cymefen.presentation.viewholder.LogBottomSheetWalkingPaceViewHolder

class LogBottomSheetAdapter(
    private val callback: Callback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Link taps from the rows are forwarded here; both walking pace holders send their intro tap
     * to onWalkingPaceIntroClick.
     */
    interface Callback {
        fun onAltitudeGraphIntroClick()
        fun onWalkingPaceIntroClick()
        fun onWalkingPacePremiumLpClick()
    }

    /**
     * One chart point, pairing distance along the track with altitude.
     */
    class ChartData(val distance: Float, val altitude: Double)

    enum class ViewType {
        Altitude,
        WalkingPace,
        WalkingPaceUpgrade,
    }

    private var location: Location? = null
    private var tracks: List<z_2> = listOf()
    private var tracksForWalkingPace: List<z_2> = listOf()
    private var dbPlanTrack: u_2? = null
    private var isOutOfCourse: Boolean = false
    private var isFirstCheckpointArrived: Boolean = false

    /**
     * Only a real change triggers a full refresh, which makes row 1 query getItemViewType again
     * and receive a holder of the new type.
     */
    var paymentFuncAvailable: Boolean = false
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    private var chartDataSet: List<ChartData> = listOf()
    private var chartDataSetForWalkingPace: List<ChartData> = listOf()
    private var planChartDataSet: List<ChartData> = listOf()

    /**
     * The row count is fixed at two; getItemViewType throws for any position other than 0 or 1.
     */
    override fun getItemCount(): Int = 2

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> ViewType.Altitude.ordinal
            1 -> if (paymentFuncAvailable) ViewType.WalkingPace.ordinal else ViewType.WalkingPaceUpgrade.ordinal
            else -> throw IllegalStateException("This position $position is not defined.")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Indexes entries by the ordinal from getItemViewType; an out-of-range type would throw
        // here.
        return when (ViewType.entries[viewType]) {
            ViewType.Altitude -> LogBottomSheetAltitudeViewHolder(parent)
            ViewType.WalkingPace -> LogBottomSheetWalkingPaceViewHolder(parent)
            ViewType.WalkingPaceUpgrade -> LogBottomSheetWalkingPaceUpgradeViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the same view type computed for creation, so each cast matches the holder
        // made for this position.
        when (getItemViewType(position)) {
            ViewType.Altitude.ordinal -> (holder as LogBottomSheetAltitudeViewHolder).render(
                location = location,
                chartData = chartDataSet,
                planChartData = planChartDataSet,
                isOutOfCourse = isOutOfCourse,
                isFirstCheckpointArrived = isFirstCheckpointArrived
            ) {
                callback.onAltitudeGraphIntroClick()
            }

            ViewType.WalkingPace.ordinal -> (holder as LogBottomSheetWalkingPaceViewHolder).render(
                location = location,
                tracks = tracksForWalkingPace,
                chartData = chartDataSetForWalkingPace
            ) {
                callback.onWalkingPaceIntroClick()
            }

            ViewType.WalkingPaceUpgrade.ordinal -> (holder as LogBottomSheetWalkingPaceUpgradeViewHolder).render(
                location = location,
                onTapIntroLink = {
                    callback.onWalkingPaceIntroClick()
                },
                onTapPremiumLink = {
                    callback.onWalkingPacePremiumLpClick()
                }
            )
        }
    }

    /**
     * The ordinals 0 and 1 double as the two row positions, so both rows rebind whichever holder
     * row 1 currently uses.
     */
    fun updateLocation(location: Location?) {
        this.location = location
        notifyItemChanged(ViewType.Altitude.ordinal)
        notifyItemChanged(ViewType.WalkingPace.ordinal)
    }

    fun updateTracks(
        tracks: List<z_2>,
        tracksForWalkingPace: List<z_2>,
        dbPlanTrack: u_2?,
        isOutOfCourse: Boolean,
        isFirstCheckpointArrived: Boolean
    ) {
        this.tracks = tracks
        // Both chart lists are rebuilt from the full track lists on every call.
        chartDataSet = F0_2.c(tracks)
        this.tracksForWalkingPace = tracksForWalkingPace
        chartDataSetForWalkingPace = F0_2.c(tracksForWalkingPace)
        this.isOutOfCourse = isOutOfCourse
        this.isFirstCheckpointArrived = isFirstCheckpointArrived
        // A null plan clears its chart, and a plan equal to the stored one keeps the previous
        // chart, so the conversion runs only when the plan changes.
        if (dbPlanTrack == null) {
            planChartDataSet = listOf()
        } else if (dbPlanTrack != this.dbPlanTrack) {
            planChartDataSet = F0_2.e(dbPlanTrack)
        }
        // Stored after the comparison above, which needs the previous value.
        this.dbPlanTrack = dbPlanTrack
        notifyItemChanged(ViewType.Altitude.ordinal)
        notifyItemChanged(ViewType.WalkingPace.ordinal)
    }
}
