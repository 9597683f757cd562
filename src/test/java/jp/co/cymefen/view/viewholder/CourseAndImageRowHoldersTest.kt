/*
 * Robolectric tests that inflate two list row holders into a FrameLayout owned by a started
 * Activity, call render with fixed values, and read texts and visibility back through each
 * holder's binding. The course summary holder is rendered twice, so the second render has to
 * replace the distance value and unit that the first one set. The grid test also clicks a slot and
 * records the index that reaches the item's callback.
 */
package jp.co.cymefen.view.viewholder

import android.view.View
import android.widget.FrameLayout
import com.squareup.picasso.Picasso
import jp.co.cymefen.domain.entity.Image
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The course summary and the landscape grid, whose bindings were written: what each shows. */
@RunWith(RobolectricTestRunner::class)
class CourseAndImageRowHoldersTest {
    /**
     * Each test instance builds its own Activity, and the holders inflate into parent with that
     * Activity's context.
     */
    private val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
    private val parent = FrameLayout(activity)

    @Test
    fun courseSummaryShowsMetresBelowAKilometreAndFlooredKilometresAbove() {
        val holder = CourseSummaryViewHolder(parent)
        // 3900 seconds is 65 minutes, which is expected as "01:05". 850.7 metres is below 1000, so
        // it stays in metres and the fraction is dropped.
        holder.render(3900, 850.7, 12, 3)
        val content = holder.binding.includedContent
        assertEquals("01:05", content.durationText.text.toString())
        assertEquals("850", content.distanceValueText.text.toString())
        assertEquals("m", content.distanceUnitText.text.toString())
        assertEquals("12", content.firstValueText.text.toString())
        assertEquals("3", content.secondValueText.text.toString())
        // 1999.0 m is 1.999 km, which is expected as "1.9". The value is floored, not rounded up
        // to "2.0".
        holder.render(0, 1999.0, 0, 0)
        assertEquals("1.9", content.distanceValueText.text.toString())
        assertEquals("km", content.distanceUnitText.text.toString())
    }

    @Test
    fun landscapeGridShowsOneSlotPerImageAndHandsTheSlotOn() {
        // Picasso throws if a singleton is already set in the process, so that failure is
        // swallowed.
        runCatching { Picasso.setSingletonInstance(Picasso.Builder(activity).build()) }
        val slots = mutableListOf<Int>()
        val holder = LandscapeViewHolder(parent)
        holder.render(object : LandscapeViewHolder.Item {
            override val images = listOf(Image(id = 1, mediumUrl = "https://example.org/1.jpg"), Image(id = 2, mediumUrl = "https://example.org/2.jpg"))
            override val onItemClick: (Int) -> Unit = { slots += it }
        })
        assertEquals(View.VISIBLE, holder.binding.firstItem.root.visibility)
        assertEquals(View.VISIBLE, holder.binding.secondItem.root.visibility)
        // The unused third slot is INVISIBLE, not GONE, so it keeps its space, while the second
        // row is GONE because no image reaches it.
        assertEquals(View.INVISIBLE, holder.binding.thirdItem.root.visibility)
        assertEquals(View.VISIBLE, holder.binding.row1.visibility)
        assertEquals(View.GONE, holder.binding.row2.visibility)
        // Clicking the second slot hands on index 1, so slots are counted from zero.
        holder.binding.secondItem.image.performClick()
        assertEquals(listOf(1), slots)
    }
}
