/*
 * Holds activity search filters on top of SearchParameter's keyword and suggestions, and renders
 * them as comma-separated strings for API query values. The constructor is private, so instances
 * come from empty() or from(); both set mode to LIST, and from() also copies keyword and
 * suggestions. getFilterCount tallies active filters, and hasSearchParameter combines that tally
 * with keyword and suggestions.
 */
package jp.co.cymefen.domain.entity.request

import java.io.Serializable

import jp.co.cymefen.domain.entity.ActivityType

class ActivitySearchParameter private constructor() : SearchParameter(), Serializable {
    companion object {
        private const val DEFAULT_LIMIT = 15

        fun empty(): ActivitySearchParameter {
            val parameter = ActivitySearchParameter()
            parameter.mode = Mode.LIST
            return parameter
        }

        fun from(searchParameter: SearchParameter): ActivitySearchParameter {
            val parameter = ActivitySearchParameter()
            parameter.mode = Mode.LIST
            parameter.keyword = searchParameter.keyword
            parameter.suggestions = searchParameter.suggestions
            return parameter
        }

        /**
         * Returns null for a null or empty array so the caller can omit the parameter. Otherwise
         * it joins with commas and no trailing comma, e.g. [3, 7, 9] gives "3,7,9".
         */
        private fun toCsv(ls: LongArray?): String? {
            if (ls == null || ls.isEmpty()) return null

            val builder = StringBuilder()
            for (i in ls.indices) {
                builder.append(ls[i])
                if (i != ls.size - 1) builder.append(",")
            }
            return builder.toString()
        }

        /**
         * Same as the LongArray version; a month array of [1, 12] gives "1,12".
         */
        private fun toCsv(ints: IntArray?): String? {
            if (ints == null || ints.isEmpty()) return null

            val builder = StringBuilder()
            for (i in ints.indices) {
                builder.append(ints[i])
                if (i != ints.size - 1) builder.append(",")
            }
            return builder.toString()
        }
    }

    object Mode {
        const val LIST = "list"
    }

    /**
     * Keeps only the suggestions whose type equals the argument. It returns null when there are no
     * suggestions or none match, else their ids joined, e.g. "5,8".
     */
    fun getSuggestionIdsForAPI(type: String): String? {
        if (suggestions.none()) return null

        val ids = suggestions
            .filter { it.type == type }
            .map { it.id }

        if (ids.none()) return null

        return ids.joinToString(",")
    }

    /**
     * Always yields two values, even when unset: the defaults give "0,0".
     */
    val startAtCsv: String
        get() = "$startAtFrom,$startAtTo"

    var limit = DEFAULT_LIMIT

    var types: List<ActivityType>? = null

    var startAtFrom: Long = 0

    var startAtTo: Long = 0

    var month: IntArray? = null

    val monthCsv: String?
        get() = toCsv(month)

    val typesCsv: String?
        get() {
            // Null and empty lists both give null; otherwise the ActivityType ids are joined with
            // commas.
            if (types == null || types?.isEmpty() == true) {
                return null
            }

            val builder = StringBuilder()
            for (i in 0 until types!!.size) {
                if (i != 0) {
                    builder.append(",")
                }
                builder.append(types!![i].id)
            }

            return builder.toString()
        }

    var isMine = false

    var isFilteredByFollowing = false

    var isFilteredByBookmarkedMountain = false

    var isFilteredByNonPrivate = false

    private var userIds: LongArray? = null

    val userIdsCsv: String?
        get() = toCsv(userIds)

    var pagingNext: String? = null

    private var mode: String? = null

    /**
     * Each active filter adds one. startAtFrom and startAtTo count separately, so a range with
     * both ends set adds 2. Keyword, suggestions, isMine, limit and userIds are not counted. mode
     * counts only when it is non-empty and not LIST, and both factories set LIST.
     */
    fun getFilterCount(): Int {
        var count = 0
        if (!types.isNullOrEmpty()) {
            count++
        }
        if (startAtFrom != 0L) {
            count++
        }
        if (startAtTo != 0L) {
            count++
        }
        if (month != null && month?.isEmpty() == false) {
            count++
        }
        if (!mode.isNullOrEmpty() && mode != Mode.LIST) {
            count++
        }
        if (isFilteredByFollowing) {
            count++
        }
        if (isFilteredByBookmarkedMountain) {
            count++
        }
        if (isFilteredByNonPrivate) {
            count++
        }

        return count
    }

    fun hasSearchParameter(): Boolean {
        // True if a keyword, any suggestion, or at least one counted filter is present.
        return keyword.isNotEmpty() || suggestions.isNotEmpty() || getFilterCount() > 0
    }

    fun setUserIds(userIds: LongArray) {
        this.userIds = userIds
    }
}
