/*
 * Checks that ShareHelper.shareImage saves the bitmap in the external cache under share and starts
 * a chooser around a send intent. That intent carries the given text and a content URI of the
 * share provider. clearShareCache is then expected to delete the saved file.
 */
package jp.co.cymefen.util

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ShareHelperTest {

    @Test
    fun sharedImageIsSavedInTheShareCacheAndHandedOnThroughTheProvider() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ShareHelper.shareImage(activity, "summit", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))

        // The chooser itself is what gets started. The send intent travels inside it as
        // EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The typed getParcelableExtra overload needs API 33, so the older untyped call is used
        // with its deprecation warning suppressed.
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("summit", share.getStringExtra(Intent.EXTRA_TEXT))
        @Suppress("DEPRECATION")
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("jp.co.cymefen.provider.share", uri.authority)
        // The saved file is found from the URI's last path segment inside externalCacheDir/share,
        // which ties the provider's name for the file to the name on disk.
        val saved = File(activity.externalCacheDir, "share/" + uri.lastPathSegment)
        assertTrue(saved.length() > 0)

        ShareHelper.clearShareCache(activity)
        assertTrue(!saved.exists())
    }
}
