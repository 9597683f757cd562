package jp.co.cymefen.data.repository

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore.Images.ImageColumns
import android.provider.MediaStore.Images.Media
import java.security.MessageDigest
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Album
import jp.co.cymefen.domain.entity.GalleryImage
import jp.co.cymefen.util.ExifImageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The images on the device, through MediaStore: the albums (buckets) and their images, newest
 * first. Times of images are in seconds.
 */
class GalleryImageRepository(private val context: Context) {
    private val resolver: ContentResolver get() = context.contentResolver

    private class Row(val id: Long, val bucketId: String?, val bucketName: String?, val takenAt: Long, val rotation: Float)

    private fun query(selection: String?, args: Array<String>?, limit: Int? = null, offset: Int = 0): List<Row> {
        val projection = arrayOf(
            ImageColumns._ID, ImageColumns.BUCKET_ID, ImageColumns.BUCKET_DISPLAY_NAME, ImageColumns.DATE_TAKEN, ImageColumns.ORIENTATION,
        )
        val order = "${ImageColumns.DATE_TAKEN} DESC, ${ImageColumns._ID} DESC"
        val cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val queryArgs = Bundle().apply {
                putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, args)
                putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, order)
                limit?.let {
                    putInt(ContentResolver.QUERY_ARG_LIMIT, it)
                    putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
                }
            }
            resolver.query(Media.EXTERNAL_CONTENT_URI, projection, queryArgs, null)
        } else {
            resolver.query(Media.EXTERNAL_CONTENT_URI, projection, selection, args, order + (limit?.let { " LIMIT $it OFFSET $offset" } ?: ""))
        }
        return cursor?.use { generateSequence { if (it.moveToNext()) it.toRow() else null }.toList() }.orEmpty()
    }

    private fun Cursor.toRow() = Row(
        getLong(0), getString(1), getString(2), getLong(3) / 1000, getInt(4).toFloat(),
    )

    private fun Row.toGalleryImage(): GalleryImage {
        val uri = ExifImageUtils.buildMediaUri(id)
        return GalleryImage(id, uri.toString(), takenAt, rotation, checkHash(uri))
    }

    /** The hash of the picture's first 64 KiB, which tells it apart among the images uploaded. */
    private fun checkHash(uri: Uri): String {
        val digest = MessageDigest.getInstance("MD5")
        runCatching {
            resolver.openInputStream(uri)?.use { input ->
                val buffer = ByteArray(64 * 1024)
                var read = 0
                while (read < buffer.size) {
                    val count = input.read(buffer, read, buffer.size - read)
                    if (count < 0) break
                    read += count
                }
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    private fun List<Row>.toAlbum(name: String, type: Album.AlbumType): Album =
        first().let { Album(ExifImageUtils.buildMediaUri(it.id), name, it.takenAt, size, type, it.rotation) }

    /**
     * The albums: the images of the period first when one is given and it holds any, then all the
     * images, then each bucket, newest first. None when the device holds no image.
     */
    suspend fun loadAlbumList(from: Long?, to: Long?): ArrayList<Album> = withContext(Dispatchers.IO) {
        val albums = arrayListOf<Album>()
        if (from != null && to != null) {
            between(from, to).takeIf { it.isNotEmpty() }?.let {
                albums += it.toAlbum(context.getString(R.string.edit_select_images_button_limited_period), Album.AlbumType.LimitedPeriod(from, to))
            }
        }
        val rows = query(null, null)
        if (rows.isNotEmpty()) {
            albums += rows.toAlbum(context.getString(R.string.edit_select_images_button_all), Album.AlbumType.All)
        }
        rows.filter { it.bucketId != null }.groupBy { it.bucketId!! }.forEach { (bucketId, images) ->
            albums += images.toAlbum(images.first().bucketName.orEmpty(), Album.AlbumType.Bucket(bucketId))
        }
        albums
    }

    private fun between(fromSeconds: Long, toSeconds: Long) =
        query("${ImageColumns.DATE_TAKEN} BETWEEN ? AND ?", arrayOf((fromSeconds * 1000).toString(), (toSeconds * 1000 + 999).toString()))

    /** A page of the bucket's images (of all images when null), with the count of the page. */
    suspend fun loadGalleryImages(bucketId: String?, limit: Int, offset: Int): Pair<ArrayList<GalleryImage>, Int> = withContext(Dispatchers.IO) {
        val rows = if (bucketId == null) query(null, null, limit, offset) else query("${ImageColumns.BUCKET_ID} = ?", arrayOf(bucketId), limit, offset)
        ArrayList(rows.map { it.toGalleryImage() }) to rows.size
    }

    /** The images taken in the period (seconds, both ends included), with their count. */
    suspend fun loadGalleryImagesBetween(fromSeconds: Long, toSeconds: Long): Pair<ArrayList<GalleryImage>, Int> = withContext(Dispatchers.IO) {
        val rows = between(fromSeconds, toSeconds)
        ArrayList(rows.map { it.toGalleryImage() }) to rows.size
    }

    /**
     * The image at this uri (a photo just taken), dated and turned by its EXIF data; its id, which
     * names the file that its upload prepares, comes from the uri.
     */
    fun loadGalleryImage(uri: Uri): GalleryImage = GalleryImage(
        uri.hashCode().toLong(),
        uri.toString(),
        ExifImageUtils.getCapturedTimestamp(context, uri),
        ExifImageUtils.getRotationDegrees(context, uri),
        checkHash(uri),
    )
}
