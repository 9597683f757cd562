/*
 * Reads images and their EXIF metadata from content URIs and stores cached copies as PNG or JPEG
 * files in a "cache" folder under the external cache directory. On Android 10 and later, EXIF is
 * read from a stream opened through the ContentResolver; on older versions, the file path comes
 * from the MediaStore DATA column through getFilePath. getRotationMatrix feeds loadRotatedBitmap,
 * which turns the EXIF orientation into the pixels themselves. readExifData and saveJpegWithExif
 * pair up to carry tags from a source image over to a re-encoded JPEG, leaving out the orientation
 * tag.
 */
package jp.co.cymefen.util

import logging.AppLogger
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

object ExifImageUtils {
    // ===== helpers =====
    // ExifInterface の TAG_ 定数をリフレクションで列挙し、値のあるタグだけを集める
    private fun collectExifTags(ei: ExifInterface, dst: MutableMap<String, String>) {
        // The runtime class's declared fields are scanned by reflection, and only fields whose
        // description contains "ExifInterface.TAG_" pass the filter.
        for (field in ei.javaClass.declaredFields) {
            try {
                if (!field.toString().contains("ExifInterface.TAG_")) continue
                // TAG_ constants are static, so the instance argument makes no difference here; a
                // field that does not hold a String casts to null and is skipped.
                val k = field.get(ei) as? String
                // A tag is stored only when the image actually has a value for it, so the map
                // never holds null values.
                val v = if (k != null) ei.getAttribute(k) else null
                if (k != null && v != null) dst[k] = v
            } catch (ex: Exception) {
                // A failure on one field is logged and the loop goes on with the rest, so one bad
                // field does not lose the other tags.
                AppLogger.logException(ex)
            }
        }
    }

    /**
     * Returns an identity matrix whenever the stream or path cannot be obtained or an IOException
     * occurs, so callers always get a usable matrix.
     */
    private fun getRotationMatrix(ctx: Context, uri: Uri): Matrix {
        val m = Matrix()
        val orientation: Int = try {
            // From Q onward the stream is read directly; before Q, ExifInterface is opened on the
            // file path found through MediaStore.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val inputStream = ctx.contentResolver.openInputStream(uri) ?: return m
                val exif = inputStream.use { ExifInterface(it) }
                exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
            } else {
                val filePath = getFilePath(ctx, uri) ?: return m
                val exif = ExifInterface(filePath)
                exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
            }
        } catch (ex: IOException) {
            return m
        }
        // NORMAL, UNDEFINED and any other value fall through with no case, leaving the identity
        // matrix.
        when (orientation) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> m.postScale(-1f, 1f)
            ExifInterface.ORIENTATION_ROTATE_180 -> m.postRotate(180f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> m.postScale(1f, -1f)
            // Post-concatenation applies rotate then flip: TRANSPOSE is a 90 degree turn followed
            // by a horizontal mirror.
            ExifInterface.ORIENTATION_TRANSPOSE -> { m.postRotate(90f); m.postScale(-1f, 1f) }
            ExifInterface.ORIENTATION_ROTATE_90 -> m.postRotate(90f)
            // TRANSVERSE is a -90 degree turn followed by a horizontal mirror, the counterpart of
            // TRANSPOSE.
            ExifInterface.ORIENTATION_TRANSVERSE -> { m.postRotate(-90f); m.postScale(-1f, 1f) }
            ExifInterface.ORIENTATION_ROTATE_270 -> m.postRotate(-90f)
        }
        return m
    }

    /**
     * Looks up the DATA column for the URI and returns null when there is no cursor, no row, or
     * any exception; the cursor is closed in finally even if reading fails.
     */
    private fun getFilePath(ctx: Context, uri: Uri): String? {
        return try {
            val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
            val cursor = ctx.contentResolver.query(uri, filePathColumn, null, null, null) ?: return null
            try {
                if (cursor.moveToFirst()) cursor.getString(0) else null
            } finally {
                cursor.close()
            }
        } catch (_: Exception) {
            null
        }
    }

    // ===== public API =====
    /** URIから画像を読み込み、EXIF方向に応じて回転済みBitmapを返す。失敗時はnull。 */
    fun loadRotatedBitmap(context: Context, uri: Uri): Bitmap? {
        // The first pass sets inJustDecodeBounds, which fills only outWidth and outHeight without
        // allocating pixels.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        val options2 = BitmapFactory.Options().apply { inJustDecodeBounds = false }
        try {
            var inputStream = context.contentResolver.openInputStream(uri)
            BitmapFactory.decodeStream(inputStream, null, options)
            inputStream!!.close()
            val xRatio = options.outWidth / 1000f
            val yRatio = options.outHeight / 1000f
            // Downsampling applies only when both sides exceed 2000 pixels; inSampleSize becomes
            // the largest power of two not above the smaller ratio, e.g. 5000x4000 gives ratios 5
            // and 4, floor 4, so i goes 2 then 4 and the result is 1250x1000.
            if (xRatio > 2 && yRatio > 2) {
                val ratio = Math.floor((if (xRatio > yRatio) yRatio else xRatio).toDouble()).toInt()
                var i = 2
                while (i <= ratio) {
                    options2.inSampleSize = i
                    i *= 2
                }
            }
            // The stream is opened again because the bounds pass already consumed the first one.
            inputStream = context.contentResolver.openInputStream(uri) ?: return null
            val decoded = BitmapFactory.decodeStream(inputStream, null, options2)
            inputStream.close()
            if (decoded == null) return null
            val rotationMatrix = getRotationMatrix(context, uri)
            // The rotation matrix is applied while copying, with filtering on; an identity matrix
            // yields an unrotated copy of the decoded bitmap.
            return Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, rotationMatrix, true)
        } catch (_: Exception) {
            return null
        }
    }

    /** Viewをキャプチャして Bitmap を返す。 */
    fun viewToBitmap(view: View): Bitmap {
        // Bitmap.createBitmap throws if the view's width or height is zero, such as before the
        // view has been laid out.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The view is laid out again at its current bounds before drawing onto the ARGB_8888
        // canvas.
        view.layout(view.left, view.top, view.right, view.bottom)
        view.draw(canvas)
        // The returned bitmap is made from the drawn bitmap over the view's full size.
        return Bitmap.createBitmap(bitmap, 0, 0, view.width, view.height)
    }

    /** externalCacheDir/cache/{name}.png を読み込む。存在しなければ null。 */
    fun loadCachedPng(context: Context, name: String): Bitmap? {
        // Every cache method builds the same folder path, so a name saved by one of them is found
        // by the others with the matching extension.
        val path = "${context.externalCacheDir?.path}/cache/"
        val dir = File(path)
        // mkdir creates only the final "cache" level, not any missing parent folders.
        if (!dir.exists()) dir.mkdir()
        val file = File(path + name + ".png")
        if (!file.exists()) return null
        return try {
            context.contentResolver.openInputStream(Uri.fromFile(file))?.use { BitmapFactory.decodeStream(it) }
        } catch (_: Exception) { null }
    }

    /** externalCacheDir/cache/{name}.jpg のバイト列を読み込む。存在しなければ null。 */
    fun readCachedJpegBytes(context: Context, name: String): ByteArray? {
        val path = "${context.externalCacheDir?.path}/cache/"
        val dir = File(path)
        if (!dir.exists()) dir.mkdir()
        val file = File(path + name + ".jpg")
        if (!file.exists()) return null
        return try {
            FileInputStream(file).use { it.readBytes() }
        } catch (_: Exception) { null }
    }

    /** URIから EXIF を全取得して Map<String,String> にして返す。 */
    fun readExifData(context: Context, uri: Uri): MutableMap<String, String> {
        // The map comes back empty, never null, when the stream or path is missing or reading
        // fails.
        val tagsMap = mutableMapOf<String, String>()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                context.contentResolver.openInputStream(uri)?.use {
                    collectExifTags(ExifInterface(it), tagsMap)
                }
            } else {
                // Before Q, when no file path is found, the empty map is returned at once.
                val path = getFilePath(context, uri) ?: return tagsMap
                collectExifTags(ExifInterface(path), tagsMap)
            }
        } catch (ex: Exception) {
            AppLogger.logException(ex)
        }
        return tagsMap
    }

    /** URIから画像サイズ（幅,高さ）を取得。失敗時は -1,-1 */
    fun getImageSize(context: Context, uri: Uri): Pair<Int, Int> {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val inputStream = context.contentResolver.openInputStream(uri) ?: return Pair(-1, -1)
                val ei = inputStream.use { ExifInterface(it) }
                val w = ei.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, -1)
                val h = ei.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, -1)
                return Pair(w, h)
            } else {
                val path = getFilePath(context, uri) ?: return Pair(-1, -1)
                val ei = ExifInterface(path)
                return Pair(
                    ei.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, -1),
                    ei.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, -1)
                )
            }
        } catch (_: Exception) {
            return Pair(-1, -1)
        }
    }

    /** EXIFの Orientation から回転角のみ返す（0, 90, 180, -90）。 */
    fun getRotationDegrees(context: Context, uri: Uri): Float {
        // Unlike getRotationMatrix, this also catches ArrayIndexOutOfBoundsException, and here a
        // missing tag defaults to NORMAL.
        val orientation = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val inputStream = context.contentResolver.openInputStream(uri) ?: return 0f
                val exif = inputStream.use { ExifInterface(it) }
                exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            } else {
                val path = getFilePath(context, uri) ?: return 0f
                val exif = ExifInterface(path)
                exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            }
        } catch (_: IOException) {
            return 0f
        } catch (_: ArrayIndexOutOfBoundsException) {
            return 0f
        }
        // The flip and transpose orientations return 0, so mirroring is dropped and only a plain
        // rotation is reported.
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> -90f
            else -> 0f
        }
    }

    /** MediaStore の Images の内容URIを build。Android 10+ は original も付与。 */
    fun buildMediaUri(mediaId: Long): Uri {
        val base = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId.toString())
        // From Q onward, setRequireOriginal asks for the unredacted original, which needs the
        // ACCESS_MEDIA_LOCATION permission.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.setRequireOriginal(base) else base
    }

    /** 撮影日時（秒）。EXIF "DateTimeOriginal" を取得。失敗時は 0。 */
    fun getCapturedTimestamp(context: Context, uri: Uri): Long {
        return try {
            val ms = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val inputStream = context.contentResolver.openInputStream(uri) ?: return 0L
                inputStream.use { ExifInterface(it) }.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL)
            } else {
                val path = getFilePath(context, uri) ?: return 0L
                ExifInterface(path).getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL)
            }
            if (ms == null) return 0L
            // The pattern matches the EXIF date layout and is read in the default time zone, since
            // the format sets no zone of its own.
            val fmt = java.text.SimpleDateFormat("yyyy:MM:dd HH:mm:ss", java.util.Locale.getDefault())
            val d = fmt.parse(ms) ?: return 0L
            // Milliseconds since the epoch are divided down to whole seconds; a missing tag, a
            // null parse or a parse exception gives 0.
            d.time / 1000L
        } catch (_: Exception) { 0L }
    }

    /** キャッシュJPEGの削除 */
    fun deleteCachedJpeg(context: Context, name: String) {
        val path = "${context.externalCacheDir?.path}/cache/"
        val dir = File(path)
        if (!dir.exists()) dir.mkdir()
        val file = File(path + name + ".jpg")
        // A missing file is a silent no-op, and the boolean result of delete is not checked.
        if (!file.exists()) return
        file.delete()
    }

    /** キャッシュPNGの保存 */
    fun saveCachedPng(context: Context, bitmap: Bitmap, name: String) {
        val path = "${context.externalCacheDir?.path}/cache/"
        val dir = File(path)
        if (!dir.exists()) dir.mkdir()
        val file = File(path + name + ".png")
        try {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            FileOutputStream(file.toString()).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            }
        } catch (e: IOException) {
            AppLogger.logError(e)
        }
    }

    /** Bitmap と EXIFマップを同時保存（Orientation は除外して保存） */
    fun saveJpegWithExif(context: Context, bitmap: Bitmap?, name: String, exifData: Map<String, String>) {
        val path = "${context.externalCacheDir?.path}/cache/"
        val dir = File(path)
        if (!dir.exists()) dir.mkdir()
        val file = File(path + name + ".jpg")
        try {
            // The JPEG is written first, and then ExifInterface reopens the same file so
            // saveAttributes can rewrite it with the tags.
            FileOutputStream(file.toString()).use { fos ->
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                val afterExif = ExifInterface(file.toString())
                for ((k, v) in exifData) {
                    // Orientation is never copied, so the saved file gets no orientation tag from
                    // exifData.
                    if (k == ExifInterface.TAG_ORIENTATION) continue
                    afterExif.setAttribute(k, v)
                }
                // Width and length are overwritten with the bitmap's real size after the copy
                // loop, so stale source values do not survive; a null bitmap writes "0".
                afterExif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, bitmap?.width?.toString() ?: "0")
                afterExif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, bitmap?.height?.toString() ?: "0")
                afterExif.saveAttributes()
            }
        } catch (e: IOException) {
            AppLogger.logError(e)
        }
    }
}
