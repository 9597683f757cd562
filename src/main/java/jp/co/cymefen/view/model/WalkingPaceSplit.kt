/*
 * Compares a grade-adjusted standard time from ChartDataMapper.calcGradeCost with the user's
 * summed elapsed time. The standard time is computed from the summed distance and altitude change
 * of Track2 records. calcSubSplitsWalkingPaceAverage walks the tracks backward into at most five
 * SubSplit ranges, grouped by subSplitIndex, and returns a percentage and a pace ratio, or null.
 * createWalkingPaceSplits walks forward and, at each change of subSplitIndex, builds a Split
 * through Split.create over the preceding index range. Tracks with any null diff field add nothing
 * to either sum.
 */
package jp.co.cymefen.view.model

import app.db2.Track2
import jp.co.cymefen.util.ChartDataMapper

class WalkingPaceSplit {
    /**
     * Inclusive index range. toIndex starts equal to fromIndex and then follows saveToIndex, and
     * the range is iterated from its smaller end, so either order works.
     */
    class SubSplit(private val fromIndex: Int) {
        private var toIndex: Int = fromIndex

        var standardPaceMins: Double = 0.0
        var userPaceMillis: Long = 0

        /**
         * The grade cost is taken once from the totals, not per track. Tracks missing any of the
         * three diffs are skipped whole, so distance and time stay paired.
         */
        fun calcStandardPace(dbTracks: List<Track2>) {
            standardPaceMins = 0.0
            userPaceMillis = 0
            var distance: Float = 0f
            var altitude: Double = 0.0

            for (index in Math.min(fromIndex, toIndex)..Math.max(fromIndex, toIndex)) {
                val dbTrack = dbTracks[index]

                val dDistance = dbTrack.diffDistance
                val dAltitude = dbTrack.diffAltitude
                val dMillis = dbTrack.diffMillis
                if (dDistance != null && dAltitude != null && dMillis != null) {
                    distance += dDistance
                    altitude += dAltitude
                    userPaceMillis += dMillis
                }
            }

            standardPaceMins += ChartDataMapper.calcGradeCost(distance, altitude)
        }

        fun saveToIndex(toIndex: Int) {
            this.toIndex = toIndex
        }
    }

    companion object {
        fun calcSubSplitsWalkingPaceAverage(dbTracks: List<Track2>): Pair<Int, Double>? {
            if (dbTracks.isEmpty()) {
                return null
            }

            // 最後サブスプリットの区切りを生成
            var subSplit: SubSplit?
            var modSplitIndex: Int? = null
            // Seeded from the first track although the loop starts at the last one. Trailing
            // tracks that share that value leave modSplitIndex null and are skipped until a
            // different value appears.
            var lastSubSplit = dbTracks.first().subSplitIndex
            val subSplits = ArrayList<SubSplit>()
            for (index in dbTracks.size - 1 downTo 0) {
                val dbTrack = dbTracks[index]
                if (lastSubSplit != dbTrack.subSplitIndex) {
                    lastSubSplit = dbTrack.subSplitIndex
                    // Counts changes of subSplitIndex from the end: 0 for the first change, 1 for
                    // the next, and so on.
                    modSplitIndex = modSplitIndex?.let { it + 1 } ?: 0
                }

                if (modSplitIndex == null) {
                    continue
                }

                if (modSplitIndex >= 5) {
                    break
                }

                // The highest index of each group creates its SubSplit, and its lower indexes only
                // move toIndex. Groups arrive as 0, 1, 2 and so on, so add at modSplitIndex always
                // appends.
                subSplit = subSplits.getOrNull(modSplitIndex)
                if (subSplit == null) {
                    subSplits.add(modSplitIndex, SubSplit(index))
                    continue
                }

                subSplit.saveToIndex(index)
            }

            var itemStandardPaceMins = 0.0
            var itemUserPaceMillis: Long = 0
            // With fewer than five groups, only the last one in the list (the earliest in track
            // order) is measured. With five groups, all of them are summed.
            if (subSplits.size < 5) {
                subSplits.lastOrNull()?.calcStandardPace(dbTracks)
                itemStandardPaceMins += subSplits.lastOrNull()?.standardPaceMins ?: 0.0
                itemUserPaceMillis += subSplits.lastOrNull()?.userPaceMillis ?: 0
            } else {
                for (item in subSplits) {
                    item.calcStandardPace(dbTracks)
                    itemStandardPaceMins += item.standardPaceMins
                    itemUserPaceMillis += item.userPaceMillis
                }
            }

            if (itemStandardPaceMins == 0.0 || itemUserPaceMillis == 0.toLong()) {
                return null
            }

            val userPaceMins = itemUserPaceMillis.toDouble() / 1000 / 60
            // Example: a standard time of 10 min against 720000 ms (12 min) gives percent
            // rint(83.3) = 83 and pace ratio 1.2.
            val percent = Math.rint(itemStandardPaceMins / userPaceMins * 100).toInt()
            val perPace = userPaceMins / itemStandardPaceMins
            return Pair(percent, perPace)
        }

        fun createWalkingPaceSplits(dbTracks: List<Track2>): List<Split> {
            if (dbTracks.isEmpty()) {
                return emptyList()
            }

            val splits = mutableListOf<Split>()
            var beginSplitMod = 0
            for ((index, dbTrack) in dbTracks.withIndex()) {
                val beforeSubSplit = dbTracks.getOrNull(index - 1)?.subSplitIndex ?: 0
                val afterSubSplit = if (index == 0) 0 else beforeSubSplit

                val beginSplit = dbTrack.splitIndex
                val endSplit = dbTrack.subSplitIndex
                // Tracks without split indexes, or with subSplitIndex 10 or more, leave
                // beginSplitMod unchanged and fall into the next range.
                if (beginSplit == null || endSplit == null || endSplit >= 10) {
                    continue
                }

                // サブスプリットが変わったら、直前までの区間を一つのスプリットにする
                if (afterSubSplit != endSplit) {
                    // The key comes from the current track, the first of the new sub-split, while
                    // the range ends at the track before it. For example, splitIndex 2 with
                    // subSplitIndex 3 gives 2300. Tracks after the last change produce no Split.
                    val newValue = beginSplit * 1000 + endSplit * 100
                    splits.add(Split.create(newValue, dbTracks, beginSplitMod, index - 1))
                    beginSplitMod = index
                }
            }

            return splits
        }
    }

    data class Split(val meter: Int, val percent: Int) {
        companion object {
            fun create(meter: Int, dbTracks: List<Track2>, beginIndex: Int, endIndex: Int): Split {
                var aDistance: Float = 0f
                var aAltitude: Double = 0.0
                var aMillis: Long = 0

                // Out-of-range indexes, such as -1 from a change at index 0, are skipped by
                // getOrNull.
                for (index in Math.min(beginIndex, endIndex)..Math.max(beginIndex, endIndex)) {
                    val dbTrack = dbTracks.getOrNull(index) ?: continue

                    val dDistance = dbTrack.diffDistance
                    val dAltitude = dbTrack.diffAltitude
                    val dMillis = dbTrack.diffMillis
                    if (dDistance == null || dAltitude == null || dMillis == null) {
                        continue
                    }

                    aDistance += dDistance
                    aAltitude += dAltitude
                    aMillis += dMillis
                }

                val standardPaceMins = 0.0 + ChartDataMapper.calcGradeCost(aDistance, aAltitude)
                val userPaceMins = aMillis.toDouble() / 1000 / 60

                // No recorded time gives 0 instead of dividing by zero.
                val percent = if (userPaceMins == 0.toDouble()) {
                    0
                } else {
                    Math.rint(standardPaceMins / userPaceMins * 100).toInt()
                }

                return Split(meter, percent)
            }
        }
    }
}
