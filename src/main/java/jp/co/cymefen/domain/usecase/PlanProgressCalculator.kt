/*
 * Tracks a walker's progress along a plan using arrivals, GPS tracks, rest points and map lines
 * from LocalDbRepository, plus the last saved activity and current plan from PreferenceRepository.
 * calcCheckpointArrivedDates aligns arrivals to checkpoints in plan order. predictArrivalTimes
 * combines those dates with findLastPassedPlanIndex, buildPlanRouteLines and
 * findCurrentPassingPoint to get a pace ratio, which scales the planned times of the remaining
 * checkpoints on the same day. updateArrivedLandmarks, saveRestPointIfNeeded and
 * hasJustLeftArrival write or inspect the newest records. The class keeps no state between calls
 * and reads every input fresh.
 */
package jp.co.cymefen.domain.usecase

import android.location.Location
import com.google.gson.Gson
import datetime.DayNumbers
import app.db2.DbArrivedLandmark
import app.db2.DbMapLine
import app.db2.DbRestPoint
import app.db2.Track2
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.ArrivedPoint
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.Coord
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.util.ChartDataMapper
import jp.co.cymefen.util.CoordinateDistanceUtils
import app.imagecache.toCacheEntity
import logging.AppLogger
import app.navigation.CourseDepartureDetector
import route.RouteMatcher
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * プランの進捗計算を担当するクラス。
 * - 経過時間・休憩時間の計算
 * - 到着チェックポイントの日付計算
 * - 到着予測の計算
 * - ランドマークの到着判定
 * - プラン完了判定
 */
class PlanProgressCalculator(
    private val localDbRepo: LocalDbRepository,
    private val preferenceRepo: PreferenceRepository
) {

    /**
     * Adds up restTimeSec of every rest point stored between date and the current time; a rest
     * point without restTimeSec counts as 0.
     */
    private fun sumRestPointsSince(date: Date): Int {
        return localDbRepo.getDbRestPointList(date, Date()).sumOf { (it.restTimeSec?.toInt() ?: 0) }
    }

    /**
     * Same sum as sumRestPointsSince, but the window starts at list[index]; when that entry is
     * null or index is out of range, the window runs from now to now.
     */
    private fun sumRestPointsFromIndex(list: List<Date?>, index: Int): Int {
        val startDate = list.getOrNull(index) ?: Date()
        val endDate = Date()
        return localDbRepo.getDbRestPointList(startDate, endDate).sumOf { (it.restTimeSec?.toInt() ?: 0) }
    }

    /**
     * Sums recorded rest seconds leg by leg, for legs startIdx→startIdx+1 up to endIdx-1→endIdx,
     * using each leg's two arrival dates as the window. A leg is left out when either date is null
     * or hasSkippedPoint reports an off-plan arrival on the way to its end checkpoint, so the same
     * legs are counted as in calcActualElapsedTime and calcPlannedCourseTime. When endIdx <=
     * startIdx the range is empty and 0 is returned.
     */
    private fun sumRestTimeBetween(list: List<Date?>, startIdx: Int, endIdx: Int, checkpoints: List<Checkpoint>, arrivedPoints: List<ArrivedPoint>): Int {
        var restPointTimeSeconds = 0
        for (idx in startIdx + 1..endIdx) {
            if (!hasSkippedPoint(idx, checkpoints, arrivedPoints)) {
                val startDate = list.getOrNull(idx - 1)
                if (startDate != null) {
                    val endDate = list.getOrNull(idx)
                    if (endDate != null) {
                        val dbRestPointList = localDbRepo.getDbRestPointList(startDate, endDate)
                        restPointTimeSeconds += dbRestPointList.sumOf { it.restTimeSec?.toInt() ?: 0 }
                    }
                }
            }
        }
        return restPointTimeSeconds
    }

    /**
     * Actual moving time over the counted legs: the differences of DayNumbers.toDayNumber values
     * between consecutive arrival dates, summed, minus the rest seconds from sumRestTimeBetween.
     * For example, a leg whose values differ by 5400 with 600 rest seconds inside gives 4800.
     * predictArrivalTimes divides this by calcPlannedCourseTime, so both must cover the same legs.
     */
    private fun calcActualElapsedTime(startIdx: Int, endIdx: Int, list: List<Date?>, checkpoints: List<Checkpoint>, arrivedPoints: List<ArrivedPoint>): Int {
        // Converted once up front; null dates stay null and disqualify their legs.
        val dayNumbers = list.map { it?.let { date -> DayNumbers.toDayNumber(date) } }
        var elapsedDayTime = 0
        for (idx in startIdx + 1..endIdx) {
            val start = dayNumbers.getOrNull(idx - 1)
            val end = dayNumbers.getOrNull(idx)
            if (start != null && end != null && !hasSkippedPoint(idx, checkpoints, arrivedPoints)) {
                elapsedDayTime += end - start
            }
        }
        val restPointTimeSeconds = sumRestTimeBetween(list, startIdx, endIdx, checkpoints, arrivedPoints)
        AppLogger.log("actualTime: $elapsedDayTime, actualRestTime: $restPointTimeSeconds")
        return elapsedDayTime - restPointTimeSeconds
    }

    /**
     * Planned gap between the last reached checkpoint and the next one: next.arrivalTimeSeconds
     * minus (last.arrivalTimeSeconds + last.stayTime). It is 0 when nothing is reached yet, when
     * the last reached checkpoint is the final one, or when the next checkpoint is on another day.
     * Example: last planned at 3600 with a 600 stay and next at 7200 gives 3000.
     */
    private fun calcSameDayGapSeconds(list: List<Date?>, checkpoints: List<Checkpoint>): Int {
        val lastArrivedIdx = list.indexOfLast { it != null }
        // The second test also keeps lastArrivedIdx + 1 inside checkpoints.
        if (lastArrivedIdx < 0 || lastArrivedIdx >= checkpoints.size - 1) return 0
        val lastArrivedCp = checkpoints[lastArrivedIdx]
        val nextCp = checkpoints[lastArrivedIdx + 1]
        if (!lastArrivedCp.hasSameDayWith(nextCp)) return 0
        val lastArrivedTimeSeconds = lastArrivedCp.arrivalTimeSeconds + lastArrivedCp.stayTime
        return nextCp.arrivalTimeSeconds - lastArrivedTimeSeconds
    }

    /**
     * Planned duration of each counted leg, next.arrivalTimeSeconds minus the previous
     * checkpoint's arrivalTimeSeconds plus stayTime, summed over legs with both arrival dates
     * present and no skipped point. A missing checkpoint contributes 0 for its times.
     */
    private fun calcPlannedCourseTime(startIdx: Int, endIdx: Int, checkpoints: List<Checkpoint>, list: List<Date?>, arrivedPoints: List<ArrivedPoint>): Int {
        var planCourseTime = 0
        for (idx in startIdx + 1..endIdx) {
            if (list.getOrNull(idx - 1) != null &&
                list.getOrNull(idx) != null &&
                !hasSkippedPoint(idx, checkpoints, arrivedPoints)
            ) {
                val lastPlanCp = checkpoints.getOrNull(idx - 1)
                val lastPlanCpTimeSeconds = (lastPlanCp?.arrivalTimeSeconds ?: 0) + (lastPlanCp?.stayTime ?: 0)
                val nextPlanCp = checkpoints.getOrNull(idx)
                val nextArrivedTimeSeconds = nextPlanCp?.arrivalTimeSeconds ?: 0
                planCourseTime += (nextArrivedTimeSeconds - lastPlanCpTimeSeconds)
            }
        }
        return planCourseTime
    }

    /**
     * Finds the checkpoint index from which predictions start: the first checkpoint matched on the
     * latest plan day the walker has reached. Arrivals are walked in order, and each is matched
     * against checkpoints after the previous match. resultIndex moves only when a match falls on a
     * different plan day than the current result. Example: day 1 has A,B,C and day 2 has D,E;
     * arrivals A,B,D,E give 0 after A and B, then 3 at D, and it stays 3 at E. Returns -1 when no
     * arrival matches.
     */
    private fun findLastPassedPlanIndex(arrivedPoints: List<ArrivedPoint>, checkpoints: List<Checkpoint>): Int {
        // 同じ地点・同じ日の連続した到着は1つにまとめる
        val planPoints = mutableListOf<ArrivedPoint>()
        arrivedPoints.forEachIndexed { idx, arrivedPoint ->
            if (idx != 0) {
                val last = arrivedPoints[idx - 1]
                if (!(last.isSameLocationOrRouteNodeId(arrivedPoint) && last.hasSameDayWith(arrivedPoint))) {
                    planPoints.add(arrivedPoint)
                }
            } else {
                planPoints.add(arrivedPoint)
            }
        }
        // Only arrivals that lie on the plan by position or by route node id take part in
        // matching.
        val matchedPoints = planPoints.filter { RouteMatcher.isPointOnPlan(checkpoints, it.latitude, it.longitude) ||
            RouteMatcher.isRouteNodeOnPlan(checkpoints, it.routeNodeId) }
        var resultIndex = -1
        var lastCheckpointIndex = 0
        for (planPoint in matchedPoints) {
            for (idx in lastCheckpointIndex until checkpoints.size) {
                val checkpoint = checkpoints[idx]
                // Time of the very first arrival in milliseconds; it is divided by 1000 below and
                // passed to hasSameDayWith together with checkpoint.day - 1.
                val firstArrivedTime = arrivedPoints.first().time.time
                // After the first match, scanning for a point stops at the first checkpoint whose
                // plan day does not fit the point's day, so the point cannot match checkpoints
                // beyond it.
                if (resultIndex != -1 && !planPoint.hasSameDayWith(firstArrivedTime / 1000, checkpoint.day - 1)) {
                    break
                }
                if (planPoint.isSameLocationOrRouteNodeId(checkpoint)) {
                    // Keeps the first matched index of a plan day; later matches on the same day
                    // leave it unchanged.
                    if (resultIndex == -1 || !checkpoints[resultIndex].hasSameDayWith(checkpoints[idx])) {
                        resultIndex = idx
                    }
                    // The next point resumes scanning after this checkpoint, so matches follow
                    // plan order and each checkpoint is matched at most once.
                    lastCheckpointIndex = idx + 1
                    break
                }
            }
        }

        return resultIndex
    }

    /**
     * Sums ChartDataMapper.calcDifficulty over each pair of consecutive locations, using the
     * horizontal distance and the signed altitude change from the first to the second. Fewer than
     * two locations give 0.0. predictArrivalTimes divides a prefix sum by the full sum to estimate
     * the share of a leg already covered.
     */
    private fun calcCourseDifficulty(lineLocations: List<Location>): Double {
        if (lineLocations.size <= 1) return 0.0
        // Zipping with the list shifted by one yields the pairs (0,1), (1,2) and so on, so n
        // locations give n - 1 terms.
        return lineLocations.zip(lineLocations.subList(1, lineLocations.size)).sumOf { (location1, location2) ->
            val distance = CoordinateDistanceUtils.distanceBetweenLocations(location1, location2)
            val elevation = location2.altitude - location1.altitude
            AppLogger.log("distance=$distance, elevation=$elevation, ct=${ChartDataMapper.calcDifficulty(distance, elevation)}")
            ChartDataMapper.calcDifficulty(distance, elevation)
        }
    }

    /**
     * True when index is the plan's final checkpoint or the following checkpoint is on a different
     * day. An index with no checkpoint, or with none after it, gives false; an empty list with
     * index -1 passes the first test and gives true.
     */
    private fun isLastCheckpointOfDay(checkpoints: List<Checkpoint>, index: Int): Boolean {
        if (checkpoints.size - 1 == index) return true
        val lastCp = checkpoints.getOrNull(index) ?: return false
        val nextPlanCp = checkpoints.getOrNull(index + 1) ?: return false
        return !lastCp.hasSameDayWith(nextPlanCp)
    }

    private fun isCoordOutsideArrival(checkpoints: List<Checkpoint>, index: Int, coord: Coord?): Boolean {
        val lastArrivedCp = checkpoints.getOrNull(index)
        if (lastArrivedCp == null || coord == null) return false
        // The checkpoint is converted to an ArrivedPoint so the same 50.0f arrival-range test used
        // for real arrivals applies.
        return lastArrivedCp.toArrivedPoint().isPointOutsideOfArrivalRange(coord.latitude, coord.longitude, 50.0f)
    }

    /**
     * Reports whether an off-plan arrival was recorded while heading to checkpoint index.
     * Consecutive arrivals at the same place on the same day are first merged. Checkpoints are
     * then walked in order, and each one scans the merged arrivals from just after the previous
     * checkpoint's match. During the scan for checkpoint index, an arrival that is on the plan
     * neither by position nor by route node id returns true before a matching arrival is reached.
     * A checkpoint without a matching arrival leaves the scan position where it was for the next
     * checkpoint.
     */
    private fun hasSkippedPoint(index: Int, checkpoints: List<Checkpoint>, arrivedPoints: List<ArrivedPoint>): Boolean {
        val fixedArrivedPoints = mutableListOf<ArrivedPoint>()
        arrivedPoints.forEachIndexed { idx, arrivedPoint ->
            val last = arrivedPoints.getOrNull(idx - 1)
            if (last == null || !last.hasSameDayWith(arrivedPoint) || !last.isSameLocationOrRouteNodeId(arrivedPoint)) {
                fixedArrivedPoints.add(arrivedPoint)
            }
        }
        var counter = 0
        checkpoints.forEachIndexed { idx, cp ->
            for (i in counter until fixedArrivedPoints.size) {
                // i stays below fixedArrivedPoints.size, so getOrNull always finds a point here.
                val arrivedPoint = fixedArrivedPoints.getOrNull(i) ?: return false
                if (index == idx && !RouteMatcher.isPointOnPlan(checkpoints, arrivedPoint.latitude, arrivedPoint.longitude) &&
                    !RouteMatcher.isRouteNodeOnPlan(checkpoints, arrivedPoint.routeNodeId)) {
                    return true
                }
                if (arrivedPoint.isSameLocationOrRouteNodeId(cp)) {
                    counter = i + 1
                    break
                }
            }
        }

        return false
    }

    /**
     * True only on the first track fix that leaves the latest arrival. Of the two newest tracks of
     * the last saved activity, the newest must lie outside the 50.0f arrival range of the newest
     * arrived point and the one before it inside. Fewer than two tracks, or no arrived point,
     * gives false. A null track coordinate is read as 0.0.
     */
    fun hasJustLeftArrival(): Boolean {
        val lastSavedActivityId = preferenceRepo.lastSaveActivity
        // Index 0 is taken as the newest track and index 1 as the one before it.
        val dbTracks = localDbRepo.getDbTracksByDbActivityDescLimit(lastSavedActivityId, 2)
        if (dbTracks.size != 2) return false
        val lastTrack = dbTracks[0]
        val preLastTrack = dbTracks[1]
        val lastArrivedPoint = localDbRepo.getArrivedPointDescLimit(1).firstOrNull() ?: return false
        val lastLat = lastTrack.latitude ?: 0.0
        val lastLng = lastTrack.longitude ?: 0.0
        val preLastLat = preLastTrack.latitude ?: 0.0
        val preLastLng = preLastTrack.longitude ?: 0.0
        return lastArrivedPoint.isPointOutsideOfArrivalRange(lastLat, lastLng, 50.0f) &&
            !lastArrivedPoint.isPointOutsideOfArrivalRange(preLastLat, preLastLng, 50.0f)
    }

    /**
     * Returns one entry per plan checkpoint, holding the time it was reached or null. Consecutive
     * arrivals at the same place on the same day are merged and off-plan arrivals are dropped.
     * Each remaining arrival is then matched greedily to the next unreached checkpoint after the
     * last match whose day fits. If no arrival lies on the plan, every entry is null.
     */
    fun calcCheckpointArrivedDates(planCheckpoints: List<Checkpoint>, arrivedPoints: List<ArrivedPoint>): List<Date?> {
        val planSize = planCheckpoints.size
        val checkpointArrivedTimes = arrayOfNulls<Date>(planSize)
        if (arrivedPoints.indexOfFirst { RouteMatcher.isPointOnPlan(planCheckpoints, it.latitude, it.longitude) ||
                RouteMatcher.isRouteNodeOnPlan(planCheckpoints, it.routeNodeId) } < 0) {
            return checkpointArrivedTimes.toList()
        }
        // 同じ地点・同じ日の連続した到着は1つにまとめる
        val fixedArrivedPoints = mutableListOf<ArrivedPoint>()
        arrivedPoints.forEachIndexed { idx, arrivedPoint ->
            val point: ArrivedPoint? = if (idx != 0) {
                val last = arrivedPoints[idx - 1]
                if (!(last.isSameLocationOrRouteNodeIdAndSameDay(arrivedPoint))) arrivedPoint else null
            } else {
                arrivedPoint
            }
            if (point != null) {
                fixedArrivedPoints.add(point)
            }
        }
        val planArrivedPoints = fixedArrivedPoints.filter { RouteMatcher.isPointOnPlan(planCheckpoints, it.latitude, it.longitude) ||
            RouteMatcher.isRouteNodeOnPlan(planCheckpoints, it.routeNodeId) }
        var lastCheckpointIdx = 0
        // Plan day of the first matched checkpoint. Day offsets below are measured from it, so
        // when the first reached checkpoint is on day 2, that plan day is still treated as the
        // first arrival's day.
        var lastCheckpointDay = 1;
        // Holds the first arrival time per plan day; once a day has an entry, its other
        // checkpoints accept points without the day-offset test.
        val matchedTimes = hashMapOf<Int, Date>();
        planArrivedPoints.forEach { point ->
            for (idx in lastCheckpointIdx until planSize) {
                val checkpoint = planCheckpoints[idx]
                // A checkpoint may take this point in three cases: nothing is matched yet, the
                // point falls on the first plan arrival's day shifted by checkpoint.day -
                // lastCheckpointDay, or another checkpoint of the same plan day is already
                // matched. Example: with the first match on day 1, a day-3 checkpoint needs a
                // point two days after the first arrival.
                val isSameDayWithLastCheckpoint = checkpointArrivedTimes.all { it == null } ||
                    point.hasSameDayWith(planArrivedPoints.first().time.time / 1000, checkpoint.day - lastCheckpointDay) ||
                    matchedTimes.containsKey(checkpoint.day)
                if (isSameDayWithLastCheckpoint) {
                    // Only an empty slot can be filled, so each checkpoint keeps the first time
                    // matched to it.
                    if (point.isSameLocationOrRouteNodeId(checkpoint) && checkpointArrivedTimes[idx] == null) {
                        if (checkpointArrivedTimes.all { it == null }) {
                            lastCheckpointDay = checkpoint.day
                        }
                        if (!matchedTimes.containsKey(checkpoint.day)) {
                            matchedTimes[checkpoint.day] = point.time
                        }
                        checkpointArrivedTimes[idx] = point.time
                        // Later points start after this checkpoint; a point that matches nothing
                        // leaves lastCheckpointIdx unchanged.
                        lastCheckpointIdx = idx + 1
                        break
                    }
                    AppLogger.log("checkpointArrivedTimes[$idx]: ${checkpointArrivedTimes[idx]}")
                }
            }
        }
        return checkpointArrivedTimes.toList()
    }

    /**
     * Maps each date to its DayNumbers value and keeps nulls in place, giving a new list of the
     * same length.
     */
    fun toDayNumbers(dates: List<Date?>): List<Int?> {
        return dates.map { it?.let { date -> DayNumbers.toDayNumber(date) } }.toMutableList()
    }

    /**
     * Returns the landmark id of the checkpoint whose landmark is nearest to the activity's newest
     * track, counting only distanceMeters results under 50.0f. Returns -1 when the activity has no
     * track or no landmark is that close. A null landmark or track coordinate is read as 0.0, and
     * a winning checkpoint without a landmark gives -1.
     */
    fun findNearestLandmarkId(activityId: Long, plan: Plan): Long {
        // With limit 1 the list holds at most one track, so lastOrNull picks that one.
        val lastDbTrack = localDbRepo.getDbTracksByDbActivityDescLimit(activityId, 1).lastOrNull() ?: return -1L
        var landmarkId = -1L
        var minDistance = Float.MAX_VALUE
        for (cp in plan.checkpointWithMultiplier) {
            val distance = CoordinateDistanceUtils.distanceMeters(
                cp.landmark?.latitude ?: 0.0,
                cp.landmark?.longitude ?: 0.0,
                lastDbTrack.latitude ?: 0.0,
                lastDbTrack.longitude ?: 0.0
            )
            if (distance < 50.0f && distance < minDistance) {
                landmarkId = cp.landmark?.id ?: -1L
                minDistance = distance.toFloat()
            }
        }
        return landmarkId
    }

    /**
     * Index of the segment point closest to the given track, or -1 when the track is null or the
     * list is empty. The <= comparison lets a later point win a tie.
     */
    fun findNearestSegmentPointIndex(segmentPoints: List<Location>, lastDbTrack: Track2?): Int {
        var nearestSegmentPointIndex = -1
        if (lastDbTrack == null) return nearestSegmentPointIndex
        var minDistance = Float.MAX_VALUE
        for (idx in 0 until segmentPoints.size) {
            val segmentPoint = segmentPoints[idx]
            val distance = CoordinateDistanceUtils.distanceToLocation(lastDbTrack.latitude ?: 0.0, lastDbTrack.longitude ?: 0.0, segmentPoint)
            if (distance <= minDistance) {
                nearestSegmentPointIndex = idx
                minDistance = distance
            }
        }
        AppLogger.log("nearestPassingSegmentPointIndex=$nearestSegmentPointIndex")
        return nearestSegmentPointIndex
    }

    /**
     * Builds the planned route of the leg being walked, from the route lines of the checkpoint
     * after the last reached one. The result is empty when nothing is reached, the last reached
     * checkpoint is the final one, the next checkpoint is on another day, or that checkpoint has
     * no routings. Each routing's map line is parsed and appended in order, reversed unless its
     * direction is "forward". Routings without a matching map line are skipped.
     */
    fun buildPlanRouteLines(planCheckpointArrivedDates: List<Date?>, planCheckpoints: List<Checkpoint>, mapLines: List<DbMapLine>): List<Location> {
        val lastIndex = planCheckpointArrivedDates.indexOfLast { it != null }
        if (lastIndex < 0 || lastIndex >= planCheckpoints.size - 1) return listOf()
        val currentCp = planCheckpoints[lastIndex + 1]
        val lastArrivedCp = planCheckpoints[lastIndex]
        if (!lastArrivedCp.hasSameDayWith(currentCp)) return listOf()

        val gson = Gson()
        val polylineLatLngs = currentCp.routings?.fold(listOf<Location>()) { acc, routing ->
            val mapLine = mapLines.find { routing.mapLineId == it.mapLineId } ?: return@fold acc
            // pointsJson holds [longitude, latitude] pairs, as the indexes below show.
            val points = gson.fromJson(mapLine.pointsJson, Array<Array<Double>>::class.java)
            // Without altitudes every point gets 0.0; zip stops at the shorter array, so extra
            // points or altitudes are dropped.
            val altitudes = gson.fromJson(mapLine.altitudesJson, Array<Double?>::class.java) ?: Array<Double?>(points.size) { 0.0 }
            val locations = points.zip(altitudes).map { (point, altitude) ->
                Location("").apply {
                    longitude = point[0]
                    latitude = point[1]
                    // A null altitude entry leaves the Location's default altitude.
                    altitude?.let { alt -> this.altitude = alt }
                }
            }
            acc + (if (routing.direction == "forward") locations else locations.reversed())
        } ?: listOf()
        return polylineLatLngs
    }

    /**
     * Finds how far along segmentPoints the walker has got since the last reached checkpoint, and
     * when. Tracks are read starting from the last one at or before the last arrival time. For
     * each track, the first segment point after the current index that lies within 50.0f becomes
     * the new index, with that track's time. The index only moves forward, and the loop stops once
     * the final point is reached. Returns (-1, null) when nothing was reached or no checkpoint has
     * a date.
     */
    fun findCurrentPassingPoint(segmentPoints: List<Location>, planCheckpointArrivedDates: List<Date?>, tracks: List<Track2>): Pair<Int, Date?> {
        var currentPassingSegmentPointIndex = -1
        var nextArrivedStartTime: Date? = null
        val lastArrivedTime = planCheckpointArrivedDates.findLast { it != null }
        if (lastArrivedTime == null) return currentPassingSegmentPointIndex to null
        // A track with a null time counts as time 0, which places it before any arrival.
        val nextArrivedTrackLat = tracks.indexOfLast { (it.time?.time ?: 0L) <= lastArrivedTime.time }
        // When no track is at or before the arrival there are no tracks to walk, and the result
        // stays (-1, null).
        val nextArrivedTracks = if (nextArrivedTrackLat >= 0) tracks.subList(nextArrivedTrackLat, tracks.size) else listOf()
        for (nextTrack in nextArrivedTracks) {
            for (i in currentPassingSegmentPointIndex + 1 until segmentPoints.size) {
                val firstPoint = segmentPoints[i]
                if (CoordinateDistanceUtils.distanceToLocation(nextTrack.latitude ?: 0.0, nextTrack.longitude ?: 0.0, firstPoint) <= 50.0f) {
                    currentPassingSegmentPointIndex = i
                    nextArrivedStartTime = nextTrack.time
                    break
                }
            }

            if (currentPassingSegmentPointIndex >= segmentPoints.size - 1) break
        }

        AppLogger.log("currentPassingSegmentPointIndex=$currentPassingSegmentPointIndex")
        return currentPassingSegmentPointIndex to nextArrivedStartTime
    }

    /**
     * Predicts values for the checkpoints after the last reached one that share a plan day with
     * the prediction start from findLastPassedPlanIndex; all other entries stay null. Pace is the
     * ratio of actual to planned time over the legs since that start. Each remaining planned leg
     * is scaled by it and added to a running time, and each entry holds the DayNumbers value of
     * its predicted time. If nothing was passed or reached, every entry is null.
     */
    fun predictArrivalTimes(
        planCheckpoints: List<Checkpoint>,
        arrivedPoints: List<ArrivedPoint>,
        planCheckpointArrivedDates: List<Date?>,
        tracks: List<Track2>,
        mapLines: List<DbMapLine>,
        coord: Coord?
    ): List<Int?> {
        val predictionPlanCheckpointArrivedTimes = arrayOfNulls<Int>(planCheckpoints.size)
        val predictionStartPlanPosIdx = this.findLastPassedPlanIndex(arrivedPoints, planCheckpoints)
        if (predictionStartPlanPosIdx == -1) return predictionPlanCheckpointArrivedTimes.toList()
        val planCheckpointArrivedDayNumbers = planCheckpointArrivedDates.map { it?.let { date -> DayNumbers.toDayNumber(date) } }
        val lastArrivedPosIndex = planCheckpointArrivedDayNumbers.indexOfLast { it != null }
        AppLogger.log("predictionStartPlanPosIdx: $predictionStartPlanPosIdx, lastArrivedPosIndex: $lastArrivedPosIndex")
        // With lastArrivedPosIndex -1 this gives false, sending the code to the else branch, which
        // then returns all nulls.
        val isCoordOutsideArrival = this.isCoordOutsideArrival(planCheckpoints, lastArrivedPosIndex, coord)
        val isLastCpOfDay = this.isLastCheckpointOfDay(planCheckpoints, lastArrivedPosIndex)

        // 現在地が最後に到着したチェックポイントの到着範囲外で、かつその日の最終チェックポイントでない場合は、
        // 経路上の現在の通過位置までの難易度の割合で次の区間の予定時間を按分し、通過時刻を予測の基準にする
        // それ以外の場合は最後に到着した時刻を基準にし、休憩予定のチェックポイントならその滞在時間を加える
        var secondsToBeCalculate = 0;
        var elapsedSecondsSinceLastArrival = 0;
        var baseTime: Date?;
        var lastCpAdjustRestTime = 0;
        if (isCoordOutsideArrival && !isLastCpOfDay) {
            val planRouteLines: List<Location> = this.buildPlanRouteLines(planCheckpointArrivedDates, planCheckpoints, mapLines)
            val currentPassingPosition: Pair<Int, Date?> = this.findCurrentPassingPoint(planRouteLines, planCheckpointArrivedDates, tracks)
            val currentPassingSegmentPointIndex = currentPassingPosition.component1()
            val nextArrivedStartTime = currentPassingPosition.component2()
            val totalCourseDifficulty = calcCourseDifficulty(planRouteLines)
            // Share of the current leg covered so far, measured by difficulty. A passing index of
            // -1 gives subList(0, 0), difficulty 0 and ratio 0; a total of 0 makes the ratio NaN
            // or infinite.
            val courseDifficultyRatio: Double = calcCourseDifficulty(planRouteLines.subList(0, currentPassingSegmentPointIndex + 1)) / totalCourseDifficulty
            baseTime = nextArrivedStartTime
            // The abs test is false for NaN and infinity, so an unusable ratio gives 0; NaN would
            // otherwise make roundToInt throw. Example: a same-day gap of 3000 with ratio 0.4
            // gives 1200 seconds treated as already walked.
            secondsToBeCalculate = if (kotlin.math.abs(courseDifficultyRatio) <= Double.MAX_VALUE) (this.calcSameDayGapSeconds(planCheckpointArrivedDates, planCheckpoints) * courseDifficultyRatio).roundToInt() else 0
            // Seconds from the last arrival to the newest track, less the rest recorded since that
            // arrival. The !! holds because isCoordOutsideArrival is true only for a valid
            // lastArrivedPosIndex, and that index points at a non-null date by construction.
            elapsedSecondsSinceLastArrival = (((tracks.lastOrNull()?.time?.time ?: 0L) - planCheckpointArrivedDates[lastArrivedPosIndex]!!.time) / 1000 - this.sumRestPointsFromIndex(planCheckpointArrivedDates, lastArrivedPosIndex)).toInt()
            if (baseTime == null) {
                // No segment point has been reached yet, so predictions count from the last
                // arrival itself.
                baseTime = planCheckpointArrivedDates[lastArrivedPosIndex]!!
            }
        } else {
            // A rest-type stay at the last reached checkpoint is added in full to the first
            // prediction; other stay types add nothing here.
            lastCpAdjustRestTime = planCheckpoints.getOrNull(lastArrivedPosIndex)?.let { cp -> if (cp.stayType == "rest") cp.stayTime else 0 } ?: 0
            baseTime = planCheckpointArrivedDates.getOrNull(lastArrivedPosIndex) ?: return predictionPlanCheckpointArrivedTimes.toList()
        }

        // 経過時間比率を計算
        val actualTimeSeconds: Int = this.calcActualElapsedTime(predictionStartPlanPosIdx, lastArrivedPosIndex, planCheckpointArrivedDates, planCheckpoints, arrivedPoints) + elapsedSecondsSinceLastArrival
        val planCourseTimeSeconds: Int = this.calcPlannedCourseTime(predictionStartPlanPosIdx, lastArrivedPosIndex, planCheckpoints, planCheckpointArrivedDates, arrivedPoints) + secondsToBeCalculate
        // When less than 2400 planned seconds are covered, the plan pace is used unchanged.
        // Example: 3600 actual over 3000 planned gives 1.2, stretching every remaining leg by a
        // fifth.
        val priorTimeRatio = if (planCourseTimeSeconds < TimeUnit.MINUTES.toSeconds(40) ) 1.0f else (actualTimeSeconds / planCourseTimeSeconds.toFloat())
        AppLogger.log("actualTime: $actualTimeSeconds, planCourseTime: $planCourseTimeSeconds, ratio: $priorTimeRatio")

        // 次ポイントから、予測開始ポイントと同じ日のチェックポイントまでを予測する
        var calcRestStayTotal = lastCpAdjustRestTime + sumRestPointsSince(baseTime)

        // Rest already recorded since baseTime, with any rest stay above, is added once, to the
        // first predicted checkpoint only.
        val firstPredictionIdx = lastArrivedPosIndex + 1
        var i = firstPredictionIdx
        // Stops at the first checkpoint on a different plan day than the prediction start, so
        // predictions never cross into another day.
        while (i < planCheckpoints.size && planCheckpoints[predictionStartPlanPosIdx].hasSameDayWith(planCheckpoints[i])) {
            val lastPlanCpTimeSeconds = (planCheckpoints.getOrNull(i - 1)?.arrivalTimeSeconds ?: 0) + (planCheckpoints.getOrNull(i - 1)?.stayTime ?: 0)
            val nextStayTime = planCheckpoints.getOrNull(i)?.stayTime ?: 0

            // 最初の予測区間では、按分済みの通過分を差し引く
            var predictionSeconds = (planCheckpoints.getOrNull(i)?.arrivalTimeSeconds ?: 0) - lastPlanCpTimeSeconds
            if (i == firstPredictionIdx) {
                // The covered share of this leg is removed so it is not counted twice. Example:
                // 3000 planned with 1200 covered leaves 1800.
                predictionSeconds -= secondsToBeCalculate
            }
            // Stays and rest are added unscaled, while leg time is scaled by the pace. Example: a
            // 300 carried stay plus 1800 × 1.2 gives 2460 seconds added to baseTime.
            val calcArrivedSeconds = calcRestStayTotal + (predictionSeconds * priorTimeRatio)
            val calendar = Calendar.getInstance()
            calendar.setTime(baseTime)
            // toInt drops any fraction of a second.
            calendar.add(Calendar.SECOND, calcArrivedSeconds.toInt())
            // baseTime advances, so each prediction builds on the previous one.
            baseTime = calendar.getTime()
            predictionPlanCheckpointArrivedTimes[i] = DayNumbers.toDayNumber(baseTime!!)

            // The stay planned at this checkpoint is carried into the next leg.
            calcRestStayTotal = nextStayTime
            i++
        }
        return predictionPlanCheckpointArrivedTimes.toList()
    }

    /**
     * Records at most one new arrival for the current position and returns whether it counts as
     * new. With a current plan, the nearest route-node checkpoint within 50.0f, at or after the
     * last reached one, is inserted when the conditions below allow. Otherwise, and only off the
     * planned route, the nearest route-node landmark within 50.0f that is not an upcoming plan
     * checkpoint is inserted. Without a plan, only the landmark search runs. False means nothing
     * was recorded, or the insert repeats the previous arrival's place on the same day.
     */
    fun updateArrivedLandmarks(activityId: Long, arrivedPoints: List<ArrivedPoint>, mapLines: List<DbMapLine>, location: Location): Boolean {
        // プランがある場合、最後に到着したチェックポイント以降で現在地に最も近いチェックポイントを到着候補にする
        // 到着として記録しなかった場合は、プランの未到着ルートノード以外のランドマークから現在地に最も近いものを到着として記録する

        var realTimeArrivalTarget: DbArrivedLandmark? = null
        // Shared by both searches as the best distance so far, starting at the 50.0f limit.
        var minDistance = 50.0f
        val plan = preferenceRepo.currentPlan
        val checkpoints = mutableSetOf<Long>();
        if (plan != null) {
            val checkpointWithMultiplier = plan.checkpointWithMultiplier
            val planCheckpointArrivedDates = this.calcCheckpointArrivedDates(checkpointWithMultiplier, arrivedPoints)

            val lastArrivedIdx = planCheckpointArrivedDates.indexOfLast { it != null }
            var rootCheckpointIdx = -1;
            var foundRootCheckpoint: ArrivedPoint? = null;
            for ((idx, checkpoint) in plan.checkpointWithMultiplier.withIndex()) {
                // >= keeps the last reached checkpoint itself a candidate.
                if (idx >= lastArrivedIdx) {
                    val landmark = checkpoint.landmark
                    // Only checkpoints with a landmark and a non-zero routeNodeId are candidates.
                    if (landmark != null && landmark.routeNodeId != 0L) {
                        val distance = CoordinateDistanceUtils.distanceToLocation(checkpoint.latitude, checkpoint.longitude, location)
                        if (distance < minDistance) {
                            foundRootCheckpoint = checkpoint.toArrivedPoint();
                            minDistance = distance;
                            rootCheckpointIdx = idx
                        }
                    }
                }
            }

            val planRouteLines: List<Location> = this.buildPlanRouteLines(planCheckpointArrivedDates, checkpointWithMultiplier, mapLines)

            // 経路線がない場合は経路外として扱う
            val isOutsideRouteLines = if (planRouteLines.isNotEmpty()) {
                // Tests the position against the leg's route line, passing CourseDepartureDetector
                // a threshold of 40 and coordinates as [longitude, latitude].
                CourseDepartureDetector().isOutsideLines(location, listOf(planRouteLines.map { doubleArrayOf(it.longitude, it.latitude) }), 40)
            } else {
                true
            }
            val tmpArrivedPoint = foundRootCheckpoint
            if (tmpArrivedPoint != null) {
                val lastArrivedPoints = this.localDbRepo.getArrivedPointDescLimit(1)
                // Read before any insert, so it is the arrival preceding this one.
                val lastArrivedPoint = if (lastArrivedPoints.size == 1) lastArrivedPoints[0] else null

                // The candidate is inserted in any of these cases: there is no previous arrival,
                // it is on a different day from that arrival, the position is off the route line,
                // or it is the checkpoint right after the last reached one (or nothing is reached
                // yet).
                if (lastArrivedPoint == null || !tmpArrivedPoint.hasSameDayWith(lastArrivedPoint) || isOutsideRouteLines ||
                    (rootCheckpointIdx >= 0 && (lastArrivedIdx < 0 || rootCheckpointIdx - lastArrivedIdx == 1))) {
                    this.localDbRepo.insertDbArrivedLandmark(tmpArrivedPoint.toDbArrivedLandmark())
                    // True unless the candidate repeats the previous arrival's place on the same
                    // day.
                    return (lastArrivedPoint == null || !tmpArrivedPoint.isSameLocationOrRouteNodeId(lastArrivedPoint) || !tmpArrivedPoint.hasSameDayWith(lastArrivedPoint));
                }
            }

            // On the route with no insertable candidate, nothing is recorded. With a plan,
            // reaching the landmark search below therefore means no candidate was found, so
            // minDistance is still 50.0f.
            if (!isOutsideRouteLines) return false

            // 最後に到着したチェックポイント以降のルートノードIDは、ランドマークの到着判定から除外する
            plan.checkpoints?.let { planCheckpoints ->
                checkpoints.addAll(planCheckpoints.subList(if (lastArrivedIdx >= 0) lastArrivedIdx else 0, planCheckpoints.size).mapNotNull { checkpoint -> checkpoint.landmark?.routeNodeId })
            }
        }

        // Only landmarks with a non-zero routeNodeId outside the excluded set compete; the nearest
        // one under minDistance wins.
        for (dbLandmark in this.localDbRepo.getDbLandmarksByIds(activityId, 35L)) {
            if (dbLandmark.routeNodeId != 0L && !checkpoints.contains(dbLandmark.routeNodeId)) {
                val distance = CoordinateDistanceUtils.distanceToDbLandmark(dbLandmark, location)
                if (distance < minDistance) {
                    realTimeArrivalTarget = dbLandmark.toCacheEntity()
                    minDistance = distance
                }
            }
        }

        (realTimeArrivalTarget)?.let { arrivedTarget ->
            this.localDbRepo.insertDbArrivedLandmark(arrivedTarget)
            // 直前の到着と同じ地点・同じ日なら新しい到着とはみなさない
            val lastAndPreviousArrivedLandmarks = this.localDbRepo.getDbArrivedLandmarkDescLimit(2);
            // Compares the two records returned by getDbArrivedLandmarkDescLimit(2); fewer than
            // two counts as a new arrival.
            val arrivedCheckPoints = lastAndPreviousArrivedLandmarks.map { ArrivedPoint.from(it) }
            return arrivedCheckPoints.size != 2 ||
                    !arrivedCheckPoints[0].isSameLocationOrRouteNodeId(arrivedCheckPoints[1]) ||
                    !arrivedCheckPoints[0].hasSameDayWith(arrivedCheckPoints[1])
        }

        return false
    }

    /**
     * Stores a rest point when the two newest tracks of the last saved activity are more than 180
     * seconds apart. The rest point sits at the older track, with its time, and the gap as its
     * length. Example: tracks 300 seconds apart store one; 120 seconds apart store nothing.
     * Returns whether one was stored.
     */
    fun saveRestPointIfNeeded(): Boolean {
        val lastSavedActivityId = preferenceRepo.lastSaveActivity
        val dbTracks = localDbRepo.getDbTracksByDbActivityDescLimit(lastSavedActivityId, 2)
        if (dbTracks.size == 2) {
            val lastDbTrack = dbTracks[0]
            val preLastDbTrack = dbTracks[1]
            // A null track time is read as 0.
            val restTimeSeconds = ((lastDbTrack.time?.time ?: 0L) - (preLastDbTrack.time?.time ?: 0L)) / 1000
            if (restTimeSeconds > TimeUnit.MINUTES.toSeconds(3)) {
                val restPoint = DbRestPoint(null, preLastDbTrack.latitude, preLastDbTrack.longitude, restTimeSeconds, preLastDbTrack.time)
                localDbRepo.insertDbRestPoint(restPoint)
                return true
            }
        }
        return false
    }

    /**
     * Decides whether the latest arrival completes the plan order. No arrivals gives true, and an
     * arrival not at the exact latitude and longitude of any checkpoint gives false. Otherwise
     * arrivals are merged where consecutive ones share a place, regardless of day, and kept only
     * where they fit the next checkpoint in plan order. The result is true when the last kept
     * arrival is at the latest arrival's place, or when none fit.
     */
    fun isPlanCompleted(planCheckpoints: List<Checkpoint>, arrivedPoints: List<ArrivedPoint>): Boolean {
        val lastArrivedPoint = arrivedPoints.lastOrNull() ?: return true
        val planPoints = mutableListOf<ArrivedPoint>()
        arrivedPoints.forEachIndexed { idx, arrivedPoint ->
            val last = arrivedPoints.getOrNull(idx - 1)
            if (last == null || !last.isSameLocationOrRouteNodeId(arrivedPoint)) {
                planPoints.add(arrivedPoint)
            }
        }
        // Coordinates are compared with ==, so only an exact match enters this branch; the first
        // such checkpoint returns, whichever it is.
        planCheckpoints.forEach { cp ->
            if (cp.latitude == lastArrivedPoint.latitude && cp.longitude == lastArrivedPoint.longitude) {
                // プランの順序どおりに到着した地点だけを残す
                var nextCheckpointIdx = 0
                // Greedy forward match: each kept point advances nextCheckpointIdx past its
                // checkpoint, and a point that matches nothing later in the plan is dropped.
                val orderedPoints = planPoints.filter { point ->
                    var matched = false
                    for (idx in nextCheckpointIdx until planCheckpoints.size) {
                        if (point.isSameLocationOrRouteNodeId(planCheckpoints[idx])) {
                            nextCheckpointIdx = idx + 1
                            matched = true
                            break
                        }
                    }
                    matched
                }
                val lastOrderedPoint = orderedPoints.lastOrNull() ?: return true
                return lastOrderedPoint.isSameLocationOrRouteNodeId(lastArrivedPoint)
            }
        }
        return false
    }

    companion object
}
