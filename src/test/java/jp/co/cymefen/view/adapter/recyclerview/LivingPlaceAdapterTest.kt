/*
 * One Robolectric test of LivingPlaceAdapter, which flattens a country's regions and their
 * prefectures into typed rows, reports prefecture taps through its Callback and shows the current
 * choice in its main header. The test checks the view type sequence, taps one prefecture row twice
 * to show a repeated choice is reported once, and then binds the header to read the chosen name
 * back.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import jp.co.cymefen.domain.entity.Country
import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.domain.entity.Region
import jp.co.cymefen.view.viewholder.LivingPlaceHeadViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LivingPlaceAdapterTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun listsRegionsWithTheirPrefecturesAndReportsEachNewSelectionOnce() {
        val selections = mutableListOf<Prefecture?>()
        // Only selection changes are recorded; the location button callback is left empty.
        val adapter = LivingPlaceAdapter(object : LivingPlaceAdapter.Callback {
            override fun onClickLocationButton() {}
            override fun onSelectedItemChanged(prefecture: Prefecture?) { selections += prefecture }
        })
        val tokyo = Prefecture(13, "Tokyo")
        val kanto = Region(3, "Kanto", arrayListOf(Prefecture(8, "Ibaraki"), tokyo))
        val kinki = Region(5, "Kinki", arrayListOf(Prefecture(26, "Kyoto")))
        adapter.addAll(listOf(Country(1, "Japan", arrayListOf(kanto, kinki))), false)

        // main header, then each region's header followed by its prefectures
        assertEquals(listOf(0, 1, 2, 2, 1, 2), (0 until adapter.itemCount).map { adapter.getItemViewType(it) })

        val parent = FrameLayout(activity)
        // View type 2 is the prefecture row; position 3 is Tokyo, after header 0, Kanto 1 and
        // Ibaraki 2.
        val tokyoRow = adapter.onCreateViewHolder(parent, 2)
        adapter.onBindViewHolder(tokyoRow, 3)
        tokyoRow.itemView.performClick()
        // The second tap picks the same prefecture again, so selections still holds a single
        // entry.
        tokyoRow.itemView.performClick()
        assertEquals(listOf<Prefecture?>(tokyo), selections)
        // A distinct Prefecture object with Tokyo's id and name also gives false, so the match is
        // not by object identity alone.
        assertEquals(false, adapter.select(Prefecture(13, "Tokyo")))

        val header = adapter.onCreateViewHolder(parent, 0) as LivingPlaceHeadViewHolder
        adapter.onBindViewHolder(header, 0)
        // With Tokyo chosen, the header shows its name and hides locationLayout.
        assertEquals("Tokyo", header.text.text.toString())
        assertEquals(View.GONE, header.locationLayout.visibility)
    }
}
