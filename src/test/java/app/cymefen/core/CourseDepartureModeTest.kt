/*
 * Checks three things about CourseDepartureMode: each mode comes back from fromInt given its own
 * getIndex and has a non-empty label, the labels make four distinct strings, and fromInt(4) throws
 * IllegalStateException instead of returning a mode.
 */
package app.cymefen.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CourseDepartureModeTest {

    @Test
    fun storedIndexRoundTripsAndEachModeHasItsLabel() {
        val context = RuntimeEnvironment.getApplication()
        CourseDepartureMode.values().forEach {
            assertEquals(it, CourseDepartureMode.fromInt(it.getIndex()))
            assertTrue(context.getString(it.getLabelRes()).isNotEmpty())
        }
        assertEquals(4, CourseDepartureMode.values().map { context.getString(it.getLabelRes()) }.toSet().size)
        assertThrows(IllegalStateException::class.java) { CourseDepartureMode.fromInt(4) }
    }
}
