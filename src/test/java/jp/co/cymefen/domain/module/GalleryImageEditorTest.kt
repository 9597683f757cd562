/*
 * Fills a Robolectric media store through TableProvider and takes GalleryImageEditor through its
 * calls in order. getAlbumList returns the counts. setup takes the images uploaded already and a
 * bucket. loadNext then runs while hasMore stays true. A second setup starts the paging again from
 * the first picture and marks the given upload as selected.
 */
package jp.co.cymefen.domain.module

import android.content.ContentValues
import android.provider.MediaStore
import android.provider.MediaStore.Images.ImageColumns
import jp.co.cymefen.data.repository.GalleryImageRepository
import jp.co.cymefen.data.repository.TableProvider
import jp.co.cymefen.domain.entity.Album
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Picking pictures from the device's gallery (its media store): the albums, a bucket page by page,
 * and a picture uploaded already shown selected.
 */
@RunWith(RobolectricTestRunner::class)
class GalleryImageEditorTest {
    private val app = RuntimeEnvironment.getApplication()
    private val editor = GalleryImageEditor(GalleryImageRepository(app))

    /** 40 pictures of a trip, a second apart from 1000 s, and 2 of home later. */
    @Before
    fun fillTheGallery() {
        // TableProvider must be registered under the media store authority before any picture is
        // inserted, so that the inserts and the repository's queries both reach it.
        Robolectric.setupContentProvider(TableProvider::class.java, MediaStore.AUTHORITY)
        (0 until 40).forEach { picture("trip", "Trip", 1000L + it) }
        (0 until 2).forEach { picture("home", "Home", 5000L + it) }
    }

    @Test
    fun listsTheAlbumsAndPagesThroughABucketWithTheUploadedPictureSelected() = runBlocking {
        // The period from 1000 to 1009 s covers the first ten trip pictures, hence the count of
        // 10; the all album counts 42.
        val albums = editor.getAlbumList(1000L, 1009L)
        assertEquals(
            listOf("edit_select_images_button_limited_period" to 10, "edit_select_images_button_all" to 42, "Home" to 2, "Trip" to 40),
            albums.map { it.bucketDisplayName to it.count },
        )

        editor.setup(listOf(), Album.AlbumType.Bucket("trip"))
        // Pages run newest first, so the first picture is the last trip picture, taken at 1039 s.
        val firstPage = editor.loadNext()
        assertEquals(true to 1039L, editor.hasMore to firstPage.first().takenAt)
        // The second page holds the last 4 of the 40 trip pictures, so a page here is 36 long.
        assertEquals(false to 4, editor.loadNext().let { editor.hasMore to it.size })

        // The fourth picture of the first page, passed as already uploaded, comes back at the same
        // place, selected and uploaded, as the one selected image.
        editor.setup(listOf(firstPage[3].toImage()), Album.AlbumType.Bucket("trip"))
        val again = editor.loadNext()
        assertEquals(listOf(3), again.indices.filter { again[it].isSelected && again[it].isUploaded })
        assertEquals(1, editor.getSelectedImageCount())
    }

    private fun picture(bucketId: String, bucket: String, takenAt: Long) {
        app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(ImageColumns.BUCKET_ID, bucketId)
            put(ImageColumns.BUCKET_DISPLAY_NAME, bucket)
            // DATE_TAKEN is in milliseconds, so the seconds that the tests use are multiplied by
            // 1000.
            put(ImageColumns.DATE_TAKEN, takenAt * 1000)
            put(ImageColumns.ORIENTATION, 0)
            // The bytes column gives each picture content of its own.
            put("bytes", "picture taken at $takenAt".toByteArray())
        })
    }
}
