/*
 * Posts, replaces and cancels the app's system notifications, and registers the channels they use.
 * Each show method builds a NotificationCompat builder on a fixed channel id and posts it under a
 * fixed notification id, so a new notification of one kind replaces the one already shown. The
 * matching cancel method removes it by the same id. createNotificationChannels must have
 * registered those channel ids before anything is posted on Android 8 and later. Push notices with
 * an image URL are posted later by NotificationImageTarget, which shares id 10006 with
 * showPushNotification.
 */
package jp.co.cymefen.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.core.app.NotificationCompat
import app.db2.DbLandmark
import app.res.DrawableIds
import app.res.ResourceIds
import app.res.ResourceIdsTertiary
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.view.activity.HomeActivity
import jp.co.cymefen.view.activity.LogActivity
import jp.co.cymefen.view.activity.MemoListActivity
import jp.co.cymefen.view.activity.PlanDetailActivity
import jp.co.cymefen.view.model.HomeTab

object NotificationHelper {
    /**
     * Strong references to image targets whose load is still pending; each target removes itself
     * when its load ends, whether it succeeds or fails.
     */
    private val pendingImageTargets = mutableSetOf<Target>()
    /**
     * Finishes a push notice once Picasso returns: the builder already holds title, text and tap
     * intent, and the picture is added only when a bitmap arrives.
     */
    private class NotificationImageTarget(
        private val context: Context,
        private val builder: NotificationCompat.Builder
    ) : Target {
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            // Removed first so the set never keeps a finished target, even on the null-bitmap
            // path.
            pendingImageTargets.remove(this)
            if (bitmap == null) {
                getManager(context).notify(10006, builder.build())
                return
            }

            val notification = builder
                .setLargeIcon(bitmap)
                .setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(null as Bitmap?))
                .build()
            getManager(context).notify(10006, notification)
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            pendingImageTargets.remove(this)
            // A failed download still posts the notice, only without a picture.
            getManager(context).notify(10006, builder.build())
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        }
    }

    fun showResumeActivityNotification(context: Context) {
        // No content intent is set; the sound given here is used only below Android 8, where
        // channel settings do not apply.
        val builder = NotificationCompat.Builder(context, "jp.co.cymefen.channel.resume_activity")
            .setSmallIcon(DrawableIds.ic_notification)
            .setContentTitle(context.getString(ResourceIds.resume_activity_title))
            .setWhen(System.currentTimeMillis())
            .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
            .setAutoCancel(true)

        getManager(context).notify(10004, builder.build())
    }

    fun cancelResumeNotification(context: Context) {
        getManager(context).cancel(10004)
    }

    /**
     * The tap opens the intent LogActivity.createIntent builds for logId.
     */
    fun showSafeWatchNotification(context: Context, logId: Long) {
        val builder = NotificationCompat.Builder(context, "jp.co.cymefen.channel.safe_watch")
            .setSmallIcon(DrawableIds.ic_notification)
            .setContentIntent(
                PendingIntent.getActivity(
                    context,
                    0,
                    LogActivity.createIntent(context, logId),
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            .setContentTitle(context.getString(ResourceIds.safe_watch_title))
            .setWhen(System.currentTimeMillis())
            .setSound(getResourceUri(context, ResourceIdsTertiary.sound_safe_watch))
            .setVibrate(longArrayOf(50, 500, 50, 500, 50, 500))
            .setAutoCancel(true)

        getManager(context).notify(10001, builder.build())
    }

    fun cancelSafeWatchNotification(context: Context) {
        getManager(context).cancel(10001)
    }

    fun showMypageNotification(context: Context) {
        val builder = NotificationCompat.Builder(context, "jp.co.cymefen.channel.others")
            .setContentIntent(HomeActivity.getPendingIntent(context, HomeTab.Mypage.ordinal))
            .setSmallIcon(DrawableIds.ic_notification)
            .setContentTitle(context.getString(ResourceIds.mypage_notification_title))
            .setAutoCancel(true)

        getManager(context).notify(10005, builder.build())
    }

    fun cancelMypageNotification(context: Context) {
        getManager(context).cancel(10005)
    }

    fun showOthersNotification(context: Context) {
        val builder = NotificationCompat.Builder(context, "jp.co.cymefen.channel.others")
            .setSmallIcon(DrawableIds.ic_notification)
            .setContentTitle(context.getString(ResourceIds.others_notification_title))
            .setWhen(System.currentTimeMillis())
            .setAutoCancel(true)

        // Unlike the other notices on this channel, this one has no content intent.
        getManager(context).notify(10012, builder.build())
    }

    fun showMemoListNotification(context: Context, id: Long) {
        val builder = NotificationCompat.Builder(context, "jp.co.cymefen.channel.others")
            .setContentIntent(
                MemoListActivity.getPendingIntent(
                    context,
                    id
                )
            )
            .setSmallIcon(DrawableIds.ic_notification)
            .setContentTitle(context.getString(ResourceIds.memo_list_notification_title))
            .setAutoCancel(true)

        getManager(context).notify(10011, builder.build())
    }

    fun showPlanReminderNotification(context: Context, plan: Plan) {
        val builder = NotificationCompat.Builder(context, "jp.co.cymefen.channel.others")
            .setContentIntent(
                PlanDetailActivity.getPendingIntent(
                    context,
                    plan
                )
            )
            .setSmallIcon(DrawableIds.ic_notification)
            .setContentTitle(context.getString(ResourceIds.plan_reminder_title))
            .setContentText(context.getString(ResourceIds.plan_reminder_message))
            .setAutoCancel(true)

        // Reminder and plan notices use separate ids, 10002 and 10003, so one of each can be shown
        // at once, and each replaces only its own kind.
        getManager(context).notify(10002, builder.build())
    }

    fun showPlanNotification(context: Context, plan: Plan) {
        val builder = NotificationCompat.Builder(context, "jp.co.cymefen.channel.others")
            .setContentIntent(
                PlanDetailActivity.getPendingIntent(
                    context,
                    plan
                )
            )
            .setSmallIcon(DrawableIds.ic_notification)
            .setContentTitle(context.getString(ResourceIds.plan_notification_title))
            .setContentText(context.getString(ResourceIds.plan_notification_message))
            .setAutoCancel(true)

        getManager(context).notify(10003, builder.build())
    }

    fun showLandmarkNotification(context: Context, logId: Long, landmark: DbLandmark, isEnglish: Boolean) {
        // isEnglish only chooses between two formatted string resources; both take the landmark
        // name as their argument.
        val messageId = if (isEnglish) {
            ResourceIds.landmark_message_primary
        } else {
            ResourceIds.landmark_message_secondary
        }

        val landmarkName = landmark.name
        val message = context.getString(messageId, landmarkName)

        // Fixed request code 900003 with FLAG_CANCEL_CURRENT; a landmark without an id passes 0L.
        val pendingIntent = PendingIntent.getActivity(
            context,
            900003,
            LogActivity.createLandmarkIntent(context, logId, landmark.id ?: 0L, message, null),
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder = NotificationCompat.Builder(context, "jp.co.cymefen.channel.landmark")
            .setContentIntent(pendingIntent)
            .setSmallIcon(DrawableIds.ic_notification)
            .setContentTitle(message)
            .setWhen(System.currentTimeMillis())
            .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
            .setVibrate(longArrayOf(50, 500, 50, 500, 50, 500))
            .setAutoCancel(true)

        // Cancelling first makes the new landmark post as a fresh notification, instead of
        // updating the one already shown under id 10010.
        getManager(context).cancel(10010)
        getManager(context).notify(10010, builder.build())
    }

    fun showPushNotification(context: Context, data: Map<String, String>) {
        // Payload keys read: message and notificationId are required, title falls back to a
        // default string, sound "1" turns on the default sound, and imageURL adds a picture.
        if (data.isEmpty()) {
            return
        }

        val message = data["message"] ?: return
        if (message.isEmpty()) {
            return
        }

        // Only a missing key returns here; a value that is not a decimal number makes toLong throw
        // NumberFormatException.
        val notificationId = data["notificationId"]?.toLong() ?: return
        val title = data["title"] ?: context.getString(ResourceIds.notice_default_title)
        val pendingIntent = HomeActivity.getPendingIntent(context, notificationId = notificationId)

        val builder = NotificationCompat.Builder(context, "jp.co.cymefen.channel.notice_from_cymefen")
            .setSmallIcon(DrawableIds.ic_notification)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        if (data["sound"] == "1") {
            // The builder's sound is used only below Android 8; on later versions the notice
            // channel's settings decide.
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        }

        val imageUrl = data["imageURL"]
        if (!imageUrl.isNullOrEmpty()) {
            // Picasso's into(Target) must run on the main thread, so the load is posted there; the
            // target then posts the notice, and the return below skips the immediate post.
            Handler(Looper.getMainLooper()).post {
                loadImageAndNotify(imageUrl, context, builder)
            }
            return
        }

        // All push notices share id 10006, so each replaces the previous one, including one posted
        // later by an image target.
        getManager(context).notify(10006, builder.build())
    }

    fun cancelAllNotifications(context: Context) {
        // Removes every notification this app has posted, including ones posted under ids not
        // listed in this object.
        getManager(context).cancelAll()
    }

    fun createNotificationChannels(context: Context) {
        // Shared by the channels below that are given a custom or default sound.
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .build()

        val service = getManager(context)

        // Removes any channel with this id; the course notices in this object post only on the two
        // premium channel ids registered below.
        service.deleteNotificationChannel("jp.co.cymefen.channel.course_departure")

        val groupData = context.getString(ResourceIds.channel_tracking)
        // Re-creating an existing channel does not raise its importance or change its sound, so
        // later edits to those settings reach existing installs only under a new channel id.
        val trackingChannel = NotificationChannel(
            "jp.co.cymefen.channel.tracking",
            groupData,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        // A null sound makes tracking notices silent even at default importance.
        trackingChannel.setSound(null, null)
        trackingChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        service.createNotificationChannel(trackingChannel)

        // The download and others channels use IMPORTANCE_LOW, so their notices make no sound and
        // do not pop up.
        val downloadChannel = NotificationChannel(
            "jp.co.cymefen.channel.download",
            context.getString(ResourceIds.channel_download),
            NotificationManager.IMPORTANCE_LOW
        )
        downloadChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        service.createNotificationChannel(downloadChannel)

        val othersChannel = NotificationChannel(
            "jp.co.cymefen.channel.others",
            context.getString(ResourceIds.channel_others),
            NotificationManager.IMPORTANCE_LOW
        )
        othersChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        service.createNotificationChannel(othersChannel)

        val safeWatchChannel = NotificationChannel(
            "jp.co.cymefen.channel.safe_watch",
            context.getString(ResourceIds.channel_safe_watch),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        safeWatchChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        // Matches the sound the safe-watch builder sets, so old and new Android versions play the
        // same file.
        safeWatchChannel.setSound(getResourceUri(context, ResourceIdsTertiary.sound_safe_watch), audioAttributes)
        service.createNotificationChannel(safeWatchChannel)

        val resumeActivityChannel = NotificationChannel(
            "jp.co.cymefen.channel.resume_activity",
            context.getString(ResourceIds.channel_resume_activity),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        resumeActivityChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        // This default-sound URI is reused for the landmark channel.
        val soundUri: Uri? = Settings.System.DEFAULT_NOTIFICATION_URI
        resumeActivityChannel.setSound(soundUri, audioAttributes)
        service.createNotificationChannel(resumeActivityChannel)

        val coursePremiumChannel = NotificationChannel(
            "jp.co.cymefen.channel.course_departure_premium",
            context.getString(ResourceIds.channel_course_departure_premium),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        coursePremiumChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        coursePremiumChannel.setSound(getResourceUri(context, ResourceIdsTertiary.sound_course_departure_premium), audioAttributes)
        service.createNotificationChannel(coursePremiumChannel)

        val coursePremiumReturnChannel = NotificationChannel(
            "jp.co.cymefen.channel.course_departure_premium_return",
            context.getString(ResourceIds.channel_course_departure_premium_return),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        coursePremiumReturnChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        coursePremiumReturnChannel.setSound(getResourceUri(context, ResourceIdsTertiary.sound_course_departure_premium_return), audioAttributes)
        service.createNotificationChannel(coursePremiumReturnChannel)

        val screenRecordingChannel = NotificationChannel(
            "jp.co.cymefen.channel.screen_recording",
            context.getString(ResourceIds.channel_screen_recording),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        screenRecordingChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        service.createNotificationChannel(screenRecordingChannel)

        val pushNoticeChannel = NotificationChannel(
            "jp.co.cymefen.channel.notice_from_cymefen",
            context.getString(ResourceIds.channel_notice),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        pushNoticeChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        service.createNotificationChannel(pushNoticeChannel)

        val landmarkChannel = NotificationChannel(
            "jp.co.cymefen.channel.landmark",
            context.getString(ResourceIds.channel_landmark),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        landmarkChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        landmarkChannel.setSound(soundUri, audioAttributes)
        service.createNotificationChannel(landmarkChannel)
    }

    fun showCoursePremiumDepartureNotification(context: Context) {
        val appName = context.getString(ResourceIds.course_departure_premium_title)
        val message = context.getString(ResourceIds.course_departure_premium_message)
        val builder = NotificationCompat.Builder(context, "jp.co.cymefen.channel.course_departure_premium")
            .setSmallIcon(DrawableIds.ic_notification)
            .setContentTitle(appName)
            .setContentText(message)
            .setWhen(System.currentTimeMillis())
            .setSound(getResourceUri(context, ResourceIdsTertiary.sound_course_departure_premium))
            .setAutoCancel(true)

        // Cancels both course ids before posting, so at most one of the departure and return
        // notices is shown; showCoursePremiumReturnNotification does the same with the roles
        // swapped.
        val service = getManager(context)
        val departureId = 10008
        service.cancel(departureId)
        val returnId = 10009
        service.cancel(returnId)
        service.notify(departureId, builder.build())
    }

    fun showCoursePremiumReturnNotification(context: Context) {
        val appName = context.getString(ResourceIds.course_departure_premium_return_title)
        val builder = NotificationCompat.Builder(context, "jp.co.cymefen.channel.course_departure_premium_return")
            .setSmallIcon(DrawableIds.ic_notification)
            .setContentTitle(appName)
            .setWhen(System.currentTimeMillis())
            .setSound(getResourceUri(context, ResourceIdsTertiary.sound_course_departure_premium_return))
            .setAutoCancel(true)

        val service = getManager(context)
        val departureId = 10008
        service.cancel(departureId)
        val returnId = 10009
        service.cancel(returnId)
        service.notify(returnId, builder.build())
    }

    /**
     * Looks up the system service on every call instead of caching it.
     */
    private fun getManager(context: Context): NotificationManager {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    private fun getResourceUri(context: Context, resourceId: Int): Uri {
        return Uri.parse("android.resource://" + context.packageName + "/" + resourceId)
    }

    private fun loadImageAndNotify(imageUrl: String, context: Context, builder: NotificationCompat.Builder) {
        // Picasso holds targets weakly, so this target is kept in pendingImageTargets until the
        // load completes.
        val target = NotificationImageTarget(context, builder)
        // Each call adds its own target, so concurrent images load independently; all of them post
        // under id 10006, so whichever finishes last stays shown.
        pendingImageTargets.add(target)
        Picasso.get().load(imageUrl).into(target)
    }

}
