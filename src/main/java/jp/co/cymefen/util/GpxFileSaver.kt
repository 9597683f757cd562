/*
 * Handles a downloaded GPX response. getFileNameFromResponse takes a file name from the
 * Content-Disposition header, and writeResponseBody copies the body into a content URI the caller
 * chose.
 */
package jp.co.cymefen.util

import android.content.ContentResolver
import android.net.Uri

import java.io.FileOutputStream
import java.net.URLDecoder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody

import retrofit2.Response

object GpxFileSaver {
    suspend fun getFileNameFromResponse(bodyResponse: Response<*>): String {
        val disposition = bodyResponse.headers()["Content-Disposition"].orEmpty()
        // Expects the filename*=UTF-8''<encoded> form. The greedy match runs to the last .gpx, and
        // a missing header or no match leaves an empty name.
        val regex = "filename\\*=UTF-8.*\\.gpx".toRegex()
        val fileNameUrlEncoded = regex.find(disposition)?.value?.replace("filename*=UTF-8''", "").orEmpty()
        // Decoding runs on the IO dispatcher, and colons become underscores after decoding.
        val url: String = withContext(Dispatchers.IO) { URLDecoder.decode(fileNameUrlEncoded, "UTF-8") }
        return url.replace(":", "_")
    }

    fun writeResponseBody(contentResolver: ContentResolver, uri: Uri, responseBody: ResponseBody) {
        val bufferSize = 200 * 1024
        val bytes = ByteArray(bufferSize)
        // Mode "w" opens the target for writing. use closes both the descriptor and the stream,
        // even when a read or write throws.
        contentResolver.openFileDescriptor(uri, "w").use { parcelFileDescriptor ->
            FileOutputStream(parcelFileDescriptor?.fileDescriptor).use { fileOutputStream ->
                while (true) {
                    // Copies in 200 KiB chunks until read returns -1 at end of stream.
                    val readBytes = responseBody.byteStream().read(bytes)

                    if (readBytes == -1) {
                        break
                    }

                    fileOutputStream.write(bytes, 0, readBytes)
                }

                fileOutputStream.flush()
            }
        }
    }
}
