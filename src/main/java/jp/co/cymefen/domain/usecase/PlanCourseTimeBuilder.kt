/*
 * Turns a plan's checkpoints into an ordered stack of PlanCourseTime rows and keeps that stack
 * consistent while it is edited. The constructor runs rebuild, which types the checkpoint rows,
 * puts type 1 separator rows carrying travel duration between same-day checkpoints, and puts a
 * type 0 row carrying day totals before each day. Later edits (adding, removing, splitting,
 * shifting, undo) mutate the stack in place, then recompute the last row and the affected day
 * totals. getItems renders the stack as either a short summary or a full timeline, built from
 * copies of the rows with the time multiplier applied. Each list is memoised in a cache that every
 * state-changing public method clears, while the companion's distance and climb totals use a
 * routing cache shared by all instances.
 */
package jp.co.cymefen.domain.usecase

import android.util.SparseIntArray
import coursetime.CourseTimeCalculator
import app.ui.listitem.PlanCourseSummaryModels
import app.ui.listitem.PlanCourseSummaryModels.PlanCourseTime
import java.util.ArrayDeque
import java.util.Stack
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.CheckpointNode
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.Routing
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.DateUtils
import jp.co.cymefen.view.adapter.recyclerview.PlanCourseTimeAdapter

/**
 * Aggregate root for the plan timeline.
 *
 * Responsibilities:
 * - Build and maintain ordered PlanCourseTime rows (type, day, start, stay, route node).
 * - Offer item lists for the two presenters (collapsed summary vs. editable timeline).
 * - Expose domain helpers such as adding checkpoints, shifting time, toggling stays.
 */
class PlanCourseTimeBuilder(
    private val plan: Plan,
    private var routings: List<Routing>,
    private val editable: Boolean
) {

    companion object {
        /**
         * Keyed by routing id, holding distance, cumulative up and cumulative down. It is shared
         * by every instance and never evicted in the shown code, so the values stored for an id on
         * its first lookup are reused by all later sumStats calls.
         */
        private val routingCache = HashMap<Long, Triple<Float, Float, Float>>()

        fun calculateScore(checkpoints: List<Checkpoint>, routings: List<Routing>): Int {
            // Course time is taken at multiplier 1.0, so the plan's own multiplier does not affect
            // the score.
            val t = CourseTimeCalculator.calculateCourseTimeSeconds(checkpoints, 1.0)
            val dcs = sumStats(checkpoints, routings)
            // Weighted sum of hours and of the three totals divided by 1000, truncated toward
            // zero. For example, 7200 s, distance 10000, up 500 and down 500 give 3.6 + 3 + 5 +
            // 0.3 = 11.9, which scores 11.
            return (t / 60.0 / 60.0 * 1.8 + dcs.first.toDouble() / 1000.0 * 0.3 + dcs.second.toDouble() / 1000.0 * 10.0 + dcs.third.toDouble() / 1000.0 * 0.6).toInt()
        }

        fun sumStats(checkpoints: List<Checkpoint>, routings: List<Routing>): Triple<Float, Float, Float> {
            // Without routings, the checkpoints' own distance and climb fields are summed;
            // otherwise only the routings referenced by routingIds count.
            return if (routings.isEmpty()) {
                Triple(
                    checkpoints.sumOf { it.distance }.toFloat(),
                    checkpoints.sumOf { it.cumulativeUp }.toFloat(),
                    checkpoints.sumOf { it.cumulativeDown }.toFloat()
                )
            } else {
                var distance = 0f
                var up = 0f
                var down = 0f
                checkpoints.forEach { cp ->
                    cp.routingIds?.forEach { routingId ->
                        if (!routingCache.containsKey(routingId)) {
                            // The passed list is searched only when the id is not cached yet; an
                            // id found in neither is skipped and adds nothing.
                            routings.firstOrNull { d -> d.id == routingId }?.let { r ->
                                routingCache[routingId] = Triple(
                                    r.distance, r.cumulativeUp, r.cumulativeDown
                                )
                            }
                        }

                        // A routing id listed by several checkpoints, or twice by one, is added
                        // once per occurrence.
                        routingCache[routingId]?.let { routing ->
                            distance += routing.first
                            up += routing.second
                            down += routing.third
                        }
                    }
                }
                Triple(distance, up, down)
            }
        }
    }

    /**
     * Rows in display order; a Stack so undo and removeUntil can pop from the end while other
     * methods insert by index.
     */
    private var courseTimes: Stack<PlanCourseTime> = Stack()
    /**
     * Starts from the plan's value; it is applied only when item lists and totals are built, never
     * written into the stored rows.
     */
    private var courseTimeMultiplier: Double = plan.courseTimeMultiplier
    /**
     * Source of itemId for every row created here; it is never reset, so ids stay unique even
     * after clear.
     */
    private var idCounter = 0

    // Cache for collapsed and expanded views
    private var collapsedCache: List<PlanCourseSummaryModels>? = null
    /**
     * Both caches hold the exact list instance returned to callers and are reused until clearCache
     * or a mutating method nulls them.
     */
    private var expandedCache: List<PlanCourseSummaryModels>? = null

    init {
        // Runs after the property initialisers above, so courseTimes and idCounter already exist
        // when the rows are built.
        loadCheckpoints()
    }

    /**
     * Insert section items between checkpoints of the same day and update their durations.
     */
    private fun insertDividers() {
        if (courseTimes.size > 1) {
            // Walks backwards so an insertion at i leaves the still-unvisited indices below i
            // unchanged; days [1, 1, 2] become [1, sep, 1, 2]. A single row gets neither
            // separators nor durations.
            for (i in courseTimes.lastIndex downTo 1) {
                if (courseTimes[i].day == courseTimes[i - 1].day) {
                    courseTimes.add(i, PlanCourseTime(itemId = idCounter++, type = 1, day = courseTimes[i].day))
                }
            }
            val latestDay = courseTimes.last().day
            (0 until latestDay).forEach {
                // updateDurations scans from the day's first row to the end of the list, so later
                // days are recomputed again on each pass; the final values are the same.
                updateDurations(it + 1)
            }
        }
    }

    /**
     * Load checkpoints of plan and insert special items(day header, summary) into list.
     */
    private fun loadCheckpoints() {
        // A null or empty checkpoint list leaves courseTimes empty, which getItems renders as the
        // single 103 marker.
        plan.checkpoints?.let { checkpoints ->
            if (checkpoints.isNotEmpty()) {
                // Deprecated plans derive days from pass times and fix row types themselves; other
                // plans keep each checkpoint's own day.
                val courseTimes = if (plan.isDeprecated) {
                    buildLegacyCourseTimes(checkpoints)
                } else {
                    checkpoints.map { it.toCourseTime() }
                }
                rebuild(courseTimes)
            }
        }
    }

    /**
     * Replaces the stack with a new one holding the same row objects, then sets types from row
     * positions before any separators or day rows exist. The first row is 2 on day 1 and 5
     * otherwise, the last row is 6, and a row starting a new day and the row before it both become
     * 5.
     */
    private fun assignRowTypes(list: List<PlanCourseTime>) {
        val tmp = Stack<PlanCourseTime>().apply { addAll(list) }
        courseTimes = tmp
        courseTimes.forEachIndexed { index, courseTime ->
            if (index == 0) {
                courseTime.type = if (courseTime.day == 1) 2 else 5
            } else if (index + 1 == courseTimes.size) {
                // Evaluated before dividers are inserted, so countLastDayStays counts every row of
                // the last day here. The row is not removable when it lies past plan.days, or the
                // plan is editable, and its day has more than one row.
                courseTime.removable = ((courseTime.day >= plan.days + 1 || editable) && countLastDayStays() > 1).not()
                courseTime.type = 6
            } else if (courseTimes[index - 1].day != courseTime.day) {
                courseTimes[index - 1].type = 5
                courseTime.type = 5
            }
        }
    }

    /**
     * Puts a type 0 row immediately before the first row of each day from 1 to the last day and
     * fills its totals; days with no rows get none here.
     */
    private fun insertMissingDays() {
        val lastDay = courseTimes.last().day
        (0 until lastDay).forEach { dayIndex ->
            courseTimes.withIndex().find { it.value.day == dayIndex + 1 }?.let {
                // The find is re-run after each insertion, so the index it returns already
                // accounts for the rows added for earlier days.
                courseTimes.add(it.index, PlanCourseTime(itemId = idCounter++, type = 0, day = dayIndex + 1))
                updateDayTotals(day = dayIndex + 1)
            }
        }

        // Read-only timelines also get empty type 0 rows for gaps and for days up to plan.days +
        // 1.
        if (editable.not()) {
            fillTrailingDays()
        }
    }

    /**
     * Order matters here. Types are assigned while checkpoints are still adjacent, separators must
     * exist before their durations are computed, and day rows come after so their totals include
     * those durations.
     */
    private fun rebuild(courseTimes: List<PlanCourseTime>) {
        assignRowTypes(courseTimes)
        insertDividers()
        insertMissingDays()
        refreshLastItem()
    }

    /**
     * Each call consumes a new itemId; the node prefers the landmark and falls back to the route
     * point.
     */
    private fun Checkpoint.toCourseTime(): PlanCourseTime {
        // Sleep takes precedence over rest: 5, then 4, otherwise 3.
        val rowType = when {
            isSleep -> 5
            isRest -> 4
            else -> 3
        }
        return PlanCourseTime(
            itemId = idCounter++,
            type = rowType,
            day = day,
            passAt = passAt,
            startSeconds = arrivalTimeSeconds,
            stayTime = stayTime,
            node = landmark?.let(CheckpointNode::LandmarkNode)
                ?: routeNode?.let(CheckpointNode::PointNode),
            routingIds = routingIds
        )
    }

    /**
     * Update all duration of day items.
     */
    private fun updateDurations(day: Int) {
        // Works from the day's first row to the end of the list, not only within that day; an
        // absent day does nothing.
        val dayIndex = courseTimes.indexOfFirst { day == it.day }
        if (dayIndex != -1) {
            for (i in dayIndex until courseTimes.size) {
                // Separators are only ever placed between two rows, so i - 1 and i + 1 are in
                // range.
                if (courseTimes[i].type == 1) {
                    // Calc previous items time
                    val past = if (plan.isDeprecated) {
                        // Deprecated rows use pass time plus stay; other rows use the neighbours'
                        // end and start seconds.
                        courseTimes[i - 1].passAt + courseTimes[i - 1].stayTime
                    } else {
                        courseTimes[i - 1].endSeconds.toLong()
                    }

                    // Compute next item time
                    val future = if (plan.isDeprecated) {
                        // A previous row with no pass time that is not type 5 gives zero, so the
                        // duration becomes 0 instead of a full pass time.
                        if (courseTimes[i - 1].type != 5 && past == 0L) {
                            0L
                        } else {
                            courseTimes[i + 1].passAt
                        }
                    } else {
                        courseTimes[i + 1].startSeconds.toLong()
                    }

                    // For example, a previous end of 36000 and a next start of 39600 give 3600; a
                    // negative gap is stored as 0.
                    val duration = future - past
                    courseTimes[i].duration = if (duration < 0) 0 else duration.toInt()
                }
            }
        }
    }

    /**
     * Update selection and type of the last item in list.
     */
    private fun refreshLastItem() {
        // Only the last row is left selected.
        courseTimes.forEach { item -> item.selected = false }

        val last = courseTimes.lastOrNull() ?: return
        last.selected = true

        // A last row of type 2 keeps its type, so a lone first checkpoint stays 2.
        if (last.type == 2) return

        // A last day with one checkpoint row makes that row a removable 6, regardless of its stay.
        if (countLastDayStays() == 1) {
            last.type = 6
            last.removable = true
            return
        }

        if (last.stayTime != 0) {
            last.type = 4
            return
        }

        // In an editable plan, a last row with no landmark or point becomes 7; addCheckpoints
        // later merges such a row away.
        if (last.node == null && editable) {
            last.type = 7
            return
        }

        // A trailing type 0 row keeps its type.
        if (last.type != 0) {
            last.type = 6
        }
    }

    /**
     * Update total duration and stay time of day items.
     */
    private fun updateDayTotals(day: Int) {
        // Totals go on the day's type 0 row; if there is no such row, or nothing follows it, the
        // values are left as they are.
        val i = courseTimes.indexOfFirst { it.type == 0 && it.day == day }
        if (i == -1 || i == courseTimes.lastIndex) return

        // takeWhile stops at the next day's first row, so only this day's separators and
        // checkpoints count; the sums cover both separator durations and checkpoint stay times.
        val targets = courseTimes.subList(i + 1, courseTimes.size).takeWhile { it.day == day }
        val duration = targets.sumOf { it.duration }
        val stayTime = targets.sumOf { it.stayTime }

        courseTimes[i].apply {
            this.duration = duration
            this.stayTime = stayTime
        }
    }

    /**
     * Insert day items to make it fill the days.
     */
    private fun fillTrailingDays() {
        // Works in three passes. First it fills gaps between rows; then it appends type 0 rows up
        // to plan.days + 1 (plan.days 2 with last day 1 adds days 2 and 3). Finally it prepends
        // days before the first row one by one at index 0, so they read 1, 2, 3 in order.
        val latestDay = courseTimes.lastOrNull()?.day ?: return

        (courseTimes.lastIndex downTo 0).fold(latestDay) { prevMaxDay, i ->
            val courseTime = courseTimes[i]

            // 日付の間の欠損分を追加
            (1..prevMaxDay - courseTime.day - 1).forEach { k ->
                courseTimes.add(i + k, PlanCourseTime(itemId = idCounter++, type = 0, day = courseTime.day + k))
            }

            // Returned as the accumulator, so the next earlier row is compared with this row's
            // day. Rows on day 3 then day 6 gain day rows 4 and 5, inserted after the day-3 row,
            // which leaves lower indices untouched.
            courseTime.day
        }

        // 末尾の日付の欠損分を追加
        courseTimes.last().day.let { latestDay ->
            val missingDays = plan.days + 1 - latestDay
            ((1..missingDays)).forEach { dayIndex ->
                courseTimes.add(PlanCourseTime(itemId = idCounter++, type = 0, day = dayIndex + latestDay))
            }
        }

        // 先頭の日付の欠損分を追加
        (courseTimes.first().day - 1 downTo 1).forEach { dayIndex ->
            courseTimes.add(0, PlanCourseTime(itemId = idCounter++, type = 0, day = dayIndex))
        }
    }

    /**
     * Update start times of all items after target.
     */
    private fun shiftTimes(from: Int, seconds: Int) {
        // Moves only start seconds, from index from onward within the current day. The loop stops
        // at the next type 0 row and skips separators, whose durations are left unchanged.
        for (i in from until courseTimes.size) {
            when (courseTimes[i].type) {
                0 -> break
                1 -> continue
            }
            courseTimes[i].startSeconds += seconds
        }
    }

    /**
     * Adjust data conditional.
     */
    private fun adjustItems(list: List<PlanCourseSummaryModels>): List<PlanCourseSummaryModels> {
        // Update duration between cards.
        return if (list.any { it.type == 1 }) {
            // Separators are present when pickSummaryItems returned the whole last day; in that
            // case only the multiplier is applied.
            applyMultiplier(list)
        } else {
            (list.first { it.type == 0 } as PlanCourseTime).also { summaryItem ->
                summaryItem.duration = computeTrailingTime()

                // The day row's duration becomes the scaled travel time of the whole last day.
                // When the 102 marker is present, the last picked row is moved to start after the
                // first picked checkpoint's end plus that travel time and the day's stay total.
                if (list.any { it.type == 102 }) {
                    // If items are omitted, adjust start time of the last item.
                    val last = list.first {
                        it.type != 101 && it.type != 0 && it.type != 8 && it.type != 9 && it.type != 10 && it.type != 11
                    } as PlanCourseTime
                    (list.findLast { it is PlanCourseTime } as PlanCourseTime).startSeconds = last.endSeconds + summaryItem.duration + summaryItem.stayTime
                }
            }
            // The summary rows are copies, so these changes never reach courseTimes.
            list
        }
    }

    /**
     * Apply multiplier to course times.
     */
    private fun applyMultiplier(list: List<PlanCourseSummaryModels>): List<PlanCourseSummaryModels> {
        // At exactly 1.0 nothing is rescaled, so stored durations are shown unchanged.
        if (courseTimeMultiplier == 1.0) {
            return list
        }

        // Runs left to right, so each next start uses a previous row that an earlier iteration may
        // already have moved.
        list.withIndex().forEach { (index, item) ->
            if (item is PlanCourseTime && item.type == 1) {
                // Update its duration with multiplier.
                item.duration = Plan.applyTimeMultiplier(item.duration, multiplier = courseTimeMultiplier)

                // Update its start time with multiplier.
                val prev = list[index - 1] as PlanCourseTime
                val next = list[index + 1] as PlanCourseTime
                // The next row's start becomes the previous end plus the scaled travel; no other
                // rows are moved here.
                next.startSeconds = prev.endSeconds + item.duration
            }
        }

        // Update all days time with multiplier.
        val courseTimes = list.filterIsInstance<PlanCourseTime>()
        // Works on the PlanCourseTime entries only, so spacer and button items do not break the
        // runs of same-day rows.
        val daysSet = courseTimes.map { it.day }.toSet()
        daysSet.forEach {
            val dayIndex = courseTimes.indexOfFirst { courseTime ->
                courseTime.day == it
            }

            // The first row of each day (its type 0 row in these lists) gets the sum of the
            // following same-day durations.
            val summaryItem = courseTimes[dayIndex]
            summaryItem.duration = courseTimes
                .subList(dayIndex + 1, courseTimes.size)
                .takeWhile { nextCourseTime -> nextCourseTime.day == it }
                .sumOf { dayCourseTime -> dayCourseTime.duration }
        }

        // Items are mutated in place and the same list is returned, so callers pass copies.
        return list
    }

    /**
     * Choice significant items only.
     */
    private fun pickSummaryItems(list: List<PlanCourseTime>): List<PlanCourseSummaryModels> {
        val items: MutableList<PlanCourseSummaryModels> = mutableListOf()

        // The last type 0 row starts the last day; without one the summary is empty.
        val endIndex = list.withIndex().findLast {
            it.value.type == 0
        }?.index ?: -1

        if (endIndex == -1) {
            return items
        }

        val subList = list.subList(endIndex, list.size)
        // With up to two checkpoint rows, the whole last day is copied, separators included.
        if (countLastDayStays() < 3) {
            // Show all items if the last day has less than 3 checkpoints.
            return subList.map { it.copy() }
        }

        // Otherwise it keeps the day row, the first row after it and the last row; [day, A, sep,
        // B, sep, C] gives [day, A, C].
        if (subList.isNotEmpty()) {
            items.add(subList.first().copy())
        }
        if (subList.size > 1) {
            items.add(subList[1].copy())
        }
        if (subList.size > 2) {
            items.add(subList.last().copy())
        }
        return items
    }

    /**
     * Build course times without route data.
     */
    private fun buildLegacyCourseTimes(checkpoints: List<Checkpoint>): List<PlanCourseTime> {
        // Rows are typed from stayType and dated by pass time, then adjusted in two passes.
        return mutableListOf<PlanCourseTime>().also { courseTimes ->
            var currentDay = 1

            checkpoints.forEach { checkpoint ->
                val courseTime = checkpoint.toCourseTime()

                when {
                    // A zero stay with any stayType other than sleep gives 3, and sleep or a
                    // missing stayType gives 5. Other rows keep the type from toCourseTime.
                    checkpoint.stayTime == 0 && checkpoint.stayType != null && checkpoint.stayType != "sleep" -> {
                        courseTime.type = 3
                    }
                    checkpoint.stayType == "sleep" || checkpoint.stayType == null -> {
                        courseTime.type = 5
                    }
                }

                // A zero pass time keeps the previous row's day, starting from day 1.
                if (courseTime.passAt != 0L) {
                    // The day is the number of days since plan.startAt plus one, so a pass on the
                    // start day is day 1.
                    currentDay = DateUtils.daysBetweenEpochSeconds(plan.startAt, courseTime.passAt) + 1
                }

                courseTime.day = currentDay
                courseTimes.add(courseTime)
            }

            // Reset start time to 0 if it is equals to 00:00.
            resetZeroStays(courseTimes)

            // Correct type of wake up pin.
            (courseTimes.lastIndex downTo 1).forEach { i ->
                if (courseTimes[i - 1].type == 5) {
                    // Runs back to front, so only rows that directly follow an originally type-5
                    // row change: types [3, 5, 3, 3] become [3, 5, 5, 3], not [3, 5, 5, 5].
                    courseTimes[i].type = 5
                }
            }
        }
    }

    /**
     * Reset start time to 0 if it is equals to 00:00.
     */
    private fun resetZeroStays(list: List<PlanCourseTime>) {
        // Rows are taken in ascending day order. The first row of each day is skipped, and later
        // rows at midnight get passAt 0, which updateDurations treats as having no pass time.
        var previousDay = 0
        list.forEach { item ->
            if (item.day > previousDay) {
                // Keep the first item of each day.
                previousDay = item.day
                return@forEach
            }

            if (DateTextFormatter.formatHourMinutePadded(item.passAt) == "00:00") {
                item.passAt = 0
            }
        }
    }

    /**
     * Create a section item placed between checkpoints.
     */
    private fun createDayHeader(day: Int): PlanCourseTime {
        // Makes a type 1 row with a fresh id, the same kind that insertDividers puts between
        // same-day rows.
        return PlanCourseTime(
            itemId = idCounter++,
            type = 1,
            day = day
        )
    }

    /**
     * Decrement day of items which after target.
     */
    private fun decrementDaysFrom(from: Int) {
        // Lowers the day of every row from index from to the end.
        for (courseTime in courseTimes.subList(from, courseTimes.size)) {
            courseTime.day--
        }
    }

    /**
     * Get a course summary.
     *
     * @return list of summary items
     */
    private fun getCollapsedItems(): List<PlanCourseSummaryModels> {
        // The cached list is returned as the same instance.
        if (collapsedCache != null) {
            return collapsedCache!!
        }

        val items = mutableListOf<PlanCourseSummaryModels>().apply {
            addAll(pickSummaryItems(courseTimes))
            // This is a non-local return from the inline apply, so an empty summary goes out
            // unadjusted and uncached.
            if (isEmpty()) {
                return this
            }
            if (countLastDayStays() > 2) {
                // Index 2 puts the marker between the first checkpoint and the last row.
                add(2, PlanCourseSummaryModels.MarkerItem(viewType = 102))
            }
            add(PlanCourseSummaryModels.SpaceItem(size = 16))
            add(PlanCourseSummaryModels.MultiplierButtonItem(
                multiplier = courseTimeMultiplier
            ))
            add(PlanCourseSummaryModels.SpaceItem(size = 16))
            // Totals are recomputed from all checkpoint rows with the current multiplier, not only
            // from the picked ones.
            add(PlanCourseSummaryModels.PlanCourseSummaryItem(
                CourseTimeCalculator.calculateCourseTimeSeconds(getCheckpoints(), courseTimeMultiplier),
                sumStats(getCheckpoints(), routings)
            ))
        }

        // adjustItems rescales the picked copies, and the result is cached.
        val adjustedItems = adjustItems(items)
        collapsedCache = adjustedItems
        return adjustedItems
    }

    /**
     * Get a course timeline.
     *
     * @return list of plan items
     */
    private fun getExpandedItems(): List<PlanCourseSummaryModels> {
        if (expandedCache != null) {
            return expandedCache!!
        }

        val items = mutableListOf<PlanCourseSummaryModels>().apply {
            // Copies keep applyMultiplier from altering the stored rows.
            addAll(courseTimes.map { it.copy() })

            // Read-only timelines get only the rows, with no start-time items or footer.
            if (editable) {
                // Start times in ascending day order, taken from buildDayTimeMap.
                val startTimeQueue = ArrayDeque(buildDayTimeMap().let { array ->
                    (0 until array.size()).mapTo(mutableListOf()) { index ->
                        array.valueAt(index)
                    }
                })
                // Insert start time items after each day summary, starting from the last day.
                val indices = this.mapIndexed { index, dayPlanCourseTime ->
                    if (dayPlanCourseTime.type == 0) {
                        index + 1
                    } else {
                        -1
                    }
                }.filter {
                    // Reversed so insertions at later indices don't shift earlier ones. pollLast
                    // pairs the last day row with the last day's time and falls back to 28800
                    // seconds when the queue runs out.
                    it >= 0
                }.reversed()
                indices.forEach { index ->
                    val startSeconds = startTimeQueue.pollLast() ?: 3600 * 8
                    // Each day row is followed by a spacer, a PlanStartTime and another spacer.
                    add(index, PlanCourseSummaryModels.SpaceItem(size = 8))
                    add(index + 1, PlanCourseSummaryModels.PlanStartTime(startSeconds = startSeconds))
                    add(index + 2, PlanCourseSummaryModels.SpaceItem(size = 8))
                }

                add(PlanCourseSummaryModels.SpaceItem(size = 24))
                add(PlanCourseSummaryModels.MultiplierButtonItem(
                    multiplier = courseTimeMultiplier
                ))
                add(PlanCourseSummaryModels.SpaceItem(size = 16))
                add(PlanCourseSummaryModels.PlanCourseSummaryItem(
                    CourseTimeCalculator.calculateCourseTimeSeconds(getCheckpoints(), courseTimeMultiplier),
                    sumStats(getCheckpoints(), routings)
                ))
                add(PlanCourseSummaryModels.SpaceItem(size = 16))
                add(PlanCourseSummaryModels.PaddingItem())
            }
        }

        // Expanded lists go through applyMultiplier only, not adjustItems.
        val adjustedItems = applyMultiplier(items)
        expandedCache = adjustedItems
        return adjustedItems
    }

    /**
     * Map each day to the start time of its starting item.
     */
    private fun buildDayTimeMap(): SparseIntArray {
        val array = SparseIntArray()

        val list = courseTimes.groupBy { it.day }
        // Keys run from 1 to the highest day with no gaps, and an empty list yields an empty
        // array. For each day, the first row of type 2, 5 or 6 supplies the start, and a day
        // without one maps to 0.
        val maxDay = list.keys.maxOrNull() ?: 0
        (0 until maxDay).forEach { i ->
            array.put(i + 1, courseTimes.find { (it.type in listOf(2, 5, 6)) && it.day == i + 1 }?.startSeconds ?: 0)
        }

        return array
    }

    /**
     * Compute time of trailing moving.
     */
    private fun computeTrailingTime(): Int {
        // Sums the scaled separator durations from the last type 0 row up to, but not including,
        // the final row. It returns 0 when there is no day row.
        return courseTimes.findLast {
            it.type == 0
        }?.let { item ->
            courseTimes.subList(courseTimes.indexOf(item), courseTimes.lastIndex).sumOf {
                if (it.type == 1) {
                    Plan.applyTimeMultiplier(it.duration, multiplier = courseTimeMultiplier)
                } else {
                    0
                }
            }
        } ?: 0
    }

    /**
     * Increment day of items which after target.
     */
    private fun incrementDaysFrom(from: Int) {
        // Raises the day of every row from index from to the end.
        for (courseTime in courseTimes.subList(from, courseTimes.size)) {
            courseTime.day++
        }
    }

    /**
     * Clear all caches.
     */
    fun clearCache() {
        // Needed after any change, because getItems otherwise returns the old lists.
        collapsedCache = null
        expandedCache = null
    }

    /**
     * Whether the course times can be edited.
     */
    fun isEditable(): Boolean {
        return editable
    }

    /**
     * Ends the day at the given row and starts a new day with a copy of it at 28800 seconds. The
     * row becomes 5 and loses its stay, the copy has no routings, and everything after the row
     * moves one day later.
     */
    fun splitCourseTime(id: Int) {
        /**
         * 8:00から開始になるように選択プラン以降は全て移動
         */
        collapsedCache = null
        expandedCache = null

        val index = courseTimes.indexOfFirst { it.itemId == id }
        val start = courseTimes[index]
        start.type = 5
        val stayTime = start.stayTime
        start.stayTime = 0
        val wakeup = start.copy(itemId = idCounter++)
        wakeup.routingIds = emptyList()
        // Keeps the gap between the row's old end and the next arrival. A row starting at 61200
        // with an 1800 stay gives -34200, so a next row at 64800 moves to 30600, which is 1800 s
        // after the new 28800 start.
        val wakeupTimeGap = 60 * 60 * 8 - wakeup.startSeconds - stayTime
        // Runs before the insertion, on the rows after the target, and stops at the next day's
        // type 0 row.
        shiftTimes(index + 1, wakeupTimeGap)
        wakeup.startSeconds = 60 * 60 * 8
        val summaryItem = PlanCourseTime(itemId = idCounter++, type = 0, day = wakeup.day)
        // The new day row goes directly after the split row and before the copy.
        courseTimes.addAll(index + 1, listOf(summaryItem, wakeup))
        // Both new rows were created with the old day, so this lifts them, and all later rows, by
        // one.
        incrementDaysFrom(index + 1)
        refreshLastItem()
        // Refreshes totals for both the new day and the day that was split.
        updateDayTotals(wakeup.day)
        updateDayTotals(wakeup.day - 1)
    }

    /**
     * Pops from the end until the top row matches courseTime by both itemId and day, then undo
     * removes that row too; if nothing matches, the list is emptied.
     */
    fun removeUntil(courseTime: PlanCourseTime) {
        if (courseTimes.isEmpty()) return
        collapsedCache = null
        expandedCache = null
        while (courseTimes.isNotEmpty() &&
            (courseTime.itemId != courseTimes.peek().itemId || courseTime.day != courseTimes.peek().day)
        ) {
            courseTimes.pop()
        }
        undo()
    }

    /**
     * Removes the last row and then any trailing type 1 or type 0 rows, so the list ends on a
     * checkpoint; [.., B, sep, C] becomes [.., B].
     */
    fun undo() {
        if (courseTimes.isEmpty()) return
        collapsedCache = null
        expandedCache = null
        courseTimes.pop()
        if (courseTimes.isEmpty()) return
        var last = courseTimes.peek()
        // The day of the row on top after the first pop; its totals are refreshed.
        val lastDay = last.day
        while (last.type == 1 || last.type == 0) {
            courseTimes.pop()
            last = courseTimes.lastOrNull() ?: break
        }
        refreshLastItem()
        updateDayTotals(lastDay)
    }

    /**
     * Always maps checkpoints with their own days, even for deprecated plans, and replaces the
     * whole stack through rebuild.
     */
    fun setCheckpoints(checkpoints: List<Checkpoint>) {
        clearCache()
        rebuild(checkpoints.map { it.toCourseTime() })
    }

    /**
     * Set course time multiplier.
     *
     * @param multiplier multiplier
     */
    fun setCourseTimeMultiplier(multiplier: Double) {
        clearCache()
        // Only stored here; the cleared caches make the next getItems call rescale.
        courseTimeMultiplier = multiplier
    }

    /**
     * Remove a course time from list.
     */
    fun removeCourseTime(id: Int) {
        clearCache()

        // Uses the last row with that id.
        val index = courseTimes.indexOfLast { it.itemId == id }
        val targetCourseTime = courseTimes[index]

        // Get previous day time if last day item is removed of day items.
        val afterCourseTimeIndex = if (index != courseTimes.lastIndex && targetCourseTime.day != courseTimes[index + 1].day) {
            // When the target is the last row of its day, the first checkpoint of the next day is
            // the row actually removed; otherwise it is the target itself.
            courseTimes.indexOfFirst {
                it.day == targetCourseTime.day + 1 && it.type != 0 && it.type != 1
            }
        } else {
            index
        }
        val removedCourseTime = courseTimes[afterCourseTimeIndex]

        // The last row dated one day before the removed row; if there is none,
        // NoSuchElementException is thrown.
        val afterCourseTime = courseTimes.lastOrNull {
            it.day == removedCourseTime.day - 1
        } ?: throw NoSuchElementException("List contains no element matching the predicate.")

        // 前のプランのクラスを変更
        val summaryItemIndex = courseTimes.indexOfFirst { it.type == 0 }
        // It becomes 2 when it directly follows the first type 0 row, and 3 otherwise.
        if (courseTimes[summaryItemIndex + 1] == afterCourseTime) {
            afterCourseTime.type = 2
        } else {
            afterCourseTime.type = 3
        }

        // Rows from the removed one to the end of its day move by the difference in start times.
        shiftTimes(afterCourseTimeIndex, afterCourseTime.startSeconds - removedCourseTime.startSeconds)

        // プランを削除
        decrementDaysFrom(afterCourseTimeIndex + 1)
        // Days of later rows drop by one first. Then the removed row and the row just before it
        // are taken out; removing the higher index first keeps afterCourseTimeIndex - 1 valid.
        courseTimes.removeAt(afterCourseTimeIndex)
        courseTimes.removeAt(afterCourseTimeIndex - 1)

        // 最後のプランのUI状態を調整
        refreshLastItem()
        // Refreshes the totals of the day before the removed row's day.
        updateDayTotals(removedCourseTime.day - 1)
    }

    /**
     * 既存のプランの滞在時間を設定する
     */
    fun setStayMinutes(id: Int, minutes: Int) {
        clearCache()
        val i = courseTimes.indexOfFirst { it.itemId == id }
        val courseTime = courseTimes[i]
        // The old stay is read as end minus start; the new stay is stored in seconds.
        val stayOldSeconds = courseTime.endSeconds - courseTime.startSeconds
        val stayNewSeconds = 60 * minutes
        // For example, an old stay of 1800 s and 45 minutes give 2700 and a gap of 900.
        val stayTimeGap = stayNewSeconds - stayOldSeconds

        // Zero minutes turns a 4 into 3, and any other value turns a 3 into 4; other types stay as
        // they are.
        if (minutes == 0) {
            if (courseTime.type == 4) {
                courseTime.type = 3
            }
        } else {
            if (courseTime.type == 3) {
                courseTime.type = 4
            }
        }
        courseTime.stayTime = stayNewSeconds

        // Later rows of the same day move by the gap; the last row has nothing after it to move.
        if (i != courseTimes.lastIndex && stayTimeGap != 0) {
            // Update start times of all items after target.
            shiftTimes(i + 1, stayTimeGap)
        }

        refreshLastItem()
        updateDayTotals(courseTime.day)
    }

    /**
     * day のstartTimeNewSecondsを設定する
     */
    fun shiftDayTimes(day: Int, startTimeNewSeconds: Int) {
        clearCache()
        // The first non-day row of the day starts that day; if the day is absent, the method
        // returns after clearing the caches.
        val beforeDay = courseTimes.firstOrNull {
            it.day == day && it.type != 0
        } ?: return

        val targetCourseTime = beforeDay
        // startSeconds here holds the row's list index.
        val startSeconds = courseTimes.indexOf(targetCourseTime)
        // The gap is measured against the day's start from buildDayTimeMap; moving 28800 to 32400
        // shifts every row of the day 3600 later.
        val gap = startTimeNewSeconds - buildDayTimeMap().get(day)

        // 対象日のアイテムを指定した時間差だけずらす
        shiftTimes(startSeconds, gap)
    }

    fun getItems(renderMode: PlanCourseTimeAdapter.RenderMode): List<PlanCourseSummaryModels> {
        // An empty timeline gives one 103 marker, which is not cached.
        return if (courseTimes.isEmpty()) {
            listOf(PlanCourseSummaryModels.MarkerItem(viewType = 103))
        } else {
            when (renderMode) {
                PlanCourseTimeAdapter.RenderMode.COLLAPSED -> getCollapsedItems()
                PlanCourseTimeAdapter.RenderMode.EXPANDED -> getExpandedItems()
            }
        }
    }

    /**
     * Types 2 to 7 are the checkpoint rows; day rows and separators are left out.
     */
    fun getCheckpoints(): ArrayList<Checkpoint> =
        courseTimes
            .filter { item -> item.type in 2..7 }
            .mapTo(ArrayList(), PlanCourseTime::toCheckpoint)

    /**
     * Appends checkpoints to the last day, joined by separators, and adjusts the previous last
     * row.
     */
    fun addCheckpoints(checkpoints: List<Checkpoint>) {
        if (checkpoints.isEmpty()) return
        clearCache()

        // Captured before the day row below is added; it is -1 on an empty list.
        val beforeLastIndex = courseTimes.lastIndex

        if (courseTimes.isEmpty()) {
            // If courseTimes is blank, add first day.
            courseTimes.add(PlanCourseTime(itemId = idCounter++, type = 0, day = 1))
        }
        // The last row that is not a type 0 row; none means a new plan starting on day 1.
        val beforeLastItem = courseTimes.lastOrNull {
            it.type != 0
        }
        val day = beforeLastItem?.day ?: 1

        // The caller's Checkpoint objects are changed in place to that day.
        checkpoints.forEach {
            it.day = day
        }

        if (beforeLastItem != null) {
            // A type 7 row is merged away. Its routingIds go first in the new first checkpoint's
            // list ([1, 2] and [3] give [1, 2, 3]), and the row is popped.
            if (beforeLastItem.type == 7) {
                val routings = beforeLastItem.routingIds?.toMutableList() ?: mutableListOf()
                routings.addAll(checkpoints.first().routingIds?.toMutableList() ?: mutableListOf())
                checkpoints.first().routingIds = routings
                courseTimes.pop()
            } else {
                // Otherwise a separator links the old row to the new ones, and a non-2 row is
                // retyped. It becomes 5 if it is the only checkpoint of the day, 4 if it has a
                // stay, else 3, and is no longer removable.
                courseTimes.add(createDayHeader(day))
                if (beforeLastItem.type != 2) {
                    beforeLastItem.type = when {
                        countLastDayStays() == 1 -> 5
                        beforeLastItem.stayTime != 0 -> 4
                        else -> 3
                    }
                    beforeLastItem.removable = false
                }
            }
        }

        // Insert added items with section items between them.
        val checkpointCourseTimes = checkpoints.map { it.toCourseTime() }
        checkpointCourseTimes.forEachIndexed { index, it ->
            courseTimes.add(it)

            if (index != checkpointCourseTimes.lastIndex) {
                courseTimes.add(createDayHeader(day))
            }
        }

        // 直前の項目に滞在時間がある場合、以降の時間をずらす
        if (beforeLastItem != null && beforeLastItem.type == 4) {
            // A previous row with a stay pushes the new rows later by that stay; beforeLastIndex +
            // 1 is the new separator, which shiftTimes skips.
            shiftTimes(beforeLastIndex + 1, beforeLastItem.stayTime)
        }

        // 最後の要素の表示を調整
        if (countLastDayStays() == 1) {
            // A single checkpoint on the last day becomes 2, which refreshLastItem then leaves
            // alone.
            checkpointCourseTimes.last().type = 2
        }
        refreshLastItem()
        // Durations come first, so the day totals include the new separators.
        updateDurations(day)
        updateDayTotals(day)
    }

    /**
     * Merges by id; an id already present keeps the existing routing.
     */
    fun addRoutings(routings: List<Routing>) {
        val currentRoutings = this.routings.toMutableList()
        routings.forEach { routing ->
            if (currentRoutings.none { it.id == routing.id }) {
                currentRoutings.add(routing)
            }
        }
        this.routings = currentRoutings
        clearCache()
    }

    /**
     * Clear all items.
     */
    fun clear() {
        // idCounter is not reset.
        courseTimes.clear()
        clearCache()
    }

    /**
     * Without routings, per-day values come from the plan. Otherwise all rows of that day, day
     * rows and separators included, are converted and summed.
     */
    fun getDayStats(day: Int): Triple<Float, Float, Float> =
        if (routings.isEmpty()) {
            Triple(
                plan.getDistance(day).toFloat(),
                plan.getCumulativeUp(day).toFloat(),
                plan.getCumulativeDown(day).toFloat()
            )
        } else {
            val checkpoints = courseTimes.map(PlanCourseTime::toCheckpoint).filter { it.day == day }
            sumStats(checkpoints, routings)
        }

    /**
     * 最後のチェックポイントを返却する
     */
    fun getLastCheckpoint(): Checkpoint? {
        // Converts whatever row is last, which may be a type 0 row.
        return courseTimes.lastOrNull()?.toCheckpoint()
    }

    /**
     * Counts rows on the last row's day other than type 0 and type 1; returns 0 for an empty list.
     */
    fun countLastDayStays(): Int {
        return if (courseTimes.isEmpty()) {
            0
        } else {
            val lastDay = courseTimes.last().day
            val lastDayCourseTimes = courseTimes.filter { it.day == lastDay }
            lastDayCourseTimes.filter { it.type != 0 && it.type != 1 }.size
        }
    }

    /**
     * Concatenates every row's routingIds in row order, keeping duplicates and skipping null
     * lists.
     */
    fun getRoutingIds(): List<Long> = buildList {
        courseTimes.forEach { courseTime ->
            addAll(courseTime.routingIds.orEmpty())
        }
    }
}
