/*
 * Mirrors plans into the device calendar as all-day events, gated by a stored on/off flag and the
 * WRITE_CALENDAR permission. Settings reads and writes go straight to the preference repository.
 * That repository also holds the chosen calendar identifier and a map from plan id to event id.
 * addPlanWithConfirmation can first ask the user through a dialog, then calls insertPlanEvent.
 * insertPlanEvent deletes any event already mapped to the plan, inserts a fresh one and saves the
 * new id in the map. removePlanEvent deletes the mapped event on the IO dispatcher and clears the
 * entry, and both paths log a sync analytics event.
 */
package jp.co.cymefen.domain.usecase

import app.analytics.AppAnalytics
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteException
import androidx.core.content.ContextCompat
import jp.co.cymefen.data.repository.CalendarRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.CalendarInfo
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.util.CoordinateDistanceUtils
import jp.co.cymefen.util.DateUtils
import jp.co.cymefen.view.customview.RidgeDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.res.ResourceIds
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

class CalendarUseCase(
    private val calendarRepo: CalendarRepository,
    private val preferenceRepo: PreferenceRepository,
) {

    /**
     * Pass-throughs to the preference repository; the enabled flag is checked again by
     * insertPlanEvent, addPlanWithConfirmation and removePlanEvent before any calendar write.
     */
    val isCalendarEnabled get() = preferenceRepo.isCalendarEnabled
    val isCalendarPlanConfirmationEnabled get() = preferenceRepo.isCalendarPlanConfirmationEnabled
    fun setCalendarEnabled(value: Boolean) = preferenceRepo.setCalendarEnabled(value)
    fun setCalendarPlanConfirmationEnabled(value: Boolean) = preferenceRepo.setCalendarPlanConfirmationEnabled(value)
    fun setCalendarIdentifier(value: Long) = preferenceRepo.setCalendarIdentifier(value)

    /**
     * Returns null when WRITE_CALENDAR is not granted, otherwise looks up the calendar whose
     * identifier was stored via setCalendarIdentifier.
     */
    fun getCalendarInfo(context: Context): CalendarInfo? {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return null
        }

        return calendarRepo.getCalenderInfo(preferenceRepo.calendarIdentifier)
    }

    /**
     * Returns an empty list without WRITE_CALENDAR, so callers need no separate permission branch.
     */
    fun getEditableCalendarInfo(context: Context): ArrayList<CalendarInfo> {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return arrayListOf()
        }

        return calendarRepo.getEditableCalenderInfo()
    }

    /**
     * Keeps only the calendar date of the epoch-seconds value and rebuilds it as 00:00:00.000 UTC;
     * Calendar months are zero-based, so monthValue 5 is set as 4, and milliseconds must be
     * cleared separately because this set() call leaves them untouched.
     */
    private fun toStartOfDayMillis(epochSeconds: Long): Long {
        val date = DateUtils.fromEpochSeconds(epochSeconds)
        return Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            set(date.year, date.monthValue - 1, date.dayOfMonth, 0, 0, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }

    private fun insertPlanEvent(context: Context, plan: Plan) {
        // Returns quietly when syncing is off or permission is missing, so callers may call it
        // unconditionally.
        if (!preferenceRepo.isCalendarEnabled || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return
        }

        val descriptionBuilder = StringBuilder()

        plan.description?.let {
            // A blank description adds nothing, leaving the builder empty so the next section gets
            // no leading blank line.
            descriptionBuilder.append(if (it.isBlank()) "" else context.getString(ResourceIds.planDescriptionLabel) + ": " + it)
        }

        // Whether a code is present decides if the print URL line is added, but the line itself
        // shows printUrl.
        plan.code?.let {
            descriptionBuilder.append(if (descriptionBuilder.isEmpty()) "" else "\n\n")
            descriptionBuilder.append(context.getString(ResourceIds.planPrintUrlLabel) + ": " + plan.printUrl)
        }

        // Only the first checkpoint's landmark is described, labelled as the start point.
        plan.checkpoints?.let { checkpoints ->
            checkpoints.firstOrNull()?.let { checkpoint ->
                checkpoint.landmark?.let { landmark ->
                    descriptionBuilder.append(if (descriptionBuilder.isEmpty()) "" else "\n\n")
                    descriptionBuilder.append(context.getString(ResourceIds.startPointLabel) + ": " + landmark.name)
                    // Coordinates, formatted by formatLatitudeDms and formatLongitudeDms, and a
                    // map link are added only when the landmark has a coord.
                    if (landmark.coord != null) {
                        val formattedLatitude = CoordinateDistanceUtils.formatLatitudeDms(context, landmark.latitude)
                        val formattedLongitude = CoordinateDistanceUtils.formatLongitudeDms(context, landmark.longitude)
                        descriptionBuilder.append(" ($formattedLatitude / $formattedLongitude)")
                        val mapsUrl = String.format("http://maps.google.co.jp/maps?q=%f,%f", landmark.latitude, landmark.longitude)
                        descriptionBuilder.append("\n" + context.getString(ResourceIds.mapLabel) + ": " + mapsUrl)
                    }
                }
            }
        }

        // The footer is always appended, after a blank line if anything precedes it.
        descriptionBuilder.append(if (descriptionBuilder.isEmpty()) "" else "\n\n")
        descriptionBuilder.append(context.getString(ResourceIds.calendarEventFooter))

        val description = descriptionBuilder.toString()

        // Deleting the event already mapped to this plan before inserting makes re-adding a plan
        // replace its event instead of duplicating it; an entry set to null by removePlanEvent is
        // skipped by the let.
        val planIdEventIdMap = preferenceRepo.calendarPlanEventMapping

        if (planIdEventIdMap.contains(plan.id)) {
            planIdEventIdMap[plan.id]?.let { eventId ->
                calendarRepo.deleteEvent(
                    eventId = eventId,
                )
            }
        }

        val calendarIdentifier = preferenceRepo.calendarIdentifier

        val title = plan.title ?: ""
        val startMillis = toStartOfDayMillis(plan.startAt)
        // Adding one day makes the end exclusive: a plan that starts and finishes on the same date
        // spans exactly 24 hours, from midnight to the next midnight UTC.
        val endMillis = toStartOfDayMillis(plan.finishAt) + TimeUnit.DAYS.toMillis(1)
        val dtStart = startMillis
        val dtEnd = endMillis
        val allDay = true
        val timeZone = TimeZone.getDefault()
        val eventId = calendarRepo.insertEvent(
            calendarIdentifier = calendarIdentifier,
            title = title,
            description = description,
            dtStart = dtStart,
            dtEnd = dtEnd,
            allDay = allDay,
            timeZone = timeZone,
        )

        // The new event id replaces the old one and the whole map is written back, so the next
        // insert or removal finds it.
        planIdEventIdMap[plan.id] = eventId

        preferenceRepo.putCalendarPlanEventMapping(planIdEventIdMap)
    }

    suspend fun addPlanWithConfirmation(context: Context, plan: Plan): Boolean {
        // Suspends until the plan is inserted, declined or rejected; the result is true only when
        // insertPlanEvent ran and the analytics event was logged.
        return suspendCancellableCoroutine { cont ->
            if (!preferenceRepo.isCalendarEnabled || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                cont.resume(false)
                return@suspendCancellableCoroutine
            }

            // With confirmation on, the continuation is resumed from a button callback, so the
            // block returns right after showing the dialog.
            if (preferenceRepo.isCalendarPlanConfirmationEnabled) {
                RidgeDialog(context).apply {
                    title(ResourceIds.calendarAddConfirmTitle)
                    message(ResourceIds.calendarAddConfirmMessage)
                    // Back button and outside taps are disabled so the dialog can only close
                    // through a button, the only place this path resumes cont.
                    cancelable(false) // back button
                    cancelOnTouchOutside(false)
                    positiveButton(ResourceIds.confirmButtonLabel) {
                        try {
                            insertPlanEvent(context, plan)
                            AppAnalytics.getInstance(context).logPlanCalendarSync(plan)
                            cont.resume(true)
                        } catch (e: SQLiteException) {
                            cont.resume(false)
                        }
                    }
                    negativeButton(android.R.string.cancel) {
                        cont.resume(false)
                    }
                    show()
                    showKeyboardIfInputExist()
                }
                return@suspendCancellableCoroutine
            }

            insertPlanEvent(context, plan)
            AppAnalytics.getInstance(context).logPlanCalendarSync(plan)
            cont.resume(true)
        }
    }

    suspend fun removePlanEvent(context: Context, plan: Plan) {
        // Preference and calendar work runs on the IO dispatcher; the disabled or no-permission
        // case returns early without logging.
        withContext(Dispatchers.IO) {
            if (!preferenceRepo.isCalendarEnabled || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                return@withContext
            }

            val planIdEventIdMap = preferenceRepo.calendarPlanEventMapping

            planIdEventIdMap[plan.id]?.let {
                calendarRepo.deleteEvent(it)
            }

            // The entry is set to null rather than removed; insertPlanEvent's contains check plus
            // let treats this the same as having no mapping.
            planIdEventIdMap[plan.id] = null

            preferenceRepo.putCalendarPlanEventMapping(planIdEventIdMap)

            // Logs the same sync event as the add path, even when no event was mapped.
            AppAnalytics.getInstance(context).logPlanCalendarSync(plan)
        }
    }
}
