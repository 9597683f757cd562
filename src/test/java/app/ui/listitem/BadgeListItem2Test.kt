/*
 * Checks which text BadgeAcquisitionCondition.describeEligiblePeriod picks for the four
 * combinations of eligibleFrom and eligibleUntil. Each expected string is built the same way: the
 * badge's own period text, or the no-period label, is placed into eligiblePeriodFormat. When only
 * one bound is set, a space and the matching suffix resource follow.
 */
package app.ui.listitem

import app.format.eligibilityRangeText
import app.format.eligibleFromText
import app.format.eligibleUntilText
import app.res.ResourceIds
import jp.co.cymefen.domain.entity.Badge
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The badge detail's condition row: which eligibility period it describes. */
@RunWith(RobolectricTestRunner::class)
class BadgeListItem2Test {
    private val context = RuntimeEnvironment.getApplication()

    private fun period(badge: Badge) = BadgeListItem2.BadgeAcquisitionCondition(badge).describeEligiblePeriod(context)

    private fun format(text: String) = context.getString(ResourceIds.eligiblePeriodFormat, text)

    @Test
    fun describesTheRangeOrTheOneBoundWithItsSuffixOrNoPeriod() {
        // The timestamps are only two distinct instants with from before until. The expected text
        // comes from the same formatters, so the test checks the choice of branch, not the date
        // format.
        val both = Badge(eligibleFrom = 1_700_000_000, eligibleUntil = 1_710_000_000)
        assertEquals(format(both.eligibilityRangeText()), period(both))

        val until = Badge(eligibleUntil = 1_710_000_000)
        assertEquals(format(until.eligibleUntilText()) + " " + context.getString(ResourceIds.eligibleUntilSuffix), period(until))

        val from = Badge(eligibleFrom = 1_700_000_000)
        assertEquals(format(from.eligibleFromText()) + " " + context.getString(ResourceIds.eligibleFromSuffix), period(from))

        // A badge with neither bound uses the no-period label and no suffix.
        assertEquals(format(context.getString(ResourceIds.noEligiblePeriodLabel)), period(Badge()))
    }
}
