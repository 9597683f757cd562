/*
 * Compares a standard pace from PaceCalculator, built from summed distance and elevation, with the
 * summed recorded time of the same points. calcSubSplitsWalkingPaceAverage walks the list
 * backward, grouping runs of equal splitIndex into at most five SubSplit index ranges, and
 * averages them into a PaceResult. createWalkingPaceSplits walks forward and closes a Split each
 * time splitIndex changes. SubSplit and Split.create hold or take indices into the list, so they
 * must be given the same list that produced them.
 */
package jp.co.cymefen.presentation.model

import Q5.TrackPoint
import W5.PaceCalculator
import n6.PaceResult
import kotlin.math.max
import kotlin.math.min

class WalkingPaceSplit {
    companion object {
        fun calcSubSplitsWalkingPaceAverage(dbTracks: List<TrackPoint>): PaceResult? {
            // 表示に必要なデータ
            var standardPaceSum = 0.0
            var userPaceSum = 0.toLong()
            // 表示範囲を決める
            var splitIndex: Int? = null
            // Starting from the newest point's splitIndex means points in that newest run never
            // form a group; group 0 is the run just before them.
            var nowSplitIndex = dbTracks.lastOrNull()?.splitIndex

            if (dbTracks.isEmpty()) return null

            var subSplitArrayList = ArrayList<SubSplit>()
            // 末尾から splitIndex が変わるごとに区切り、直近 5 区間まで SubSplit に記録する
            for (i in dbTracks.size - 1 downTo 0) {
                val track = dbTracks[i]
                if (nowSplitIndex != track.splitIndex) {
                    nowSplitIndex = track.splitIndex
                    splitIndex = if (splitIndex == null) 0 else splitIndex + 1
                }
                if (splitIndex != null) {
                    // Groups are numbered 0, 1, 2 in order, so add at splitIndex appends; the
                    // first point seen becomes fromIndex and later points lower toIndex.
                    if (splitIndex >= 5) break
                    if (subSplitArrayList.getOrNull(splitIndex) == null) subSplitArrayList.add(splitIndex, SubSplit(i))
                    else subSplitArrayList.getOrNull(splitIndex)?.saveToIndex(i)
                }
            }
            // 5 個にならない時は最初のデータを採用する
            if (subSplitArrayList.size < 5) {
                // With fewer than five groups only group 0 is used; with none, both sums stay zero
                // and null is returned below. Example: splitIndex values 0,0,1,1,2 skip index 4,
                // give group 0 as indices 2 to 3 and group 1 as 0 to 1, and use only group 0.
                subSplitArrayList.firstOrNull()?.calcStandardPace(dbTracks)
                standardPaceSum = 0 + (subSplitArrayList.firstOrNull()?.standardPaceMins ?: 0.0)
                userPaceSum = subSplitArrayList.firstOrNull()?.userPaceMillis ?: 0
            } else {
                for (subSplit in subSplitArrayList) {
                    subSplit.calcStandardPace(dbTracks)
                    standardPaceSum += subSplit.standardPaceMins
                    userPaceSum += subSplit.userPaceMillis
                }
            }
            // Guards the divisions below against a zero standard pace or zero recorded time.
            if (standardPaceSum == 0.toDouble() || userPaceSum == 0.toLong())
                return null
            val userPaceMins = userPaceSum / 1000.toDouble() / 60
            // Example: standard sum 10 minutes and user sum 720000 ms (12 minutes) give percent
            // rint(83.3) = 83 and spm 1.2.
            val percent = Math.rint((standardPaceSum / userPaceMins) * 100).toInt()
            val spm = userPaceMins / standardPaceSum
            return PaceResult(percent, spm)
        }

        fun createWalkingPaceSplits(dbTracks: List<TrackPoint>): List<Split> {
            if (dbTracks.isEmpty()) return emptyList()
            var walkingPaceSplitList = ArrayList<Split>()
            var startsIndex = 0
            dbTracks.forEachIndexed { index, track ->
                // splitが更新されない場合は無視する
                var historyTrack = if (index != 0) dbTracks.getOrNull(index - 1) else null
                // The first point has no predecessor and is compared against split 0.
                val historySplit = historyTrack?.splitIndex ?: 0

                val meter = track.meter
                val percent = track.splitIndex
                // Only points with a meter value and a splitIndex below 10 can close a run.
                if (meter != null && percent != null && percent < 10) {
                    if (historySplit != percent) {
                        // The closed run ends at the previous point and is labelled from the point
                        // that starts the next one; meter 1 and splitIndex 3 give 1300.
                        walkingPaceSplitList.add(Split.create(meter * 1000 + percent * 100, dbTracks, startsIndex, index - 1))
                        startsIndex = index
                    }
                }
            }
            return walkingPaceSplitList
        }
    }

    /*** スプリットの情報を保持するクラス
     *  @ percent は元となる Pace のスプリット比率で、スピードを表すもの */
    data class Split(val meter: Int, val percent: Int) {
        companion object {
            fun create(meter: Int, dbTracks: List<TrackPoint>, startIndex: Int, endIndex: Int): Split {
                var totalUserPace = 0.toLong()
                var totalDistance = 0.toFloat()
                var totalAltitude = 0.toDouble()

                // Using min and max accepts reversed bounds, and getOrNull skips an index such as
                // -1 that arises when the first point already changes split.
                for (j in min(startIndex, endIndex)..max(startIndex, endIndex)) {
                    val historyTrack = dbTracks.getOrNull(j)
                    if (historyTrack != null && historyTrack.distance != null && historyTrack.elevation != null && historyTrack.millis != null) {
                        totalDistance += historyTrack.distance ?: 0.toFloat()
                        totalAltitude += historyTrack.elevation ?: 0.toDouble()
                        totalUserPace += historyTrack.millis ?: 0
                    }
                }
                val standardPace = PaceCalculator.calculate(totalDistance, totalAltitude) + 0
                val userPace = (totalUserPace.toDouble() / 1000 / 60)
                // A range with no recorded time yields percent 0 instead of dividing by zero.
                val percent = if (userPace == 0.toDouble()) 0 else Math.rint((standardPace / userPace) * 100).toInt()
                return Split(meter, percent)
            }
        }
    }

    /*** スプリットの5等分の情報 */
    class SubSplit(private val fromIndex: Int) {
        /**
         * Zero until calcStandardPace runs.
         */
        var standardPaceMins: Double = 0.toDouble() // 標準ペースの分数
        var userPaceMillis: Long = 0 // 実際のペースのミリ秒
        /**
         * Starts equal to fromIndex so a group of one point covers just that index.
         */
        private var toIndex = fromIndex

        /**
         * Resets both totals first, so repeated calls give the same result rather than
         * accumulating; indices are read with dbTracks[j] and must be valid for the given list.
         */
        fun calcStandardPace(dbTracks: List<TrackPoint>) {
            standardPaceMins = 0.toDouble()
            userPaceMillis = 0.toLong()

            var totalDistance = 0.toFloat()
            var totalAltitude = 0.toDouble()
            for (j in min(fromIndex, toIndex)..max(fromIndex, toIndex)) {
                val st = dbTracks[j]
                if (st.distance != null && st.elevation != null && st.millis != null) {
                    totalDistance += st.distance ?: 0.toFloat()
                    totalAltitude += st.elevation ?: 0.toDouble()
                    userPaceMillis += (st.millis ?: 0.toLong())
                }
            }
            val pace = PaceCalculator.calculate(totalDistance, totalAltitude)
            standardPaceMins += pace
        }

        fun saveToIndex(toIndex: Int) {
            this.toIndex = toIndex
        }
    }
}
