/*
 * Turns gallery images into uploaded server images: each is re-encoded as a rotated JPEG carrying
 * its EXIF data, posted with its capture time and check hash, then fetched back by ID. Results are
 * kept in a map keyed by check hash, so a repeat upload of the same hash returns the earlier
 * result. Batch uploads run concurrently, at most three at a time, and the semaphore and cache are
 * shared by every call on one instance.
 */
package jp.co.cymefen.domain.usecase

import android.content.Context
import jp.co.cymefen.data.repository.ImageRepository
import jp.co.cymefen.domain.entity.GalleryImage
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.request.ImagePost
import jp.co.cymefen.util.ExifImageUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

class ImageUploadUseCase(
    private val context: Context,
    private val imageRepository: ImageRepository
) {
    private val imageCache = HashMap<String?, Image>()
    private val uploadSemaphore = Semaphore(3)

    /**
     * Goes through a cached JPEG file named by the image ID, reads its bytes, then deletes the
     * file; unreadable bytes raise an exception.
     */
    private fun prepareImageBytes(image: GalleryImage): ByteArray {
        val exif = ExifImageUtils
        val processedBitmap = exif.loadRotatedBitmap(context, image.uri)
        val exifAttributes = exif.readExifData(context, image.uri)
        exif.saveJpegWithExif(context, processedBitmap, image.id.toString(), exifAttributes)
        val bytes = exif.readCachedJpegBytes(context, image.id.toString())
            ?: throw NullPointerException("Image byte is null")
        exif.deleteCachedJpeg(context, image.id.toString())
        return bytes
    }

    suspend fun copyImage(id: Long): Image {
        return imageRepository.copyImage(id)
    }

    suspend fun uploadImage(image: GalleryImage): Image {
        // A null check hash skips the cache; a hit returns without uploading again.
        image.checkHash?.let { imageCache[it] }?.let { return it }

        val imageBytes = prepareImageBytes(image)
        val meta = ImagePost.Meta(takenAt = image.takenAt, checkHash = image.checkHash)
        val imagePost = ImagePost(imageBytes, meta)
        val uploadedImage = imageRepository.postImage(imagePost)
        val loadedImage = imageRepository.getImage(uploadedImage.id)
        // Cached under the hash on the fetched image, not the one sent in the request.
        imageCache[loadedImage.checkHash] = loadedImage
        return loadedImage
    }

    /**
     * Each upload holds a permit, so with ten images only three run at once, and the callback
     * fires as each finishes, in completion order.
     */
    suspend fun uploadImages(images: List<GalleryImage>, onUploaded: ((Image) -> Unit)? = null): List<Image> = coroutineScope {
        val uploads = images
            .map { image ->
                async {
                    uploadSemaphore.withPermit {
                        uploadImage(image).also { onUploaded?.invoke(it) }
                    }
                }
            }
        try {
            uploads.awaitAll()
        } catch (e: CancellationException) {
            // 残りのアップロードを中断する
            uploads.forEach { it.cancel() }
            throw e
        }
    }

}
