/*
 * Checks how the Coil request factory turns an image request and a target size into decode
 * options, and which drawable an error result shows. The factory is built on a real image loader
 * and system callbacks over Robolectric's application, so taking the shadowed connectivity offline
 * changes what it decides.
 */
package app.image.request

import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import app.image.util.SystemCallbacks
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size
import coil.transform.CircleCropTransformation
import coil.util.DebugLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RequestFactoryTest {

    private val context = RuntimeEnvironment.getApplication()
    private val factory = RequestFactory(ImageLoader(context), SystemCallbacks(context), DebugLogger())

    /**
     * Each request asks for RGB_565, allows it and fills. Each test can then see where the factory
     * keeps these choices and where it overrides them.
     */
    private fun request() = ImageRequest.Builder(context).data("https://hikingapp.example/a.png")
        .bitmapConfig(Bitmap.Config.RGB_565).allowRgb565(true).scale(Scale.FILL)

    @Test
    fun optionsFollowTheRequestWhereTheyMay() {
        // With no transformation and both sides known, the request's config, scale and RGB_565
        // choice pass through unchanged.
        val options = factory.createOptions(request().build(), Size(200, 100))
        assertEquals(Bitmap.Config.RGB_565, options.config)
        assertEquals(Scale.FILL, options.scale)
        assertTrue(options.allowRgb565)
        assertEquals(CachePolicy.ENABLED, options.networkCachePolicy)

        // A transformation draws in ARGB_8888 and rules out RGB_565; an unknown side fits.
        val transformed = factory.createOptions(
            request().transformations(CircleCropTransformation()).build(), Size(Dimension.Undefined, Dimension(100)))
        assertEquals(Bitmap.Config.ARGB_8888, transformed.config)
        assertFalse(transformed.allowRgb565)
        // With the width undefined, the factory fits instead of filling.
        assertEquals(Scale.FIT, transformed.scale)

        // Offline, the network is not asked.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertEquals(CachePolicy.DISABLED, factory.createOptions(request().build(), Size(200, 100)).networkCachePolicy)
    }

    @Test
    fun anUnfulfillableRequestShowsItsFallback() {
        val fallback = ColorDrawable(1)
        val error = ColorDrawable(2)
        val request = request().fallback(fallback).error(error).build()

        // A RequestException picks the fallback drawable, while any other exception picks the
        // error drawable.
        assertSame(fallback, factory.createErrorResult(request, RequestException("no data")).drawable)
        assertSame(error, factory.createErrorResult(request, IllegalStateException()).drawable)
    }
}
