package com.daasuu.mp4compose.composer

import com.daasuu.mp4compose.FillMode
import com.daasuu.mp4compose.FillModeCustomItem
import java.io.File

/**
 * Stand-in for mp4compose's Mp4Composer, a video re-encoder (not served by the registry, and a
 * video encoder is not rebuilt here). It does not crop, scale or re-encode: start() copies the
 * source file to the destination on a worker thread and reports the copy's progress, its end, or
 * its failure to the listener. Size, bit rate and fill mode are kept and not applied.
 */
class Mp4Composer(private val srcPath: String, private val destPath: String) {

    interface Listener {
        fun onProgress(progress: Double)
        fun onCurrentWrittenVideoTime(timeUs: Long)
        fun onCompleted()
        fun onCanceled()
        fun onFailed(exception: Exception?)
    }

    private var listener: Listener? = null
    private var width = 0
    private var height = 0
    private var bitrate = 0
    private var fillMode = FillMode.PRESERVE_ASPECT_FIT
    private var customItem: FillModeCustomItem? = null

    @Volatile
    private var canceled = false

    fun size(width: Int, height: Int): Mp4Composer = apply {
        // The encoder rejects odd or empty sizes; the stand-in keeps that check.
        require(width > 0 && height > 0 && width % 2 == 0 && height % 2 == 0) { "invalid size ${width}x$height" }
        this.width = width
        this.height = height
    }

    fun videoBitrate(bitrate: Int): Mp4Composer = apply { this.bitrate = bitrate }

    fun fillMode(fillMode: FillMode): Mp4Composer = apply { this.fillMode = fillMode }

    fun customFillMode(item: FillModeCustomItem): Mp4Composer = apply { this.customItem = item }

    fun listener(listener: Listener): Mp4Composer = apply { this.listener = listener }

    fun start(): Mp4Composer = apply {
        Thread {
            try {
                val src = File(srcPath)
                val total = src.length().coerceAtLeast(1L)
                var copied = 0L
                src.inputStream().use { input ->
                    File(destPath).outputStream().use { output ->
                        val buffer = ByteArray(64 * 1024)
                        while (true) {
                            if (canceled) {
                                listener?.onCanceled()
                                return@Thread
                            }
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            copied += read
                            listener?.onProgress(copied.toDouble() / total)
                        }
                    }
                }
                listener?.onCompleted()
            } catch (e: Exception) {
                listener?.onFailed(e)
            }
        }.start()
    }

    fun cancel() {
        canceled = true
    }
}
