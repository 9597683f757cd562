/*
 * Checks LayerBinder.BindDefaults.bindToWithDefaults with a binder that only records the position
 * it is handed. With 2 as the fourth argument the binder gets null, and with 0 it gets the given
 * position. A non-null fifth argument throws UnsupportedOperationException.
 */
package app.style.spec

import com.mapbox.maps.LayerPosition
import com.mapbox.maps.MapboxStyleManager
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class LayerBinderTest {

    @Test
    fun omittedPositionBindsWithNullAndMarkersAreRefused() {
        val positions = mutableListOf<LayerPosition?>()
        // The list keeps the positions in call order, so index 0 belongs to the first call and
        // index 1 to the second.
        val binder = LayerBinder { _: MapboxStyleManager?, position: LayerPosition? -> positions += position }
        val position = LayerPosition("base-layer", null, null)

        LayerBinder.BindDefaults.bindToWithDefaults(binder, null, position, 2, null)
        LayerBinder.BindDefaults.bindToWithDefaults(binder, null, position, 0, null)
        assertNull(positions[0])
        assertSame(position, positions[1])

        try {
            LayerBinder.BindDefaults.bindToWithDefaults(binder, null, position, 0, Any())
            throw AssertionError("markers were accepted")
        } catch (expected: UnsupportedOperationException) {
        }
    }
}
