/*
 * Shares app content and saves it to device storage. Images to share are written as PNGs into a
 * "share" folder of the external cache and exposed as content URIs through the
 * jp.co.cymefen.provider.share FileProvider. Videos are created in the same folder through
 * createVideoFile, and clearShareCache removes both kinds. Sharing goes through Android chooser
 * intents, the Facebook ShareDialog, or explicit intents aimed at the Instagram and Twitter apps.
 * The saveTo methods copy an image or video into the public MediaStore collections.
 */
package jp.co.cymefen.util

import timber.log.Timber
import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import app.extension.showFormattedToast
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.res.ResourceIds

object ShareHelper {

    private fun getShareDirPath(context: Context): String {
        // This is the same folder as the "/share/" path built in saveBitmapForShare, so clearing
        // it removes shared images and videos alike.
        return context.externalCacheDir?.path + File.separator + "share"
    }

    private fun isAppInstalled(context: Context, packageName: String): Boolean {
        return try {
            // Android 13 added the ApplicationInfoFlags overload, and older versions take int
            // flags. From Android 11, a package that is not visible to this app also raises
            // NameNotFoundException, so it reads as not installed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(0L))
            } else {
                context.packageManager.getApplicationInfo(packageName, 0)
            }
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    // Writes the bitmap as a PNG into the share cache and exposes it through the FileProvider.
    private fun saveBitmapForShare(context: Context, bitmap: Bitmap): Uri? {
        val dirPath = context.externalCacheDir?.path + "/share/"
        val dir = File(dirPath)
        if (!dir.exists()) {
            dir.mkdir()
        }
        // Files are named by the current millisecond time, so each share writes a new file, which
        // stays until clearShareCache runs.
        val file = File(dirPath + System.currentTimeMillis() + ".png")
        try {
            FileOutputStream(file.toString()).use { stream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            }
        } catch (e: IOException) {
            Timber.d(e)
            return null
        }
        return try {
            // The authority must match a FileProvider whose paths cover the share folder.
            // Otherwise getUriForFile throws, and this method returns null.
            FileProvider.getUriForFile(context, "jp.co.cymefen.provider.share", file)
        } catch (e: Exception) {
            Timber.d(e)
            null
        }
    }

    /**
     * Only the path is returned; whoever writes the video creates the file. Keeping it in the
     * share folder lets shareVideo get a FileProvider URI for it.
     */
    fun createVideoFile(context: Context): File {
        val dirPath = getShareDirPath(context)
        val dir = File(dirPath)
        if (!dir.exists()) {
            dir.mkdir()
        }
        return File(dirPath + File.separator + System.currentTimeMillis() + ".mp4")
    }

    fun isFacebookInstalled(context: Context): Boolean {
        return isAppInstalled(context, "com.facebook.katana")
    }

    fun isInstagramInstalled(context: Context): Boolean {
        return isAppInstalled(context, "com.instagram.android")
    }

    // Storage permissions are only required before Android 10.
    fun hasStoragePermission(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (!PermissionHelper.arePermissionsGranted(context, PermissionHelper.storagePermissions)) {
                return false
            }
        }
        return true
    }

    fun isTwitterInstalled(context: Context): Boolean {
        return isAppInstalled(context, "com.twitter.android")
    }

    fun clearShareCache(context: Context) {
        File(getShareDirPath(context)).deleteRecursively()
    }

    fun saveBitmapToLocalStorage(context: Context, bitmap: Bitmap): Boolean {
        // The file is named mapapp_, then the local time as 14 digits running from year to second,
        // then .jpg.
        val fileName = String.format(
            "mapapp_%s.jpg",
            SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
        )
        val directory = Environment.DIRECTORY_PICTURES
        val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val stream: OutputStream
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 the image is inserted into MediaStore under Pictures, using the
            // display-name, MIME-type and relative-path columns, and written through the returned
            // URI. A null row or a null stream returns false.
            val values = ContentValues()
            values.put("_display_name", fileName)
            values.put("mime_type", "image/jpeg")
            values.put("relative_path", directory)
            val resolver = context.contentResolver
            val uri = resolver.insert(contentUri, values) ?: return false
            stream = resolver.openOutputStream(uri) ?: return false
        } else {
            // Before Android 10 the JPEG is written straight into the public Pictures directory,
            // which needs the permission checked by hasStoragePermission. A failure to open the
            // file throws to the caller instead of returning false.
            val absolutePath = Environment.getExternalStoragePublicDirectory(directory).absolutePath
            val file = File(absolutePath, fileName)
            stream = FileOutputStream(file)
        }
        stream.use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        // The result of compress is not checked, so true only means the stream was opened and
        // closed.
        return true
    }

    // Copies the video into the shared media store; the entry stays pending until the copy is done.
    fun saveVideoToLocalStorage(context: Context, file: File): Boolean {
        val values = ContentValues()
        val currentTimeMillis = System.currentTimeMillis()
        values.put("title", file.name)
        // date_added is stored in seconds, hence the division of the millisecond clock.
        values.put("date_added", (currentTimeMillis / 1000).toInt())
        values.put("mime_type", "video/mp4")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put("is_pending", 1)
        }
        var resolver: ContentResolver? = null
        var uri: Uri? = null
        try {
            resolver = context.contentResolver
            // A null insert result or a null descriptor throws from !!, and the catch below
            // returns false. Any row already inserted is deleted there, so no empty or pending
            // entry is left.
            uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)!!
            val descriptor = resolver.openFileDescriptor(uri, "w")!!
            // The descriptor is closed by its use block; the stream's use block has already closed
            // the underlying file descriptor.
            descriptor.use {
                val inputStream = FileInputStream(file)
                inputStream.use { input ->
                    val outputStream = FileOutputStream(descriptor.fileDescriptor)
                    outputStream.use { output ->
                        input.copyTo(output)
                    }
                }
            }
        } catch (e: Exception) {
            if (uri != null && resolver != null) {
                resolver.delete(uri, null, null)
            }
            Timber.e(e)
            return false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Clearing is_pending makes the finished video visible to other apps. The update also
            // writes the other columns still held in values.
            values.put("is_pending", 0)
            resolver.update(uri, values, null, null)
        }
        return true
    }

    /**
     * With a null bitmap, the dialog shares only the hashtag and attaches no photo.
     */
    fun shareImageToFacebook(activity: Activity, hash: String, bitmap: Bitmap?) {
        val hashtag = ShareHashtag.Builder().setHashtag(hash).build()
        val builder = SharePhotoContent.Builder().setShareHashtag(hashtag)
        if (bitmap != null) {
            builder.addPhoto(SharePhoto.Builder().setBitmap(bitmap).build())
        }
        ShareDialog.show(activity, builder.build())
    }

    fun shareToInstagramStory(activity: Activity, bitmap: Bitmap) {
        val uri = saveBitmapForShare(activity, bitmap)
        val intent = Intent("com.instagram.share.ADD_TO_STORY")
        // The Facebook app id goes in source_application. FLAG_GRANT_READ_URI_PERMISSION lets the
        // story activity read the FileProvider URI.
        intent.putExtra("source_application", activity.getString(ResourceIds.facebook_app_id))
        intent.setDataAndType(uri, "image/jpeg")
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        // If no activity handles the story action, the instagram_not_installed message is shown
        // through showFormattedToast instead.
        if (activity.packageManager.resolveActivity(intent, 0) != null) {
            activity.startActivityForResult(intent, 0)
            return
        }
        activity.showFormattedToast(ResourceIds.instagram_not_installed, 0)
    }

    fun shareLinkToFacebook(activity: Activity, hash: String, link: String) {
        val hashtag = ShareHashtag.Builder().setHashtag(hash).build()
        val content = ShareLinkContent.Builder()
            .setShareHashtag(hashtag)
            .setContentUrl(Uri.parse(link))
            .build()
        ShareDialog.show(activity, content)
    }

    fun shareVideo(activity: Activity, videoFile: File, text: String) {
        // videoFile must lie in a folder the share FileProvider covers, such as one from
        // createVideoFile. Otherwise getUriForFile throws, and nothing here catches it.
        val uri = FileProvider.getUriForFile(activity.baseContext, "jp.co.cymefen.provider.share", videoFile)
        ShareCompat.IntentBuilder(activity)
            .setStream(uri)
            .setType("video/mp4")
            .setText(text)
            .setChooserTitle(ResourceIds.share)
            .startChooser()
    }

    fun shareText(activity: Activity, text: String) {
        ShareCompat.IntentBuilder(activity)
            .setText(text)
            .setType("text/plain")
            .startChooser()
    }

    fun shareImage(context: Context, text: String, bitmap: Bitmap) {
        val uri = saveBitmapForShare(context, bitmap)
        // The chooser receives the text together with the PNG written by saveBitmapForShare.
        ShareCompat.IntentBuilder(context)
            .setText(text)
            .setStream(uri)
            .setType("image/png")
            .startChooser()
    }

    // Opens the Twitter composer activity directly when it can be found.
    fun shareToTwitter(context: Context, text: String, bitmap: Bitmap?) {
        val intent = Intent("android.intent.action.SEND")
        intent.putExtra("android.intent.extra.TEXT", text)
        if (bitmap != null) {
            // If saving the image fails, a message is shown but the text is still sent.
            val uri = saveBitmapForShare(context, bitmap)
            if (uri != null) {
                intent.putExtra("android.intent.extra.STREAM", uri)
            } else {
                context.showFormattedToast(ResourceIds.image_save_failed, 0)
            }
        }
        intent.type = "text/plain"
        // Lists the activities that accept a plain-text SEND and starts the first one whose
        // package starts with com.twitter.android and whose class name contains "composer" in any
        // case. If none matches, nothing is started and no message is shown.
        val list = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        for (info in list) {
            val packageName = info.activityInfo.packageName
            if (!packageName.startsWith("com.twitter.android")) {
                continue
            }
            val name = info.activityInfo.name
            if (name.lowercase(Locale.ROOT).contains("composer")) {
                val activityInfo = info.activityInfo
                intent.setClassName(activityInfo.packageName, activityInfo.name)
                context.startActivity(intent)
                break
            }
        }
    }
}
