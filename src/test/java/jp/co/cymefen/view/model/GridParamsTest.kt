/*
 * Checks GridParamsProviderFactory's two- and three-column cell widths and margins,
 * PhotoGridParamsCreator's cell sizes and root padding, and LocationZoom's radius and area tests.
 * The mdpi, 360dp-wide configuration makes one dp one pixel, so the expected margins read directly
 * as pixels.
 */
package jp.co.cymefen.view.model

import android.location.Location
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The grid cells' sizes and margins that the lists lay their rows out by, and the map's search area. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class GridParamsTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Flattens each cell's margins to left, top, right and bottom for a single comparison.
     */
    private fun List<GridParams>.margins() = map { listOf(it.left, it.top, it.right, it.bottom) }

    @Test
    fun twoAndThreeColumnGridsSplitTheInnerGutterAndHalveTheFirstRowsTop() {
        val provider = GridParamsProviderFactory(context).create(marginH = 16, marginV = 24)
        val two = List(3) { provider.getTwoGridParams(it) }
        // 156 is the 360 width less 16 on each outer side and 16 between the columns, halved.
        assertEquals((360 - 48) / 2, two[0].contentWidth)
        // Outer sides take the full 16 and inner sides half the gutter, 8; first-row tops take 12,
        // half of 24, and later rows take the full 24.
        assertEquals(listOf(listOf(16, 12, 8, 0), listOf(8, 12, 16, 0), listOf(16, 24, 8, 0)), two.margins())

        val three = List(4) { provider.getThreeGridParams(it) }
        assertEquals(listOf(listOf(16, 12, 5, 0), listOf(10, 12, 10, 0), listOf(5, 12, 16, 0), listOf(16, 24, 5, 0)), three.margins())
    }

    @Test
    fun photoGridGivesTheThirdColumnTheRestAndPadsTheRootByTheGaps() {
        // 100px less two 1px gaps: two columns of 32 and the rest, 34, in the third
        val params = PhotoGridParamsCreator(context, 100).getParams(2)
        // Index 2 is the third column: width 34, height 32, and no right or top margin.
        assertEquals(listOf(34, 32, 0, 0), listOf(params.contentWidth, params.contentHeight, params.right, params.top))

        val root = FrameLayout(context).apply { layoutParams = android.view.ViewGroup.LayoutParams(0, 0) }
        val cell = PhotoGridParamsCreator(context, 100).getParams(3)
        // Index 3 starts the second row; apply pads the root by the 1-pixel gaps on top and right
        // and sizes it to 32 plus one gap, 33.
        cell.apply(root, root)
        assertEquals(listOf(0, 1, 1), listOf(root.paddingLeft, root.paddingTop, root.paddingRight))
        assertEquals(32 + 1, root.layoutParams.width)
        assertEquals(32 + 1, root.layoutParams.height)
    }

    @Test
    fun aSearchAreaIsLeftOnAnotherRadiusOrBeyondHalfOfIt() {
        fun at(lat: Double) = Location("test").apply { latitude = lat; longitude = 139.0 }
        val area = LocationZoom(at(35.0), 12.0)
        // Zoom 12 gives a 20 km radius.
        assertEquals(20, area.radiusKm)
        // 0.05 degrees of latitude is about 5.6 km, under half of 20 km, so the area holds; 0.2
        // degrees, about 22 km, leaves it, and zoom 10 at the same point leaves it too.
        assertFalse(area.isOutRange(LocationZoom(at(35.05), 11.0)))
        assertTrue(area.isOutRange(LocationZoom(at(35.2), 11.0)))
        assertTrue(area.isOutRange(LocationZoom(at(35.0), 10.0)))
        assertTrue(area.isViewingCurrentLocation(at(35.05)))
        assertFalse(area.isViewingCurrentLocation(at(35.2)))
    }
}
