/*
 * Robolectric tests of store rows, survey answers, the gear picker and the model course's day
 * header. Adapter-backed rows are made through bound(), which creates a holder for the position's
 * view type and binds it without laying out a list. The survey test does build a laid-out
 * RecyclerView so that its rows can take touch events. Callbacks append labels or ids to local
 * lists, so each test checks both what a row shows and the order in which its taps are logged and
 * opened.
 */
package jp.co.cymefen.view.viewholder

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIds
import app.res.ViewIds
import app.ui.listitem.StoreListItem
import app.ui.listitem.StoreListItem2
import jp.co.cymefen.domain.entity.Gear
import jp.co.cymefen.domain.entity.StoreCategory
import jp.co.cymefen.domain.entity.StoreProduct
import jp.co.cymefen.domain.entity.StoreTabSection
import jp.co.cymefen.domain.entity.SurveyAnswerOption
import jp.co.cymefen.domain.entity.SurveyQuestion
import jp.co.cymefen.domain.entity.response.StoreFeaturedSearchKeyword
import jp.co.cymefen.view.adapter.recyclerview.GearListAdapter
import jp.co.cymefen.view.adapter.recyclerview.StoreSearchAdapter
import jp.co.cymefen.view.adapter.recyclerview.SurveyQuestionOptionSingleAnswerAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The store tab's product carousel, ranking and search rows, the survey answers, the gear picker and the model course's day header. */
@RunWith(RobolectricTestRunner::class)
class StoreAndChoiceRowsTest {
    private val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
    private val parent = FrameLayout(activity)

    /**
     * Runs the tasks waiting on the main looper, so that lists handed to adapters are in place
     * before they are read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun bound(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, position: Int): RecyclerView.ViewHolder =
        adapter.createViewHolder(parent, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }

    @Test
    fun productCarouselLogsEachShownProductAndATapBeforeOpeningIt() {
        val events = mutableListOf<String>()
        val holder = StoreProductCarouselViewHolder(parent)
        val boots = StoreProductCarouselViewHolderTestData.product(7, "Boots", 12800)
        // Section "s" with one product. The three lambdas record when it is shown, when it is
        // logged and when it is opened.
        holder.render("s", listOf(boots), { events += "shown ${it.id}" }, { events += "logged ${it.id}" }, { events += "open ${it.url}" })
        idle()
        @Suppress("UNCHECKED_CAST")
        val adapter = holder.binding.recyclerView.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // One product gives three adapter items, and the product cell sits at position 1.
        assertEquals(3, adapter.itemCount)
        val cell = bound(adapter, 1) as StoreProductCarouselItemViewHolder
        assertEquals("¥12,800", cell.binding.caption.text.toString())
        cell.binding.card.performClick()
        // "shown 7" is recorded before the click, and the click logs before it opens the product's
        // URL.
        assertEquals(listOf("shown 7", "logged 7", "open https://store.example/7"), events)
    }

    @Test
    fun rankingRowShowsItsRankAndPriceAndLogsBeforeOpening() {
        val events = mutableListOf<String>()
        // An item with the value 2 is expected to show rank "3", and a price of 9800 as "¥9,800".
        val item = StoreListItem.RankingItem(0, StoreTabSection.Type.entries.first(), 2, android.R.color.black,
            StoreProductCarouselViewHolderTestData.product(3, "Pack", 9800)) { events += "open $it" }
        val holder = StoreRankingViewHolder(parent).apply { render(item) { events += "logged" } }
        assertEquals("3", holder.binding.actionText.text.toString())
        assertEquals("¥9,800", holder.binding.titleText.text.toString())
        holder.binding.container.performClick()
        // The holder's own logger runs before the item's open callback.
        assertEquals(listOf("logged", "open https://store.example/3"), events)
    }

    @Test
    fun storeSearchShowsItsTitleKeywordAndCategoryRowsAndHandsTapsOn() {
        val taps = mutableListOf<String>()
        val adapter = StoreSearchAdapter()
        adapter.submitList(listOf(
            StoreListItem2.TitleItem(ResourceIds.search_suggestion_header),
            StoreListItem2.KeywordItem(StoreFeaturedSearchKeyword("rain jacket", "/search?q=rain")) { taps += "keyword" },
            StoreListItem2.CategoryItem(StoreCategory("Tents", "", "https://store.example/tents")) { taps += "category" },
        ))
        // submitList is followed by idle() so the adapter holds all three rows before positions
        // are bound.
        idle()
        val title = bound(adapter, 0) as StoreSearchTitleViewHolder
        assertEquals(activity.getString(ResourceIds.search_suggestion_header), title.binding.messageText.text.toString())
        val keyword = bound(adapter, 1) as StoreSearchKeywordViewHolder
        assertEquals("rain jacket", keyword.binding.labelText.text.toString())
        keyword.binding.container.performClick()
        val category = bound(adapter, 2) as StoreCategoryViewHolder
        assertEquals("Tents", category.binding.label.text.toString())
        category.binding.container.performClick()
        assertEquals(listOf("keyword", "category"), taps)
    }

    @Test
    fun singleAnswerReportsTheTappedOptionWithTheStateItTogglesTo() {
        val taps = mutableListOf<Pair<Int, Boolean>>()
        val question = SurveyQuestion(optionType = SurveyQuestion.OptionType.SINGLE_ANSWER,
            surveyAnswerOptions = listOf(SurveyAnswerOption(1, "Yes"), SurveyAnswerOption(2, "No")))
        val adapter = SurveyQuestionOptionSingleAnswerAdapter(question) { position, checked -> taps += position to checked }
        // Index 1 is preselected, so the "No" row starts checked.
        adapter.selectedOptionIndexes = listOf(1)
        // Measuring and laying out the list at 480x800 creates holders for both rows and gives
        // them screen positions for the touch events.
        val list = RecyclerView(activity).apply {
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity)
            this.adapter = adapter
            measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            layout(0, 0, 480, 800)
        }
        val yes = list.findViewHolderForAdapterPosition(0) as SurveySingleAnswerViewHolder
        val no = list.findViewHolderForAdapterPosition(1) as SurveySingleAnswerViewHolder
        assertTrue(no.isChecked)
        // The answer row reports a finger lifted on it (its click listener is read on touch).
        listOf(yes.binding.radio, no.binding.radio).forEach { radio ->
            val at = IntArray(2).also { radio.getLocationOnScreen(it) }
            // An ACTION_UP at the radio's top-left corner, with zero times and no meta state.
            radio.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, at[0].toFloat(), at[1].toFloat(), 0))
        }
        // "Yes" goes from unchecked to true and "No" from checked to false, each reported with its
        // position.
        assertEquals(listOf(0 to true, 1 to false), taps)
    }

    @Test
    fun gearPickerTogglesTheTappedGearAndReportsTheSelection() {
        val reported = mutableListOf<List<Long>>()
        val adapter = GearListAdapter()
        adapter.setListener(object : GearListAdapter.OnGearsCheckListener {
            override fun onGearsCheck(selectedGears: ArrayList<Gear>) { reported += selectedGears.map { it.id } }
        })
        // Stove, id 2, is selected before the gears are added, so its row binds as checked.
        adapter.setSelectedGears(arrayListOf(Gear(2, "Stove")))
        adapter.addAll(listOf(Gear(1, "Tent"), Gear(2, "Stove")), true)
        val first = bound(adapter, 0) as CheckableSingleLineViewHolder
        val last = bound(adapter, 1) as CheckableSingleLineViewHolder
        assertTrue(last.isChecked())
        // The last row is expected to hide its divider.
        assertEquals(View.GONE, last.itemView.findViewById<View>(ViewIds.dividerView).visibility)
        first.itemView.performClick()
        last.itemView.performClick()
        // Tapping Tent appends id 1 after the preselected 2, giving [2, 1]. Tapping Stove then
        // removes 2, giving [1].
        assertEquals(listOf(listOf(2L, 1L), listOf(1L)), reported)
        assertTrue(first.isChecked())
    }

    @Test
    fun dayHeaderShowsMetresUnderAKilometreAndTruncatedKilometresAbove() {
        val holder = ModelCourseCheckpointDayHeaderViewHolder(parent)
        // A mileage of 850 is below 1000, so it shows as "850" in metres, and day 2 appears in
        // statText3.
        holder.render(day = 2, duration = 5400, totalPeakCount = 3, totalStopOverCount = 4, totalMileage = 850)
        assertEquals("850", holder.binding.statText4.text.toString())
        assertEquals("m", holder.binding.statText5.text.toString())
        assertEquals("2", holder.binding.statText3.text.toString())
        holder.render(day = 1, duration = 3600, totalPeakCount = 0, totalStopOverCount = 0, totalMileage = 1999)
        // 1999 becomes 1.999 km and is expected as "1.9", formatted with String.format so the
        // decimal separator follows the default locale.
        assertEquals(String.format("%.1f", 1.9), holder.binding.statText4.text.toString())
        assertEquals("km", holder.binding.statText5.text.toString())
    }
}

/**
 * Builds a StoreProduct with equal minimum and maximum price and a URL derived from its id, so
 * tests can predict the price text and the opened URL.
 */
private object StoreProductCarouselViewHolderTestData {
    fun product(id: Long, title: String, price: Int) =
        StoreProduct(id = id, title = title, brand = "Brand", url = "https://store.example/$id", minPrice = price, maxPrice = price)
}
