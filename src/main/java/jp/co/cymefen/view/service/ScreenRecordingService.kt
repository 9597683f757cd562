/*
 * Runs a screen recording as a started service. ACTION_START brings the service to the foreground,
 * obtains a MediaProjection, prepares a MediaRecorder and mirrors the screen into the recorder's
 * surface through a VirtualDisplay. The four session fields hold what that start created. Every
 * other action ends in finish, which stops and releases the session in order, keeps or deletes the
 * file, clears the fields and stops the service.
 */
package jp.co.cymefen.view.service

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.IBinder
import androidx.core.content.IntentCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.io.File
import jp.co.cymefen.util.DisplayHelper
import logging.Logger

/**
 * Records the screen into an mp4 through MediaProjection while the 3D replay plays. When the
 * replay ends, the file's path is sent as the local broadcast "action_mp4_saved" ("key_src_path"),
 * which the replay screen turns into the shared video.
 */
class ScreenRecordingService : Service() {

    /**
     * These actions and extras form the protocol between the three static calls below and
     * onStartCommand. Each call delivers exactly one action.
     */
    companion object {
        private const val ACTION_START = "action_start"
        private const val ACTION_SAVE = "action_save"
        private const val ACTION_STOP = "action_stop"
        private const val KEY_RESULT_CODE = "key_result_code"
        private const val KEY_DATA = "key_data"
        private const val KEY_IS_ABORT = "key_is_abort"

        /**
         * resultCode and data are the result of the screen capture request, and onStartCommand
         * passes them straight to getMediaProjection.
         */
        fun startScreenRecording(context: Context, resultCode: Int, data: Intent?) {
            val intent = Intent(context, ScreenRecordingService::class.java)
                .setAction(ACTION_START)
                .putExtra(KEY_RESULT_CODE, resultCode)
                .putExtra(KEY_DATA, data)
            // A media projection may only be obtained from a foreground service on recent Android
            // versions. The service is therefore started in a way that lets onStartCommand enter
            // the foreground first.
            ForegroundServiceHelper.startServicePossiblyInForeground(context, intent)
        }

        /** Ends the recording and hands the file on. */
        fun stopScreenRecording(context: Context) {
            // If no instance is running, a fresh one receives ACTION_SAVE, finds no recorder and
            // no file, and simply stops itself.
            context.startService(Intent(context, ScreenRecordingService::class.java).setAction(ACTION_SAVE))
        }

        /** Ends the recording and drops the file. */
        fun stopService(context: Context, isAbort: Boolean) {
            // isAbort changes only the log line; in both cases the file is deleted.
            context.startService(
                Intent(context, ScreenRecordingService::class.java).setAction(ACTION_STOP).putExtra(KEY_IS_ABORT, isAbort)
            )
        }
    }

    /**
     * mediaProjection, mediaRecorder and outputFile are set only after recorder.start() succeeds,
     * and finish nulls all four fields.
     */
    private var mediaProjection: MediaProjection? = null
    private var mediaRecorder: MediaRecorder? = null
    private var virtualDisplay: VirtualDisplay? = null
    private var outputFile: File? = null

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * A null intent or an unknown action is handled as an abort: the session is finished and the
     * file is not saved.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_START -> {
                // Entering the foreground must happen before startRecording calls
                // getMediaProjection.
                ForegroundServiceHelper(this, ForegroundServiceHelper.MODE_SCREEN_RECORDING).startForMediaProjection()
                val data = IntentCompat.getParcelableExtra(intent, KEY_DATA, Intent::class.java)
                // A missing result code becomes RESULT_CANCELED, and getMediaProjection returns
                // null for any result that is not RESULT_OK, so startRecording returns false.
                val resultCode = intent.getIntExtra(KEY_RESULT_CODE, Activity.RESULT_CANCELED)
                // A failed start still goes through finish, which removes the notification and
                // stops the service.
                if (data == null || !startRecording(resultCode, data)) {
                    finish(save = false)
                }
            }
            ACTION_SAVE -> finish(save = true)
            ACTION_STOP -> {
                Logger.d("screen recording stopped, abort=${intent.getBooleanExtra(KEY_IS_ABORT, false)}")
                finish(save = false)
            }
            else -> finish(save = false)
        }
        // The service is not restarted after its process is killed. A restart with a null intent
        // would only run finish anyway.
        return START_NOT_STICKY
    }

    /**
     * Returns true only once the recorder is running. On an exception, the recorder is released
     * and the projection is stopped before false is returned.
     */
    private fun startRecording(resultCode: Int, data: Intent): Boolean {
        val projectionManager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        val projection = projectionManager.getMediaProjection(resultCode, data) ?: return false
        // Encoders take even sizes only.
        val size = DisplayHelper.getDisplaySize(this)
        // Dividing by two and then multiplying by two rounds the size down to even numbers: a 1081
        // by 2341 display records at 1080 by 2340.
        val width = size.x / 2 * 2
        val height = size.y / 2 * 2
        // The file name is fixed in the cache directory, so each recording overwrites the previous
        // one.
        val file = File(cacheDir, "screen_recording.mp4")
        val recorder = MediaRecorderFactory.createMediaRecorder(this)
        return try {
            // MediaRecorder requires this order: source, then output format, then encoder and its
            // settings, then the output file, then prepare. Any other order throws
            // IllegalStateException.
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            recorder.setVideoSize(width, height)
            recorder.setVideoFrameRate(30)
            // This is 5,242,880 bits per second.
            recorder.setVideoEncodingBitRate(5 * 1024 * 1024)
            recorder.setOutputFile(file.path)
            recorder.prepare()
            // Recent Android versions require a callback to be registered before
            // createVirtualDisplay, and otherwise throw. This callback is empty.
            projection.registerCallback(object : MediaProjection.Callback() {}, null)
            // recorder.surface exists only after prepare(), which is why the display is created
            // after it. The display then mirrors the screen into that surface.
            virtualDisplay = projection.createVirtualDisplay(
                "ScreenRecording", width, height, resources.displayMetrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, recorder.surface, null, null
            )
            recorder.start()
            mediaProjection = projection
            mediaRecorder = recorder
            outputFile = file
            true
        } catch (e: Exception) {
            Logger.logError(e)
            recorder.release()
            projection.stop()
            false
        }
    }

    /**
     * finish can run with nothing set up, because each step checks its own field for null. The
     * file is broadcast only when a save was asked for and the recorder stopped cleanly; otherwise
     * the file is deleted.
     */
    private fun finish(save: Boolean) {
        val recorder = mediaRecorder
        var saved = false
        if (recorder != null) {
            // stop() throws when nothing was written yet; the file is then unusable.
            saved = try {
                recorder.stop()
                true
            } catch (e: RuntimeException) {
                Logger.logError(e)
                false
            }
            // The recorder is released whether or not stop() succeeded.
            recorder.release()
        }
        virtualDisplay?.release()
        mediaProjection?.stop()
        val file = outputFile
        if (file != null) {
            if (save && saved) {
                LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(Intent("action_mp4_saved").putExtra("key_src_path", file.path))
            } else {
                file.delete()
            }
        }
        // The fields are cleared so that a later command on this instance finds nothing left to
        // release a second time.
        mediaRecorder = null
        virtualDisplay = null
        mediaProjection = null
        outputFile = null
        // STOP_FOREGROUND_REMOVE takes the notification down together with the foreground state.
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }
}
