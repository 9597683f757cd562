/*
 * Checks two layout helpers under a fixed 360 by 640 dp xxhdpi configuration, where one dp is
 * three pixels. applyTopEndLayout puts the Mapbox logo and attribution at the top end and the
 * scale bar at the top start, offset by the pixels given. hideDefaultWidgets turns off attribution
 * and the scale bar. setupCustomDialog moves a binding's root into a dialog sized to the screen
 * width less margins.
 */
package jp.co.cymefen.util

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scalebar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class MapAndDialogLayoutTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun mapOrnamentsGoToTheTopCorners() {
        val mapView = MapView(context)
        // The assertions below show that the first argument feeds the top margins and the second
        // the side margins, both in pixels.
        mapView.applyTopEndLayout(100, 64)

        assertEquals(Gravity.END or Gravity.TOP, mapView.logo.position)
        // 8dp at 3x plus the 100px given.
        assertEquals(124f, mapView.logo.marginTop)
        assertEquals(84f, mapView.logo.marginRight)
        assertEquals(124f, mapView.attribution.marginTop)
        assertEquals(Gravity.START or Gravity.TOP, mapView.scalebar.position)
        assertEquals(124f, mapView.scalebar.marginTop)
        // The scale bar's left margin is exactly the 64 px given, with no dp added.
        assertEquals(64f, mapView.scalebar.marginLeft)

        mapView.hideDefaultWidgets()
        assertFalse(mapView.attribution.enabled)
        assertFalse(mapView.scalebar.enabled)
        // After hiding, the logo's left margin is 48 px, which is 16 dp at this density.
        assertEquals(48f, mapView.logo.marginLeft)
    }

    @Test
    fun dialogsAreAsWideAsTheScreenLessTheMargins() {
        val content = FrameLayout(context)
        // A view that already has a parent cannot be added to another one. This case therefore
        // passes only if setupCustomDialog detaches the root first.
        FrameLayout(context).addView(content)
        val dialog = Dialog(context)
        // The binding factory ignores its three arguments and returns the prepared view as its
        // root.
        val binding = dialog.setupCustomDialog { _, _, _ -> ViewBinding { content } }

        // Taken from the parent that it had into the dialog's content.
        assertEquals(android.R.id.content, (binding.root.parent as View).id)
        // 360dp at 3x is 1080px, less 48dp (144px).
        assertEquals(936, dialog.window!!.attributes.width)
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, dialog.window!!.attributes.height)
    }
}
