/*
 * Builds and updates the one notification that a foreground service shows, in a mode fixed at
 * construction: activity tracking, map download progress, or screen recording. The init block
 * creates a single NotificationCompat.Builder on the mode's channel. The notify methods (start,
 * the two updateActivityNotification overloads, the map download progress methods and
 * startSavingForSaveActivityService) change that shared builder and post the result with the mode
 * as notification id. The first such call also promotes the service to foreground. Tracking text
 * comes from an immutable ActivityNotificationInfo, which each update replaces with a modified
 * copy. The download notification carries a cancel action that broadcasts to
 * MapDownloadCancelReceiver.
 */
package jp.co.cymefen.presentation.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import androidx.annotation.IntDef
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.ActivityNotificationInfo
import jp.co.cymefen.presentation.activity.LogActivity
import jp.co.cymefen.presentation.receiver.MapDownloadCancelReceiver

/**
 * The mode is used as both the notification id and the foreground id, so helpers in different
 * modes post separate notifications.
 */
class ForegroundServiceHelper(private val service: Service, @ServiceMode private val mode: Int) {

    /**
     * Lint checks the constructor argument against the three mode constants; at runtime any other
     * value reaches the else branch of init and throws.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(MODE_SAVE_ACTIVITY, MODE_DOWNLOAD_MAPBOX, MODE_SCREEN_RECORDING)
    annotation class ServiceMode

    companion object {
        const val MODE_SAVE_ACTIVITY = 1
        const val MODE_DOWNLOAD_MAPBOX = 2
        const val MODE_SCREEN_RECORDING = 3
        private const val PENDING_INTENT_CODE_DEFAULT = 900001
        private const val PENDING_INTENT_CODE_CLOSE = 900002

        /**
         * This always calls startForegroundService. The started service must then call
         * startForeground, which happens on the helper's first notify call.
         */
        fun startServicePossiblyInForeground(context: Context, intent: Intent) {
            context.startForegroundService(intent)
        }
    }

    private val context: Context = service.applicationContext
    private val notificationManager = NotificationManagerCompat.from(context)
    private var activityNotificationInfo = ActivityNotificationInfo()
    /**
     * Assigned once in init and changed in place by later calls. Content text, title and progress
     * set by one call stay in later notifications unless overwritten.
     */
    private val builder: NotificationCompat.Builder

    @SuppressLint("MissingPermission")
    fun updateActivityNotification(elapsedTime: Long) {
        activityNotificationInfo = activityNotificationInfo.copy(elapsedTime = elapsedTime)
        val notification = builder
            .setContentText(activityNotificationInfo.getSentence(context))
            .build()
        notificationManager.notify(mode, notification)
        startForegroundIfNeeded(notification)
    }

    @SuppressLint("MissingPermission")
    fun updateActivityNotification(distance: Double, speed: Float) {
        activityNotificationInfo = activityNotificationInfo.copy(distance = distance, speed = speed)
        if (activityNotificationInfo.isContentTextVisible) {
            builder.setContentText(activityNotificationInfo.getSentence(context))
        }
        val notification = builder.build()
        notificationManager.notify(mode, notification)
        startForegroundIfNeeded(notification)
    }

    /**
     * Both branches pass count. String formatting ignores surplus arguments, so the resource
     * without a count can leave it unused.
     */
    private fun getMapContentTitle(
        showCount: Boolean,
        mapName: String,
        count: Int
    ): String {
        return if (showCount) {
            context.getString(R.string.map_content_title_with_count, mapName, count)
        } else {
            context.getString(R.string.map_content_title, mapName, count)
        }
    }

    private var isStarted = false

    /**
     * Promotes the service only on the first notify call per helper. Later calls just re-notify
     * under the same id.
     */
    private fun startForegroundIfNeeded(notification: Notification) {
        if (!isStarted) {
            service.startForeground(mode, notification)
            isStarted = true
        }
    }

    /**
     * Removes the posted notification but leaves isStarted set, so a later update re-posts without
     * calling startForeground again.
     */
    fun cancel() {
        notificationManager.cancel(mode)
    }

    @SuppressLint("MissingPermission")
    fun start() {
        // Posts the builder as init configured it, plus any changes left by earlier calls.
        val notification = builder.build()
        notificationManager.notify(mode, notification)
        startForegroundIfNeeded(notification)
    }

    // 地図ダウンロード開始 or 経過状況
    fun startOrUpdateMapDownloadProgress(
        max: Int,
        progress: Int,
        showCount: Boolean,
        mapName: String
    ) {
        // The title's count is the progress value: with max 10 and progress 3, the bar shows 3 of
        // 10 and the title is formatted with 3.
        builder.setContentTitle(getMapContentTitle(showCount, mapName, progress))
        builder.setProgress(max, progress, false)
        val notification = builder.build()
        notificationManager.notify(mode, notification)
        startForegroundIfNeeded(notification)
    }

    // 進捗不定の表示
    fun startOrUpdateProgressAnyway() {
        // Max 0, progress 0 and the indeterminate flag show an animated bar with no fraction. The
        // title stays as last set.
        builder.setProgress(0, 0, true)
        val notification = builder.build()
        notificationManager.notify(mode, notification)
        startForegroundIfNeeded(notification)
    }

    @SuppressLint("MissingPermission")
    fun startSavingForSaveActivityService(activityId: Long, isRecording: Boolean) {
        val intent = LogActivity.createIntent(context, activityId)
        // FLAG_CANCEL_CURRENT cancels a matching PendingIntent from an earlier call, so the intent
        // built for this activityId replaces it.
        val pendingIntent = PendingIntent.getActivity(
            context,
            PENDING_INTENT_CODE_DEFAULT,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        builder.setContentIntent(pendingIntent)
        val resId = if (isRecording) R.string.activity_recording_sentence else R.string.activity_paused_sentence
        // Setting isContentTextVisible lets later distance and speed updates rewrite the text.
        activityNotificationInfo = activityNotificationInfo.copy(
            title = context.getString(resId),
            isContentTextVisible = true
        )

        val notification =
            builder
                .setContentTitle(context.getString(resId))
                .setContentText(activityNotificationInfo.getSentence(context))
                .build()
        notificationManager.notify(mode, notification)
        startForegroundIfNeeded(notification)
    }

    init {
        // A content intent wrapping an empty Intent is attached in every mode; only
        // startSavingForSaveActivityService replaces it.
        val pendingIntent = PendingIntent.getActivity(
            context,
            PENDING_INTENT_CODE_DEFAULT,
            Intent(),
            PendingIntent.FLAG_IMMUTABLE
        )

        // Each mode posts on its own channel id. Only tracking is marked ongoing, and screen
        // recording sets content text rather than a title.
        builder = when (mode) {
            MODE_SAVE_ACTIVITY -> {
                val title = context.getString(R.string.tracking_title)
                activityNotificationInfo = ActivityNotificationInfo(
                    title = title,
                    elapsedTime = 0L,
                    distance = 0.0,
                    speed = 0f
                )
                NotificationCompat.Builder(context, "jp.co.cymefen.channel.tracking")
                    .setContentTitle(activityNotificationInfo.title)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setOngoing(true)
            }
            MODE_DOWNLOAD_MAPBOX -> {
                val intent = Intent(context, MapDownloadCancelReceiver::class.java)
                // MapDownloadCancelReceiver reads this extra and stops the service only when it
                // equals MODE_DOWNLOAD_MAPBOX.
                intent.putExtra("mode", mode)
                val closePendingIntent = PendingIntent.getBroadcast(
                    context,
                    PENDING_INTENT_CODE_CLOSE,
                    intent,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val cancelText = context.getString(android.R.string.cancel)
                NotificationCompat.Builder(context, "jp.co.cymefen.channel.download")
                    .setContentTitle(context.getString(R.string.download_title))
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .addAction(R.drawable.ic_cancel, cancelText, closePendingIntent)
            }
            MODE_SCREEN_RECORDING -> {
                NotificationCompat.Builder(context, "jp.co.cymefen.channel.screen_recording")
                    .setContentText(context.getString(R.string.screen_recording_title))
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.ic_notification)
            }
            else -> {
                // An unknown mode fails during construction, so no helper is ever built without a
                // builder.
                throw RuntimeException("unknown mode: $mode")
            }
        }
    }
}
