/*
 * Turns a route's points into elevation-chart data. Each builder samples a running quantity
 * (distance, time, plan distance or pass time) at evenly spaced fractions of its total. For each
 * sample it pairs the nearest point at or below it with the nearest at or above it, and averages
 * their elevation and distance. Each sample adds an X-axis label and an Entry whose x is the
 * sample index. Every builder then appends the final point, so the labels and entries stay the
 * same length.
 */
package jp.co.cymefen.util

import com.github.mikephil.charting.data.Entry

import jp.co.cymefen.domain.entity.PlanTrack
import jp.co.cymefen.domain.entity.Point

/**
 * グラフ用の (X 軸ラベルのリスト, Entry のリスト) を生成する。
 */
object ChartDataBuilder {

    /**
     * Payload attached to each Entry so a chosen chart point leads back to a map position and a
     * distance along the route; only YChartData is built in this object, while YPaceChartData also
     * carries orgPace.
     */
    sealed class ChartPoint {
        abstract val point: com.mapbox.geojson.Point
        abstract val distance: Double

        data class YChartData(
            override val point: com.mapbox.geojson.Point,
            override val distance: Double
        ) : ChartPoint()

        data class YPaceChartData(
            override val point: com.mapbox.geojson.Point,
            override val distance: Double,
            val orgPace: Int
        ) : ChartPoint()
    }

    /** 距離ベースの標高チャートを [segments] 等分で構築する。 */
    fun buildDistanceChart(
        points: List<Point>,
        segments: Int
    ): Pair<List<String>, List<Entry>> {
        val xLabels = mutableListOf<String>()
        val yChartDataList = mutableListOf<Entry>()
        // points must be non-empty, because last() throws otherwise; the last point's
        // accumulatedDistance is taken as the route total.
        val sumDistance = points.last().accumulatedDistance
        var cnt = 0f
        // Samples x = 0..segments-2 and leaves x = segments-1 for the end point: a total of 10
        // with segments 5 samples 0, 2, 4 and 6, and the end entry sits at x 4 with label 10. With
        // segments of 1 or less the loop is empty and only the end entry is added, at x 1.
        for (par in 0..segments - 2) {
            cnt = par.toFloat()
            val accDistance = sumDistance / segments * par
            // accDistance以下の最大値
            val left = points.lastOrNull { it.accumulatedDistance <= accDistance }
            // accDistance以上の最小値
            val right = points.firstOrNull { it.accumulatedDistance >= accDistance }
            // A missing neighbour skips the sample, which leaves a gap in x because the index
            // comes from par, not from the list size.
            if (left != null && right != null) {
                val avgElevation = (left.getElevation() + right.getElevation()) / 2
                val avgDistance = (left.accumulatedDistance + right.accumulatedDistance) / 2
                xLabels.add(DisplayFormatter.formatKilometers(accDistance))
                // The map position comes from the left point only, while the stored distance is
                // the midpoint of both.
                yChartDataList.add(
                    Entry(
                        par.toFloat(),
                        avgElevation.toFloat(),
                        ChartPoint.YChartData(left.toGeoJsonPoint(), avgDistance)
                    )
                )
            }
        }
        // 終点
        xLabels.add(DisplayFormatter.formatKilometers(sumDistance))
        // cnt holds the last loop index, so the end point lands one step after it even when
        // samples were skipped.
        yChartDataList.add(
            Entry(
                cnt + 1,
                points.last().getElevation().toFloat(),
                ChartPoint.YChartData(points.last().toGeoJsonPoint(), points.last().accumulatedDistance)
            )
        )
        return Pair(xLabels, yChartDataList)
    }

    /** 時間ベースの標高チャートを構築する（ラベルは分単位）。 */
    fun buildTimeChart(
        points: List<Point>,
        segments: Int
    ): Pair<List<String>, List<Entry>> {
        val xLabels = mutableListOf<String>()
        val yChartDataList = mutableListOf<Entry>()
        // Same sampling as buildDistanceChart but on accumulatedTime; the distance stored in each
        // ChartPoint is still the accumulated distance.
        val sumTimeMin = points.last().accumulatedTime
        var cnt = 0f
        for (par in 0..segments - 2) {
            cnt = par.toFloat()
            val accTime = sumTimeMin / segments * par
            val left = points.lastOrNull { it.accumulatedTime <= accTime }
            val right = points.firstOrNull { it.accumulatedTime >= accTime }
            if (left != null && right != null) {
                val avgElevation = (left.getElevation() + right.getElevation()) / 2
                val avgDistance = (left.accumulatedDistance + right.accumulatedDistance) / 2
                // The label divides the time by 60 and drops the fraction, so a sample at 750
                // becomes "12min".
                xLabels.add("${(accTime / 60).toInt()}min")
                yChartDataList.add(
                    Entry(
                        par.toFloat(),
                        avgElevation.toFloat(),
                        ChartPoint.YChartData(left.toGeoJsonPoint(), avgDistance)
                    )
                )
            }
        }
        // 終点
        xLabels.add("${(sumTimeMin / 60).toInt()}min")
        yChartDataList.add(
            Entry(
                cnt + 1,
                points.last().getElevation().toFloat(),
                ChartPoint.YChartData(points.last().toGeoJsonPoint(), points.last().accumulatedDistance)
            )
        )
        return Pair(xLabels, yChartDataList)
    }

    /**
     * PlanTrack（cumulativeDistances / altitudes / planCoords）から距離ベースの
     * 標高チャートを構築する。
     */
    fun buildPlanChart(
        planTrack: PlanTrack
    ): Pair<List<String>, List<Entry>> {
        val xLabels = mutableListOf<String>()
        val yChartDataList = mutableListOf<Entry>()
        // Missing arrays become empty lists; with no cumulative distances every sample is skipped
        // and only the end entry is added, with zeros wherever an array is missing.
        val coords = planTrack.getPlanCoords() ?: emptyList()
        val altitudes = planTrack.altitudes ?: emptyList()
        val cumDistances = planTrack.cumulativeDistances ?: emptyList()
        // 分割数は座標数を 50〜200 の範囲に収めたもの
        val screenMax = maxOf(50, minOf(200, coords.size))
        val segments = screenMax
        val totalDistance = cumDistances.lastOrNull() ?: 0.0
        var lastX = 0f
        for (par in 0..segments - 2) {
            lastX = par.toFloat()
            val targetDistance = totalDistance / segments * par
            // targetDistance 以下の最大値
            val leftIdx = (cumDistances.indices).let { indices ->
                var result = -1
                for (idx in indices.reversed()) {
                    if (cumDistances[idx] <= targetDistance) {
                        result = idx
                        break
                    }
                }
                result
            }
            // targetDistance 以上の最小値
            val rightIdx = (cumDistances.indices).firstOrNull { cumDistances[it] >= targetDistance } ?: -1
            if (leftIdx == -1 || rightIdx == -1) continue
            // The three arrays are read by the same index; an index past the end of altitudes or
            // coords falls back to 0.0 instead of throwing.
            val avgElevation = ((altitudes.getOrNull(leftIdx) ?: 0.0) + (altitudes.getOrNull(rightIdx) ?: 0.0)) / 2
            val avgDistance = ((cumDistances.getOrNull(leftIdx) ?: 0.0) + (cumDistances.getOrNull(rightIdx) ?: 0.0)) / 2
            xLabels.add(DisplayFormatter.formatKilometers(targetDistance))
            yChartDataList.add(
                Entry(
                    lastX,
                    avgElevation.toFloat(),
                    ChartPoint.YChartData(
                        com.mapbox.geojson.Point.fromLngLat(
                            coords.getOrNull(leftIdx)?.longitude ?: 0.0,
                            coords.getOrNull(leftIdx)?.latitude ?: 0.0
                        ),
                        avgDistance
                    )
                )
            )
        }
        // 終点
        xLabels.add(DisplayFormatter.formatKilometers(totalDistance))
        // lastX is set before any continue, so here the end point is always at x = segments-1.
        yChartDataList.add(
            Entry(
                lastX + 1,
                (altitudes.lastOrNull() ?: 0.0).toFloat(),
                ChartPoint.YChartData(
                    com.mapbox.geojson.Point.fromLngLat(
                        coords.lastOrNull()?.longitude ?: 0.0,
                        coords.lastOrNull()?.latitude ?: 0.0
                    ),
                    cumDistances.lastOrNull() ?: 0.0
                )
            )
        )
        return Pair(xLabels, yChartDataList)
    }

    /**
     * 通過時刻ベースの標高チャートを構築する。
     * X 軸ラベルは [DateTextFormatter.formatHourMinuteZoned] で整形する。
     */
    fun buildPassAtChart(
        points: List<Point>,
        segments: Int,
        displayWidthPx: Float?
    ): Pair<List<String>, List<Entry>> {
        val xLabels = mutableListOf<String>()
        val yChartDataList = mutableListOf<Entry>()
        // points must be non-empty; samples are spread over the span between the first and last
        // passAt, not over distance.
        val first = points.first()
        val last = points.last()
        val spanMs = last.passAt - first.passAt
        var cnt = 0f
        for (par in 0..segments - 2) {
            cnt = par.toFloat()
            // The offset is computed in Float and truncated to Long: a span of 600000 with
            // segments 4 gives offsets 0, 150000 and 300000 for par 0..2.
            val accMs = first.passAt + (spanMs.toFloat() / segments * par).toLong()
            // accMs 以下の最大値
            val left = points.lastOrNull { it.passAt <= accMs }
            // accMs 以上の最小値
            val right = points.firstOrNull { it.passAt >= accMs }
            if (left != null && right != null) {
                val avgElevation = (left.getElevation() + right.getElevation()) / 2.0
                val avgDistance = (left.accumulatedDistance + right.accumulatedDistance) / 2.0
                xLabels.add(DateTextFormatter.formatHourMinuteZoned(accMs, displayWidthPx))
                yChartDataList.add(
                    Entry(par.toFloat(), avgElevation.toFloat(), ChartPoint.YChartData(left.toGeoJsonPoint(), avgDistance))
                )
            }
        }
        // 終点
        xLabels.add(DateTextFormatter.formatHourMinuteZoned(last.passAt, displayWidthPx))
        yChartDataList.add(
            Entry(cnt + 1, last.getElevation().toFloat(), ChartPoint.YChartData(last.toGeoJsonPoint(), last.accumulatedDistance))
        )
        return Pair(xLabels, yChartDataList)
    }
}
