package jp.co.cymefen.data.repository

import jp.co.cymefen.domain.entity.request.ImagePost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An image is uploaded with its bytes and when it was taken, then read back by its id, as the
 * image upload does before it caches the image by its hash.
 */
@RunWith(RobolectricTestRunner::class)
class ImageRepositoryTest {
    @get:Rule
    val server = ApiServerRule()

    @Test
    fun uploadedImageIsReadBackByItsId() = runBlocking {
        val images = ImageRepository(server.retrofit(rx = true))
        val uploaded = images.postImage(ImagePost(byteArrayOf(1, 2, 3), ImagePost.Meta(1_700_000_000L, "hash-1")))

        val read = images.getImage(uploaded.id)
        assertEquals("hash-1" to 1_700_000_000L, read.checkHash to read.takenAt)
    }
}
