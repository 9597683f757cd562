package jp.co.cymefen.util

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Draws text as a QR code (ZXing's encoder), black modules on white.
 */
object QrCodeGenerator {
    /** A size × size code with a quiet zone of margin modules. */
    fun generate(data: String, size: Int, margin: Int): Bitmap =
        render(QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.MARGIN to margin)))

    /** A code at least width × height pixels, with ZXing's default quiet zone; a height of 0 makes it square at width. */
    fun generateQrCode(data: String, width: Int, height: Int): Bitmap =
        render(QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, width, if (height == 0) width else height))

    private fun render(matrix: BitMatrix): Bitmap {
        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        for (x in 0 until matrix.width) {
            for (y in 0 until matrix.height) {
                bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
            }
        }
        return bitmap
    }
}
