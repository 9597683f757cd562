package jp.co.cymefen.data.repository

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import jp.co.cymefen.domain.entity.Image
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The photos shown as pins in the 3D replay of an activity: each image's thumbnail is downloaded
 * and decoded, one bitmap per image in the order given.
 */
class ThreeDimensionReplayRepository(context: Context) {

    private val client = OkHttpClient()

    private fun fetch(image: Image): Bitmap {
        val url = image.thumbUrl ?: image.mediumUrl
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val bytes = response.takeIf { it.isSuccessful }?.body?.bytes()
                ?: throw IOException("Image ${image.id}: HTTP ${response.code}")
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: throw IOException("Image ${image.id}: not an image")
        }
    }

    suspend fun fetchImageBitmaps(images: List<Image>): List<Bitmap> = withContext(Dispatchers.IO) {
        images.map { fetch(it) }
    }

    fun fetchImageBitmapsRx(images: List<Image>): Single<List<Bitmap>> = Single.fromCallable { images.map { fetch(it) } }

    /** Cancels the downloads under way; their fetch fails. */
    fun cancelFetchingImageBitmaps() {
        client.dispatcher.cancelAll()
    }
}
