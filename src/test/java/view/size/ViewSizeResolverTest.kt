/*
 * Tests under Robolectric how a view's size is resolved: from fixed layout params less padding,
 * or, for a view not yet measured, only after a pre-draw pass. The second test starts resolution
 * undispatched so that it suspends at once, then measures, lays out and dispatches pre-draw before
 * checking that it finished.
 */
package view.size

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ViewSizeResolverTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun layoutSizeLessPaddingAndWrapContentAsOriginal() = runBlocking {
        val view = View(context)
        view.layoutParams = ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.setPadding(16, 0, 16, 0)

        // With padding subtracted, the width is 300 - 16 - 16 = 268; WRAP_CONTENT height gives
        // Dimension.Original rather than a number.
        assertEquals(Size(Dimension(268), Dimension.Original), RealViewSizeResolver(view, true).resolve())
        assertEquals(Size(Dimension(300), Dimension.Original), RealViewSizeResolver(view, false).resolve())
        assertTrue(Size(Dimension.Original, Dimension.Original).isOriginal)
        assertEquals(Size(20, 30), RealSizeResolver(Size(20, 30)).resolve())
    }

    @Test
    fun waitsForThePreDrawOfAnUnmeasuredView() {
        val parent = FrameLayout(context)
        val view = View(context)
        parent.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
        val size = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            RealViewSizeResolver(view, false).resolve()
        }
        // MATCH_PARENT inside a parent with no measure yet gives no size, so resolution must still
        // be suspended here.
        assertFalse(size.isCompleted)

        parent.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY))
        parent.layout(0, 0, 120, 80)
        view.viewTreeObserver.dispatchOnPreDraw()
        // Runs whatever the pre-draw dispatch posted to the main looper before completion is
        // checked.
        ShadowLooper.idleMainLooper()

        assertTrue(size.isCompleted)
        // The exact 120 by 80 specs pass straight through, since this view has no padding.
        assertEquals(Size(120, 80), runBlocking { size.await() })
    }
}
