/*
 * Checks BitmapHelper.createBitmapSingle against a real 40 by 40 red PNG written to the cache
 * directory and loaded by a freshly built Picasso. The Single emits the given id paired with the
 * decoded bitmap, and an empty path ends in an error instead of a value.
 */
package jp.co.cymefen.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.squareup.picasso.Picasso
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BitmapHelperTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun anImageIsLoadedWithItsId() {
        val file = File(context.cacheDir, "red.png")
        file.outputStream().use {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val picasso = Picasso.Builder(context).build()

        // The 10f argument leaves the decoded size at 40 by 40. blockingGet waits on the test
        // thread while the work runs on an io thread.
        val (id, bitmap) = BitmapHelper.createBitmapSingle(picasso, 7L, "file://${file.path}", 10f)
            .subscribeOn(Schedulers.io()).blockingGet()

        assertEquals(7L, id)
        assertEquals(40, bitmap.width)
        assertEquals(40, bitmap.height)
    }

    @Test
    fun noPathIsAnError() {
        // materialize turns the failure into a Notification, so blockingGet returns it instead of
        // throwing, and only its error's type is checked.
        val error = BitmapHelper.createBitmapSingle(Picasso.Builder(context).build(), 7L, "", 10f)
            .subscribeOn(Schedulers.io()).materialize().blockingGet().error
        assertTrue(error is RuntimeException)
    }
}
