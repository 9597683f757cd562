package app.image.util

import android.os.Build
import coil.size.Dimension
import coil.size.Size
import coil.util.Logger

/** Whether a bitmap may be decoded as HARDWARE, on the main thread or on a worker. */
interface HardwareBitmapService {
    fun allowHardwareMainThread(): Boolean

    fun allowHardwareWorkerThread(size: Size): Boolean
}

object HardwareBitmaps {

    /** Smaller images are not worth a hardware bitmap's file descriptor on Android 8.0 and 8.1. */
    private const val MIN_HARDWARE_SIZE = 100

    fun create(logger: Logger?): HardwareBitmapService =
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            object : HardwareBitmapService {
                override fun allowHardwareMainThread() = false

                override fun allowHardwareWorkerThread(size: Size): Boolean {
                    val width = size.width
                    val height = size.height
                    return (width !is Dimension.Pixels || width.px >= MIN_HARDWARE_SIZE) &&
                        (height !is Dimension.Pixels || height.px >= MIN_HARDWARE_SIZE)
                }
            }
        } else {
            object : HardwareBitmapService {
                override fun allowHardwareMainThread() = true

                override fun allowHardwareWorkerThread(size: Size) = true
            }
        }
}
