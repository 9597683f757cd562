/*
 * Checks that CategoryListAdapter puts a headline row, view type 0, in front of its categories,
 * which use view type 1. The adapter shows nothing while it is empty, and addAll's flag decides
 * whether new categories are appended or replace the old ones. Because of the headline, category
 * positions are offset by one.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import app.res.ResourceIds
import app.res.ViewIds
import jp.co.cymefen.domain.entity.Category
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CategoryListAdapterTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun aHeadlineLeadsTheCategoriesAndATappedRowReportsItsCategory() {
        val tapped = mutableListOf<Category>()
        val adapter = CategoryListAdapter(activity, object : CategoryListAdapter.Callback {
            override fun onCategoryClicked(category: Category) { tapped += category }
        })
        // With no categories there is no headline row either.
        assertEquals(0, adapter.itemCount)

        val tents = Category(7, "Tents")
        adapter.addAll(listOf(Category(3, "Boots"), tents), false)
        // Two categories plus the headline.
        assertEquals(3, adapter.itemCount)
        assertEquals(listOf(0, 1, 1), (0 until 3).map { adapter.getItemViewType(it) })

        val parent = FrameLayout(activity)
        val header = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(header, 0)
        // The headline shows the categoryListHeadline string.
        assertEquals(activity.getString(ResourceIds.categoryListHeadline), header.itemView.findViewById<TextView>(ViewIds.titleTextView).text.toString())

        val row = adapter.onCreateViewHolder(parent, 1)
        // Position 2 is the second category, Tents, one past its list index because of the
        // headline.
        adapter.onBindViewHolder(row, 2)
        row.itemView.performClick()
        assertEquals(listOf(tents), tapped)

        // true replaces the list, so one category plus the headline gives 2.
        adapter.addAll(listOf(Category(9, "Stoves")), true)
        assertEquals(2, adapter.itemCount)
    }
}
