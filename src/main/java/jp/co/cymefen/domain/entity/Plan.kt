/*
 * Holds a hiking plan as one serializable record and derives from it the display text, validation
 * results and per-day route totals that screens need. The owner, provisions, insurance and
 * mountain-group fields each have a formatter that falls back to a not-written string, and a
 * matching validity check. inValidItemCount combines most of those checks, and canSubmit requires
 * it to reach zero. Route figures are summed from checkpoints, and the time figures come from
 * checkpointWithMultiplier, which rebuilds adjusted checkpoints on each access. The copy and
 * size-reduction methods change the object in place, so callers should run them on an instance
 * they own.
 */
package jp.co.cymefen.domain.entity

import app.format.formatAddress
import text.Pluralizer
import android.content.Context
import resources.R
import com.google.gson.annotations.SerializedName
import jp.co.cymefen.domain.usecase.CourseTimeAdjuster
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.DateUtils
import jp.co.cymefen.util.LocaleUtil
import java.io.Serializable
import java.util.Locale

/**
 * Times are epoch seconds, with 0 meaning unset, since the checks below compare them against
 * System.currentTimeMillis() / 1000. Gson reads courseTimeMultiplier from the "time_multiplier"
 * key. The property map and the maps list point at the same first element.
 */
data class Plan(
    var id: Long = 0,
    var title: String? = null,
    var description: String? = null,
    var user: User? = null,
    var startAt: Long = 0,
    var finishAt: Long = 0,
    var memberCount: Int = 1,
    val code: String? = null,
    var maps: MutableList<Map> = mutableListOf(),
    var completed: Boolean = false,
    var submitted: Boolean = false,
    var food: Int? = null,
    var trailSnack: Boolean? = null,
    var water: Float? = null,
    val activityId: Long? = null,
    val modelCourseId: Long? = null,
    @SerializedName("time_multiplier")
    var courseTimeMultiplier: Double = 1.0,
    var isDeprecated: Boolean = false,
    var checkpoints: ArrayList<Checkpoint>? = null,
    var gears: ArrayList<Gear>? = null,
    var planMembers: ArrayList<PlanMember>? = null,
    var hasInsurance: Boolean? = false,
    var insuranceName: String? = null,
    var joinMountainGroup: Boolean? = false,
    var mountainGroupName: String? = null,
    var mountainGroupPhoneNumber: String? = null,
    var ownerName: String? = null,
    var ownerAddress: String? = null,
    var ownerPhoneNumber: String? = null,
    var ownerGender: String? = null,
    var ownerBirthYear: String? = null,
    var ownerEmergencyContactName: String? = null,
    var ownerEmergencyContactPhoneNumber: String? = null,
    var ownerEmergencyContactEmail: String? = null,
    var coords: List<List<Double>>? = null,
    var courseConstant: Int? = null
) : Serializable {
    /**
     * A null joinMountainGroup means the user has not answered, so the not-written text is shown.
     * True shows the group name and phone number on two lines without checking that either is
     * empty, and false shows the no-need string.
     */
    fun getMountainGroupFormattedText(context: Context): String {
        val defaultText = context.getString(R.string.not_written)
        joinMountainGroup?.let {
            return if (it) {
                "$mountainGroupName\n$mountainGroupPhoneNumber"
            } else {
                context.getString(R.string.no_need)
            }
        } ?: return defaultText
    }

    /**
     * Only the name decides the fallback, so a plan with a name but no address still takes the
     * two-line form.
     */
    fun getNameAndAddressFormattedText(context: Context): String {
        val defaultText = context.getString(R.string.not_written)
        if (ownerName.isNullOrEmpty()) {
            return defaultText
        }
        return "$ownerName\n$ownerAddress"
    }

    fun getOwnerPhoneNumberFormattedText(context: Context): String {
        val defaultText = context.getString(R.string.not_written)
        if (ownerPhoneNumber.isNullOrEmpty()) {
            return defaultText
        }
        return "$ownerPhoneNumber"
    }

    /**
     * Three outcomes: null gives not-written, false gives no-need, and true gives the insurance
     * name or, if that is empty, the added-without-setting string.
     */
    fun getMountainInsuranceFormattedText(context: Context): String {
        val defaultText = context.getString(R.string.not_written)
        hasInsurance?.let {
            val text = if (it)
                insuranceName.takeUnless { it.isNullOrEmpty() } ?: context.getString(R.string.added_without_setting)
            else
                context.getString(R.string.no_need)
            return text
        } ?: return defaultText
    }

    /**
     * Each provision that is set gets its own labelled line. A newline goes in only when earlier
     * text exists, so the first present item never starts with a blank line. If all three are
     * null, the result is the not-written string.
     */
    fun getFoodAndSnackAndWaterFormattedText(context: Context): String {
        val sb = StringBuilder()
        food?.let {
            sb.append(context.getString(R.string.food))
            sb.append(" ")
            sb.append(context.getString(R.string.x_meal, it))
        }
        trailSnack?.let {
            if (sb.isNotEmpty()) {
                sb.append("\n")
            }
            val body = context.getText(if (it) R.string.carry else R.string.not_carry)
            sb.append(context.getString(R.string.trail_snack))
            sb.append(" ")
            sb.append(body)
        }
        water?.let {
            if (sb.isNotEmpty()) {
                sb.append("\n")
            }
            sb.append(context.getString(R.string.water))
            sb.append(" ")
            sb.append(context.getString(R.string.x_liter, it))
        }
        return if(sb.isNotEmpty()) sb.toString() else context.getString(R.string.not_written)
    }

    fun getGearFormattedText(context: Context): String {
        // A null list and an empty list both fall through to the not-written string. Gear names
        // are joined with the ideographic comma.
        gears?.let { list ->
            if (list.isNotEmpty()) {
                return list.joinToString("、") { gear ->
                    gear.name
                }
            }
        }
        return context.getString(R.string.not_written)
    }

    /**
     * Returns the first member whose user id matches, or null when there are no members or no
     * match.
     */
    fun getPlanMemberOf(userId: Long): PlanMember? {
        planMembers?.let {
            return it.firstOrNull { planMember ->
                planMember.user?.id == userId
            }
        } ?: return null
    }

    /**
     * Each failed requirement adds one, and canSubmit needs the total to be 0. An unset startAt
     * (0) is counted twice, once by the past-start check and once by its own check. A true
     * joinMountainGroup can add up to two, one for a missing name and one for a missing phone, and
     * null adds one.
     */
    val inValidItemCount: Int
        get() {
            var count = 0
            // The start must not be earlier than the start of today, so a plan dated today still
            // passes.
            if (DateUtils.startOfDayEpochSeconds(System.currentTimeMillis() / 1000) > startAt) {
                count += 1
            }
            if (map == null) {
                count += 1
            }
            if (startAt == 0L) {
                count += 1
            }
            if (memberCount == 0) {
                count += 1
            }
            if (ownerName.isNullOrEmpty()) {
                count += 1
            }
            if (ownerAddress.isNullOrEmpty()) {
                count += 1
            }
            if (ownerPhoneNumber.isNullOrEmpty()) {
                count += 1
            }
            if (ownerBirthYear.isNullOrEmpty()) {
                count += 1
            }
            if (ownerGender.isNullOrEmpty()) {
                count += 1
            }
            if (hasInsurance == null) {
                count += 1
            }
            joinMountainGroup?.let {
                if (it) {
                    if (mountainGroupName.isNullOrEmpty()) {
                        count += 1
                    }
                    if (mountainGroupPhoneNumber.isNullOrEmpty()) {
                        count += 1
                    }
                }
            } ?: run {
                count += 1
            }
            if (food == null) {
                count += 1
            }
            if (trailSnack == null) {
                count += 1
            }
            if (water == null) {
                count += 1
            }
            if (!isValidEmergencyContact()) {
                count += 1
            }
            if (!isValidDays()) {
                count += 1
            }
            if (!isValidCheckPoints()) {
                count += 1
            }
            return count
        }

    /**
     * Comes from the DateUtils day difference between start and finish. isValidDays and
     * getFormattedDay both read this value.
     */
    val days: Int
        get() = DateUtils.daysBetweenEpochSeconds(startAt, finishAt)

    /**
     * Joins every checkpoint's routings in checkpoint order and skips checkpoints whose routings
     * are null.
     */
    val routings: List<Routing>
        get() = checkpoints?.mapNotNull { it.routings }?.flatten() ?: emptyList()

    /**
     * Reads the day field of the last checkpoint, so it assumes checkpoints are ordered by day.
     */
    val checkpointDays: Int
        get() = checkpoints?.lastOrNull()?.day ?: 0

    fun isValidNameAndAddressAndBirthYear() : Boolean {
        val isOwnerNameEmpty = ownerName.isNullOrEmpty()
        val isOwnerGenderEmpty = ownerGender.isNullOrEmpty()
        val isOwnerBirthYearEmpty = ownerBirthYear.isNullOrEmpty()
        return !isOwnerNameEmpty && !isOwnerGenderEmpty && !isOwnerBirthYearEmpty
    }

    fun isValidOwnerPhoneNumber() : Boolean {
        return !ownerPhoneNumber.isNullOrEmpty()
    }

    fun isValidInsurance() : Boolean {
        return hasInsurance != null
    }

    /**
     * The last checkpoint's day must equal days + 1. For example, if days is 1, the last
     * checkpoint must be on day 2.
     */
    fun isValidDays() : Boolean {
        return if (startAt == 0L || checkpoints.isNullOrEmpty()) {
            false
        } else {
            (days + 1) == checkpointDays
        }
    }

    fun isValidGroup() : Boolean {
        return joinMountainGroup != null
    }

    /**
     * A name is required, plus at least one of email or phone.
     */
    fun isValidEmergencyContact() : Boolean {
        return ownerEmergencyContactName?.isNotEmpty() == true
                && (ownerEmergencyContactEmail?.isNotEmpty() == true || ownerEmergencyContactPhoneNumber?.isNotEmpty() == true)
    }

    fun isEmergencyContactNameNotEmpty() : Boolean {
        return ownerEmergencyContactName?.isNotEmpty() == true
    }

    fun isValidFoodAndWaterAndSnack() : Boolean {
        return this.food != null && this.trailSnack != null && this.water != null
    }

    /**
     * A null contact stores empty strings rather than nulls, and the validity checks above treat
     * these as missing.
     */
    fun setOwnerEmergencyContact(contact: EmergencyContact?) {
        ownerEmergencyContactName = contact?.name ?: ""
        ownerEmergencyContactEmail = contact?.email ?: ""
        ownerEmergencyContactPhoneNumber = contact?.phoneNumber ?: ""
    }

    fun setOwnerNameAddress(context: Context, contact: Contact?) {
        ownerName = contact?.formattedFullName ?: null
        ownerAddress = contact?.let {
            contact.formatAddress(context)
        } ?: null
    }

    /**
     * Both values read the first map only, and fall back to 0 and "" when maps is empty.
     */
    val mapId: Long
        get() = maps.getOrNull(0)?.id ?: 0

    val mapName: String
        get() = maps.getOrNull(0)?.name ?: ""

    /**
     * The three totals below add the matching value over every checkpoint and give 0.0 when
     * checkpoints is null.
     */
    val cumulativeUp: Double
        get() = checkpoints.run {
            var up = 0.0
            this?.forEach {
                up += it.cumulativeUp
            }
            up
        }

    val cumulativeDown: Double
        get() = checkpoints.run {
            var down = 0.0
            this?.forEach {
                down += it.cumulativeDown
            }
            down
        }

    val distance: Double
        get() = checkpoints.run {
            var distance = 0.0
            this?.forEach {
                distance += it.distance
            }
            distance
        }

    fun getFormattedDay(context: Context) : String {
        return getFormattedDay(context, days)
    }

    /**
     * Position 0 always starts a day. Otherwise the result is true when the day differs from the
     * previous checkpoint, and false when there is no previous checkpoint.
     */
    fun isDayFirstCheckPoint(position: Int) : Boolean {
        if (position == 0) {
            return true
        }
        val current = checkpoints?.getOrNull(position)
        val before = checkpoints?.getOrNull(position - 1) ?: return false
        if (current?.day != before.day) {
            return true
        } else {
            return false
        }
    }

    /**
     * The final position always ends a day. Otherwise the checkpoint's day is compared with the
     * next one.
     */
    fun isDayLastCheckPoint(position: Int) : Boolean {
        checkpoints?.let {
            if (it.size == position + 1) {
                return true
            }
        }
        val current = checkpoints?.getOrNull(position)
        val next = checkpoints?.getOrNull(position + 1) ?: return false
        if (current?.day != next.day) {
            return true
        } else {
            return false
        }
    }

    /**
     * The per-day sums filter checkpoints by their day number. A day with no checkpoints gives
     * 0.0.
     */
    fun getCumulativeUp(day: Int): Double {
        return checkpoints?.filter { it.day == day }?.fold(0.0) { acc, checkpoint ->
            acc + checkpoint.cumulativeUp
        } ?: 0.0
    }

    fun getCumulativeDown(day: Int): Double {
        return checkpoints?.filter { it.day == day }?.fold(0.0) { acc, checkpoint ->
            acc + checkpoint.cumulativeDown
        } ?: 0.0
    }

    fun getDistance(day: Int): Double {
        return checkpoints?.filter { it.day == day }?.fold(0.0) { acc, checkpoint ->
            acc + checkpoint.distance
        } ?: 0.0
    }

    /**
     * The span runs from the first checkpoint's adjusted arrival to the last one's arrival plus
     * its stay. For example, a first arrival of 3600 and a last arrival of 18000 with a stay of
     * 600 give 15000. A day with no checkpoints gives 0 - 0 = 0.
     */
    fun getTotalTimeByDay(day: Int): Int {
        val startTime = checkpointWithMultiplier.firstOrNull { it.day == day }?.arrivalTimeSeconds ?: 0
        val endTimeAndStayTime = checkpointWithMultiplier.lastOrNull { it.day == day }?.let {
            it.arrivalTimeSeconds + it.stayTime
        } ?: 0
        return endTimeAndStayTime - startTime
    }

    /**
     * Totals the stays of the adjusted checkpoints on that day, in the same unit as stayTime.
     */
    fun getRestTimeByDay(day: Int): Int {
        val stayTimeSum = checkpointWithMultiplier.filter { it.day == day }.sumBy { it.stayTime }
        return stayTimeSum
    }

    val printUrl: String
        get() {
            return String.format(Locale.US, "https://hiking-app.example/plans/code/%s/printing", code)
        }

    val shareUrl: String
        get() {
            return String.format(Locale.US, "https://hiking-app.example/plans/code/%s", code)
        }

    /**
     * Always clears the identity, status, owner and member fields. When keepAll is false, it also
     * clears provisions, gear, insurance and mountain-group answers, so the copy shows those as
     * unanswered (null).
     */
    fun removeUnUsedParamsToCopy(keepAll: Boolean) {
        id = 0
        user = null
        completed = false
        submitted = false
        ownerName = null
        ownerAddress = null
        ownerPhoneNumber = null
        ownerGender = null
        ownerBirthYear = null
        ownerEmergencyContactName = null
        ownerEmergencyContactPhoneNumber = null
        ownerEmergencyContactEmail = null
        planMembers = null

        if (!keepAll) {
            food = null
            trailSnack = null
            water = null
            gears = null
            hasInsurance = null
            joinMountainGroup = null
            mountainGroupName = null
            mountainGroupPhoneNumber = null
        }
    }

    /**
     * After this runs, every value derived from checkpoints falls to 0 or empty. isValidDays and
     * isValidCheckPoints then return false, so do not rely on those results afterwards.
     */
    fun reduceSizeForAvoidingTransactionTooLargeException() {
        planMembers = null
        gears = null
        checkpoints = null
        coords = null
        description = null
    }

    fun canSubmit(): Boolean {
        return this.inValidItemCount == 0
    }

    /**
     * Both formatted dates return "" for an unset (0) value instead of formatting the epoch.
     */
    val formattedStartAt: String
        get() = if (startAt > 0) {
            DateTextFormatter.formatDateWeekday(startAt)
        } else {
            ""
        }

    val formattedFinishAt: String
        get() = if (finishAt > 0) {
            DateTextFormatter.formatDateWeekday(finishAt)
        } else {
            ""
        }

    /**
     * A plan counts as expired only when it has a finish time, the current second is past it, and
     * it is not completed.
     */
    val expired: Boolean
        get() = finishAt != 0L && (System.currentTimeMillis() / 1000) > finishAt && !completed

    fun isRouteSearchResultPlan() = id == ROUTE_SEARCH_RESULT_ID

    val hasMembers: Boolean
        get() = memberCount > 1

    val hasUndecidedStartTime: Boolean
        get() = startAt == 0L

    /**
     * An empty or null title falls back to the first map's name, which may itself be "".
     */
    val name: String
        get() = title.takeUnless { it.isNullOrEmpty() } ?: mapName

    // Checkpoints recalculated with the course time multiplier, computed on each access
    val checkpointWithMultiplier
        get() = CourseTimeAdjuster(this).recalculateArrivalTimes()

    /**
     * Collects prefectures from the landmarks that are present, keeps the first of any with the
     * same id, and then keeps only those with planSubmittable set. A null checkpoint list gives an
     * empty list.
     */
    val submittablePrefectures: List<Prefecture>
        get() {
            checkpoints?.map { it.landmark }?.filterNotNull()?.map { it.prefectures}?.flatten()?.distinctBy() { it.id }?.filter { it.planSubmittable }?.let { return it }
            return emptyList()
        }

    /**
     * Copies both values from the user as they are, nulls included.
     */
    fun setOwnerGenderBirthYear(user: User) {
        ownerGender = user.gender
        ownerBirthYear = user.birthYear
    }

    /**
     * Each inner list passes its second element as the first Coord argument and its first element
     * as the second. Missing entries become 0.0.
     */
    val planCoords: List<Coord>
        get() = coords?.map { Coord(it.getOrNull(1) ?: 0.0, it.getOrNull(0) ?: 0.0) } ?: emptyList()

    /**
     * Without a name the result is the not-written string, even when a phone or email is present.
     * Otherwise, phone and email follow on separate lines when present.
     */
    fun getOwnerEmergencyInfoFormattedText(context: Context): String {
        val defaultText = context.getString(R.string.not_written)
        if ( ownerEmergencyContactName.isNullOrEmpty()) {
            return defaultText
        }

        val sb = StringBuilder()
        sb.append(ownerEmergencyContactName)
        if (!ownerEmergencyContactPhoneNumber.isNullOrEmpty()) {
            sb.append("\n").append(ownerEmergencyContactPhoneNumber)
        }
        if (!ownerEmergencyContactEmail.isNullOrEmpty()) {
            sb.append("\n").append(ownerEmergencyContactEmail)
        }

        return sb.toString()
    }

    /**
     * Setting a value replaces the whole list with that single map, and setting null leaves maps
     * empty. The getter returns the first element or null.
     */
    var map: Map?
        get() = maps.takeIf { it.size != 0 }?.get(0)
        set(value) {
            if (maps.size != 0) {
                maps.clear()
            }
            value?.let { maps.add(it) }
        }

    /**
     * Plans with no map are reported as unavailable.
     */
    fun isPlanAvailable() : Boolean {
        return maps.getOrNull(0)?.isPlanAvailable ?: false
    }

    /**
     * At least two checkpoints are needed, so a route has both a start and an end.
     */
    fun isValidCheckPoints(): Boolean {
        return (checkpoints?.size ?: 0) >= 2
    }

    companion object {
        /**
         * Together with MIN_MEMBER_COUNT, this sets the range for getSelectableMemberList.
         */
        private const val MAX_MEMBER_COUNT = 100
        const val MIN_MEMBER_COUNT = 1
        const val MAX_TITLE_LENGTH = 100
        const val MAX_DESCRIPTION_LENGTH = 5000
        /**
         * isRouteSearchResultPlan compares id against this value.
         */
        const val ROUTE_SEARCH_RESULT_ID = Long.MAX_VALUE - 1L

        /**
         * Builds an unsaved plan: id stays 0 and every optional field stays at its default. The
         * description is three lines: a label, the title, and a link that uses the activity id.
         * The activity's map, if it has one, becomes the only map.
         */
        fun create(context: Context, activity: Activity): Plan {
            val description = "${context.getString(R.string.plan_from_activity)}\n" +
                "${activity.title}\n" +
                "https://hiking-app.example/activities/${activity.id}"
            val plan = Plan(
                description = description,
                activityId = activity.id,
                courseConstant = activity.courseConstant,
            )
            activity.map?.let {
                plan.maps.add(it)
            }

            return plan
        }

        /**
         * Works like the activity overload, but takes its label, name, id, constant and map from
         * the model course.
         */
        fun create(context: Context, modelCourse: ModelCourse): Plan {
            val description = "${context.getString(R.string.plan_from_model_course)}\n" +
                "${modelCourse.name}\n" +
                "https://hiking-app.example/model-courses/${modelCourse.id}"
            val plan = Plan(
                description = description,
                modelCourseId = modelCourse.id,
                courseConstant = modelCourse.courseConstant,
            )

            modelCourse.map?.let {
                plan.maps.add(it)
            }

            return plan
        }

        /**
         * Zero days gives the day-hike string. Japanese text joins the values without spaces.
         * Other locales add spaces and pluralize the day word when days is above 1, so 2 gives "2
         * <days> 3 <hiking>".
         */
        fun getFormattedDay(context: Context, days: Int): String {
            if (days == 0) {
                return context.getString(R.string.day_hiking)
            } else {
                val dayText = context.getString(R.string.day)
                val hikingText = context.getString(R.string.hiking)

                return if (LocaleUtil.isJapanese()) {
                    "${days}${dayText}${days + 1}${hikingText}"
                } else {
                    val day = if (days > 1) {Pluralizer.pluralize(dayText)} else {dayText}
                    "$days ${day} ${days + 1} $hikingText"
                }
            }
        }

        /**
         * Rounds the scaled time to the nearest multiple of 60, with a remainder of exactly 30
         * rounding up. For example, 95 × 1.0 has remainder 35 and becomes 120, and 80 has
         * remainder 20 and becomes 60.
         */
        fun applyTimeMultiplier(timeInMinute: Int, multiplier: Double): Int {
            val adjustedTime = timeInMinute * multiplier
            val remainder = adjustedTime % 60
            val quotient = if(remainder >= 30) {
                adjustedTime + (60 - remainder)
            } else {
                adjustedTime - remainder
            }
            return quotient.toInt()
        }

        /**
         * This undoes the index offset of getSelectableMemberList, where position 0 stands for
         * MIN_MEMBER_COUNT, which is 1.
         */
        fun getMemberCountFromPosition(position: Int): Int {
            return position + 1
        }

        /**
         * Gives one label for each count from 1 to 100 inclusive, 100 entries in all, in ascending
         * order.
         */
        fun getSelectableMemberList(context: Context): List<String> {
            return IntRange(MIN_MEMBER_COUNT, MAX_MEMBER_COUNT).map {
                context.getString(R.string.x_people, it)
            }
        }
    }
}
