/*
 * Checks LineLimitValidator's rule, including its exact messages, that minLines and maxLines are
 * both above zero with min not above max. Also checks that PixelMath.ceilToInt rounds toward
 * positive infinity.
 */
package ui.text

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class LineLimitValidatorTest {

    @Test
    fun lineLimitsMustBePositiveAndInOrder() {
        // Equal limits pass without throwing.
        LineLimitValidator.validateLineLimits(3, 3)
        val zero = assertThrows(IllegalArgumentException::class.java) { LineLimitValidator.validateLineLimits(0, 2) }
        assertEquals("both minLines 0 and maxLines 2 must be greater than zero", zero.message)
        // Positive limits in the wrong order fail with the ordering message.
        val reversed = assertThrows(IllegalArgumentException::class.java) { LineLimitValidator.validateLineLimits(4, 2) }
        assertEquals("minLines 4 must be less than or equal to maxLines 2", reversed.message)
    }

    @Test
    fun pixelsRoundUp() {
        assertEquals(3, PixelMath.ceilToInt(2.1f))
        // -2.9 rounds up to -2, toward positive infinity and not away from zero.
        assertEquals(-2, PixelMath.ceilToInt(-2.9f))
    }
}
