/*
 * Feeds list items through submitList, idles the main looper so the submitted list is in place,
 * then creates, binds and clicks rows by hand to check the values two selection adapters report.
 * Each adapter's view type comes from getItemViewType, so the concrete holder class checked for
 * each position follows from the item kind at that position. The insurance adapter reports only a
 * product id, while the rescue adapter reports an id with the checked state the tap leads to.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import app.ui.listitem.InsuranceItem
import app.ui.listitem.RescueSupportListItem
import jp.co.cymefen.domain.entity.response.PopularInsuranceProduct
import jp.co.cymefen.domain.entity.response.RescueSupportProduct
import jp.co.cymefen.view.viewholder.CheckboxViewHolder
import jp.co.cymefen.view.viewholder.RadioViewHolder
import jp.co.cymefen.view.viewholder.SpaceViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelectListAdaptersTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val parent = FrameLayout(activity)

    @Test
    fun aTappedInsuranceReportsItsProductId() {
        val chosen = mutableListOf<Long>()
        // The lambda receives the chosen product's id as a Long.
        val adapter = InsuranceNameSelectAdapter { chosen += it }
        // Position 0 is a space item and position 1 the product row; the two item kinds get
        // different view types.
        adapter.submitList(listOf(InsuranceItem.InsuranceSpaceItem(8), InsuranceItem.InsuranceNameItem(PopularInsuranceProduct(21, "Mountain cover"), isSelected = false)))
        // submitList results are only read after the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle()

        // The space row is checked only for its holder type and is never bound.
        assertTrue(adapter.onCreateViewHolder(parent, adapter.getItemViewType(0)) is SpaceViewHolder)
        val row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1)) as RadioViewHolder
        adapter.onBindViewHolder(row, 1)
        assertEquals("Mountain cover", row.binding.labelText.text.toString())
        // A tap on contentLayout reports id 21 even though the item was submitted as not selected.
        row.binding.contentLayout.performClick()
        assertEquals(listOf(21L), chosen)
    }

    @Test
    fun aTappedRescueServiceReportsItsIdWithTheStateItTogglesTo() {
        val taps = mutableListOf<Pair<Long, Boolean>>()
        // The callback receives the product id and the checked state the tap produces.
        val adapter = RescueSupportServiceSelectAdapter { id, checked -> taps += id to checked }
        adapter.submitList(listOf(
            RescueSupportListItem.RescueSupportItem(RescueSupportProduct(3, "Helicopter"), isChecked = true),
            RescueSupportListItem.RescueSupportItem(RescueSupportProduct(4, "Search party"), isChecked = false),
        ))
        shadowOf(Looper.getMainLooper()).idle()

        // Both rows are created, bound and tapped in turn, so taps records them in position order.
        for (position in 0..1) {
            val row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position)) as CheckboxViewHolder
            adapter.onBindViewHolder(row, position)
            row.binding.container.performClick()
        }
        // Each tap reports the opposite of the item's isChecked: product 3 goes from true to false
        // and product 4 from false to true.
        assertEquals(listOf(3L to false, 4L to true), taps)
    }
}
