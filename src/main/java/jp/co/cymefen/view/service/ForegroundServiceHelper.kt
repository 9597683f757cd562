/*
 * Builds and posts the ongoing notification for one of three service modes (activity saving, map
 * download, screen recording) and makes the owning service a foreground service with it. The
 * constructor picks a channel and base content for the mode. Every public update method changes
 * that one shared builder, posts it with the mode number as notification id, and calls
 * startForeground only once per instance, guarded by isStarted. Builder settings persist, so a
 * progress bar, title or content intent set by one call carries into every later notification. On
 * Android Q and later, the foreground service type depends on the method called: location, data
 * sync or media projection.
 */
package jp.co.cymefen.view.service

import app.res.DrawableIds
import app.res.ResourceIds

import app.format.notificationInfoText

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import jp.co.cymefen.domain.entity.ActivityNotificationInfo
import jp.co.cymefen.view.activity.LogActivity
import jp.co.cymefen.view.receiver.MapDownloadCancelReceiver

class ForegroundServiceHelper(
    private val service: Service,
    @ServiceMode private val mode: Int
) {

    companion object {
        /**
         * The default code is used again in startSavingForSaveActivityService, but with a
         * different Intent, so that call makes a separate PendingIntent.
         */
        private const val PENDING_INTENT_CODE_DEFAULT = 900001
        private const val PENDING_INTENT_CODE_CLOSE = 900002
        /**
         * Mode values also serve as the notification id and the startForeground id, so modes 1, 2
         * and 3 each get their own notification slot.
         */
        const val MODE_SAVE_ACTIVITY = 1
        const val MODE_DOWNLOAD_MAPBOX = 2
        const val MODE_SCREEN_RECORDING = 3

        /**
         * Calls startForegroundService every time, so Android then expects the started service to
         * call startForeground soon; the start and update methods below do that on their first
         * call.
         */
        fun startServicePossiblyInForeground(context: Context, intent: Intent?) {
            context.startForegroundService(intent)
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class ServiceMode

    private val context: Context = service.applicationContext
    private val notificationManager = NotificationManagerCompat.from(context)
    private val builder: NotificationCompat.Builder
    /**
     * Set after the first startForeground call and never reset, so later updates only post the
     * notification again through notify.
     */
    private var isStarted = false
    /**
     * Only MODE_SAVE_ACTIVITY gives this a title in the constructor; the other modes keep the
     * default instance.
     */
    private var activityNotificationInfo = ActivityNotificationInfo()

    init {
        // Default tap action, an activity PendingIntent over an empty Intent;
        // startSavingForSaveActivityService later replaces it.
        val contentIntent = PendingIntent.getActivity(
            context,
            PENDING_INTENT_CODE_DEFAULT,
            Intent(),
            PendingIntent.FLAG_IMMUTABLE
        )

        builder = when (mode) {
            MODE_SAVE_ACTIVITY -> {
                val title = context.getString(ResourceIds.recording)
                // Starts from the recording title and zeroed numeric values, which the update
                // methods replace through copy.
                activityNotificationInfo = ActivityNotificationInfo(title, 0L, 0.0, 0f)
                NotificationCompat.Builder(context, "jp.co.cymefen.channel.tracking")
                    .setContentTitle(activityNotificationInfo.title)
                    .setContentIntent(contentIntent)
                    .setSmallIcon(DrawableIds.ic_notification_small)
                    .setOngoing(true)
            }
            MODE_DOWNLOAD_MAPBOX -> {
                // The cancel action carries mode 2 as the "mode" extra, which is the exact value
                // MapDownloadCancelReceiver checks before it stops MapDownloadService.
                val intent = Intent(context, MapDownloadCancelReceiver::class.java)
                intent.putExtra("mode", mode)
                // FLAG_CANCEL_CURRENT cancels any earlier matching broadcast PendingIntent with
                // this code, so only the newest download helper's cancel action stays active.
                val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    PENDING_INTENT_CODE_CLOSE,
                    intent,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                NotificationCompat.Builder(context, "jp.co.cymefen.channel.download")
                    .setContentTitle(context.getString(ResourceIds.downloading_map))
                    .setContentIntent(contentIntent)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .addAction(DrawableIds.ic_close_main_24dp, context.getString(android.R.string.cancel), pendingIntent)
            }
            MODE_SCREEN_RECORDING -> {
                NotificationCompat.Builder(context, "jp.co.cymefen.channel.screen_recording")
                    .setContentText(context.getString(ResourceIds.screen_recording))
                    .setContentIntent(contentIntent)
                    .setSmallIcon(DrawableIds.ic_notification_small)
            }
            else -> {
                // Any mode other than 1, 2 or 3 makes construction fail, so every instance that
                // exists has a builder.
                throw RuntimeException("unknown mode: $mode")
            }
        }
    }

    /**
     * Both strings are formatted with the map name and the number passed in, and the caller passes
     * the raw progress value: progress 40 gives 40 in the title whatever max is.
     */
    private fun getMapContentTitle(isPaused: Boolean, name: String, percentage: Int): String {
        return if (isPaused) {
            context.getString(ResourceIds.download_map_paused, name, percentage)
        } else {
            context.getString(ResourceIds.download_map_progress, name, percentage)
        }
    }

    @SuppressLint("MissingPermission")
    fun updateActivityNotification(id: Long) {
        // Only the time field changes, and the content text is always rewritten here, unlike in
        // the other overload.
        activityNotificationInfo = activityNotificationInfo.copy(time = id)

        val notification = builder
            .setContentText(activityNotificationInfo.notificationInfoText(context))
            .build()

        notificationManager.notify(mode, notification)
        startForegroundIfNeededForLocation(notification)
    }

    @SuppressLint("MissingPermission")
    fun updateActivityNotification(latitude: Double, longitude: Float) {
        activityNotificationInfo = activityNotificationInfo.copy(altitude = latitude, distance = longitude)

        // When isContentTextVisible is false, the builder keeps whatever content text it last had.
        if (activityNotificationInfo.isContentTextVisible) {
            builder.setContentText(activityNotificationInfo.notificationInfoText(context))
        }
        val notification = builder.build()

        notificationManager.notify(mode, notification)
        startForegroundIfNeededForLocation(notification)
    }

    private fun startForegroundIfNeeded(notification: Notification, foregroundServiceType: Int? = null) {
        if (!isStarted) {
            // The three-argument startForeground exists only from Q onward; below Q, or when no
            // type is given, the plain form is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && foregroundServiceType != null) {
                service.startForeground(mode, notification, foregroundServiceType)
            } else {
                service.startForeground(mode, notification)
            }
            // Set only after the call returns, so if startForeground throws, the next update tries
            // again.
            isStarted = true
        }
    }

    private fun startForegroundIfNeededForDataSync(notification: Notification) {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> startForegroundIfNeeded(notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
            else -> startForegroundIfNeeded(notification)
        }
    }

    private fun startForegroundIfNeededForMediaProjection(notification: Notification) {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> startForegroundIfNeeded(notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
            else -> startForegroundIfNeeded(notification)
        }
    }

    private fun startForegroundIfNeededForLocation(notification: Notification) {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> startForegroundIfNeeded(notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
            else -> startForegroundIfNeeded(notification)
        }
    }

    /**
     * Removes the notification by its mode id but leaves isStarted as it is, so a later update
     * posts it again without calling startForeground.
     */
    fun cancel() {
        notificationManager.cancel(mode)
    }

    @SuppressLint("MissingPermission")
    fun startForLocation() {
        val notification = builder.build()
        notificationManager.notify(mode, notification)
        startForegroundIfNeededForLocation(notification)
    }

    @SuppressLint("MissingPermission")
    fun startForMediaProjection() {
        // Same steps as startForLocation except for the media projection foreground type.
        val notification = builder.build()
        notificationManager.notify(mode, notification)
        startForegroundIfNeededForMediaProjection(notification)
    }

    fun startOrUpdateMapDownloadProgress(max: Int, progress: Int, isPaused: Boolean, mapName: String) {
        // Show notification of download progress
        builder.setContentTitle(getMapContentTitle(isPaused, mapName, progress)) // overwrite content title
        // Determinate bar: max 200 with progress 50 fills a quarter of the bar, while the title
        // shows 50.
        builder.setProgress(max, progress, false)

        val notification = builder.build()
        notificationManager.notify(mode, notification)
        startForegroundIfNeededForDataSync(notification)
    }

    fun startOrUpdateProgressAnyway() {
        // Arguments 0, 0 with indeterminate true show a bar with no fraction; the title stays as
        // it was last set.
        builder.setProgress(0, 0, true)
        val notification = builder.build()
        notificationManager.notify(mode, notification)
        startForegroundIfNeededForDataSync(notification)
    }

    @SuppressLint("MissingPermission")
    fun startSavingForSaveActivityService(activityId: Long, saving: Boolean) {
        val intent = LogActivity.createIntent(context, activityId)
        // The Intent differs from the constructor's empty one, so this is a new PendingIntent that
        // opens LogActivity for activityId, and it stays the tap action for all later
        // notifications.
        val contentIntent = PendingIntent.getActivity(
            context,
            PENDING_INTENT_CODE_DEFAULT,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        builder.setContentIntent(contentIntent)
        val titleId = if (saving) ResourceIds.saving else ResourceIds.saving_error
        // Content text becomes visible, so later altitude and distance updates keep refreshing it
        // too.
        activityNotificationInfo = activityNotificationInfo.copy(title = context.getString(titleId), isContentTextVisible = true)

        val notification = builder.setContentTitle(context.getString(titleId))
            .setContentText(activityNotificationInfo.notificationInfoText(context))
            .build()

        notificationManager.notify(mode, notification)
        // Uses the location type, as the other activity-mode methods do, so the type is the same
        // whichever of them runs first.
        startForegroundIfNeededForLocation(notification)
    }
}
