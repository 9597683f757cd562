/*
 * Serves as a CameraX analyzer that looks for QR and other ZXing formats in camera frames. analyze
 * takes the Y (luminance) plane from a three-plane YUV frame, with row padding and pixel stride
 * removed, and rotates it by the frame's rotationDegrees. It then binarizes the result and decodes
 * it with one shared MultiFormatReader. The processing flag drops frames that arrive while one is
 * still being handled, and the reader is reset after each attempt.
 */
package jp.co.cymefen.util

import logging.AppLogger
import android.graphics.ImageFormat
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import java.util.concurrent.atomic.AtomicBoolean

class QrCodeAnalyzer(
    private val onQrCodesDetected: (Result) -> Unit
) : ImageAnalysis.Analyzer {
    private val reader: MultiFormatReader = MultiFormatReader()
    private var processing = AtomicBoolean(false)

    /**
     * Copies the Y plane into a packed width*height array; for example, with width 640 and
     * rowStride 704, each row y reads 640 bytes starting at y*704 and skips the 64 padding bytes.
     */
    private fun extractLuminance(image: ImageProxy): ByteArray {
        val plane = image.planes[/* yIndex */ 0]
        val attachedChannels = plane.buffer
        val data = ByteArray(attachedChannels.remaining())
        attachedChannels[data]
        // The buffer is rewound so later readers of the plane start again from position 0.
        attachedChannels.rewind()
        val width = image.width
        val height = image.height
        val rowStride = plane.rowStride
        val pixelStride = plane.pixelStride
        val outputData = ByteArray(width * height)
        var outputOffset = 0
        for (y in 0 until height) {
            var pos = y * rowStride
            for (x in 0 until width) {
                outputData[outputOffset++] = data[pos]
                pos += pixelStride
            }
        }
        return outputData
    }

    private class YuvFrame(var data: ByteArray, var width: Int, var height: Int)

    /**
     * Rotates the frame clockwise in place; 0 and angles that are not multiples of 90 leave it
     * untouched. For 90 with width 4 and height 2, pixel (x=0, y=0) moves to index 0*2+2-0-1=1,
     * and the frame becomes 2 wide and 4 high.
     */
    private fun rotateFrame(inFrame: YuvFrame, rotation: Int) {
        val rotationSafe = rotation % 90 == 0
        if (rotation == 0 || !rotationSafe) {
            return
        }
        val width = inFrame.width
        val height = inFrame.height
        val outData = ByteArray(inFrame.data.size)
        for (y in 0 until height) {
            for (x in 0 until width) {
                when (rotation) {
                    90 -> outData[x * height + height - y - 1] = inFrame.data[x + y * width]
                    180 -> outData[width * (height - y - 1) + width - x - 1] =
                        inFrame.data[x + y * width]

                    270 -> outData[x * height + y] = inFrame.data[y * width + width - x - 1]
                }
            }
        }
        inFrame.data = outData
        /**
         * Width and height swap only for quarter turns, since 180 keeps the frame's shape.
         */
        if (rotation != 180) {
            inFrame.height = width
            inFrame.width = height
        }
    }

    override fun analyze(image: ImageProxy) {
        // While a frame is being processed, new frames are closed at once so CameraX can deliver
        // later ones.
        if (processing.get()) {
            image.close()
            return
        }
        processing.set(true)
        if (image.format == ImageFormat.YUV_420_888 || image.format == ImageFormat.YUV_422_888 || image.format == ImageFormat.YUV_444_888) {
            if (image.planes.size == 3) {
                val inFrame = YuvFrame(extractLuminance(image), image.width, image.height)
                rotateFrame(inFrame, image.imageInfo.rotationDegrees)
                val bufSource: PlanarYUVLuminanceSource =
                    PlanarYUVLuminanceSource(inFrame.data, inFrame.width, inFrame.height, 0, 0, inFrame.width, inFrame.height, false)
                val bufData = HybridBinarizer(bufSource)
                val bbmap = BinaryBitmap(bufData)

                try {
                    val qrcode = reader.decode(bbmap)
                    AppLogger.logMessage("QRCode: ${qrcode.text}")
                    onQrCodesDetected(qrcode)
                } catch (ex: NotFoundException) {
                    ex.printStackTrace()
                } finally {
                    // The reader is reset after every attempt and the image is closed even when
                    // decoding throws.
                    reader.reset()
                    image.close()
                }
                processing.set(false)
            }
        }
    }
}
