/*
 * Exercises four RecyclerView adapters under Robolectric by creating and binding view holders by
 * hand against a FrameLayout, then clicking bound views and checking what each adapter reports
 * through its callbacks. The shared `bound` helper asks the adapter for the view type at a
 * position before creating the holder, so each row is built with the type a RecyclerView would
 * request for it. Each test records callbacks into one list and compares it whole, so a missing
 * callback and callbacks arriving in a different order both fail.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.res.DrawableIds
import app.res.ViewIds
import jp.co.cymefen.domain.entity.GalleryImage
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.view.viewholder.ImageTileViewHolder
import jp.co.cymefen.view.viewholder.SearchEmptyViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The search screens' suggestion and history lists, the mountain list and the gallery picker. */
@RunWith(RobolectricTestRunner::class)
class SearchAndPickAdaptersTest {
    /**
     * Robolectric builds and runs a real Activity through setup, giving a context that can inflate
     * the row layouts.
     */
    private val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
    /**
     * Used only as the parent argument for onCreateViewHolder; the tests never measure or lay it
     * out.
     */
    private val parent = FrameLayout(activity)

    /**
     * Creates a holder of the type reported for the position and binds that same position into it,
     * so a position whose type and bound data disagree would fail here.
     */
    private fun bound(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, position: Int): RecyclerView.ViewHolder =
        adapter.onCreateViewHolder(parent, adapter.getItemViewType(position)).also { adapter.onBindViewHolder(it, position) }

    @Test
    fun savedSearchesListUnderTheirHeadsWithTheirFirstSuggestionsIcon() {
        // Collects both callbacks in one list so the final assertion checks the order of
        // selections and the clear across rows.
        val events = mutableListOf<String>()
        val adapter = SuggestAdapter(object : SuggestAdapter.Callback {
            // The text is trimmed so the comparison does not depend on any spacing the parameter
            // puts around its parts.
            override fun onSearchParameterClicked(parameter: SearchParameter) { events += parameter.text.trim() }
            override fun onSearchHistoryCleared() { events += "cleared" }
        })
        // A saved search whose only suggestion is a map flagged as a climbing map; that flag
        // decides the icon checked at position 1.
        val map = SearchParameter().apply { suggestions = arrayListOf(Suggestion(1, "Kita Alps", Suggestion.TYPE_MAP).apply { isClimbingMap = true }) }
        // A saved search with only a keyword and no suggestions, which is expected to get the
        // default icon at position 3.
        val keyword = SearchParameter().apply { keyword = "lake" }
        adapter.setSuggests(listOf(map))
        adapter.setHistories(arrayListOf(keyword))
        // The setters alone are not followed by a count check; the four rows are asserted only
        // after updateDataSet.
        adapter.updateDataSet()
        // Four rows for two entries: the suggestion at 1 and the history at 3, with position 2
        // holding the history clear button and position 0 the row ahead of the suggestion.
        assertEquals(4, adapter.itemCount)

        val mapRow = bound(adapter, 1)
        // Robolectric's drawable shadow exposes the resource id the ImageView's drawable was
        // created from.
        assertEquals(DrawableIds.climbing_map_icon, shadowOf((mapRow.itemView.findViewById<ImageView>(ViewIds.image)).drawable).createdFromResId)
        // Clicks run in order map row, clear button, keyword row, which is the order the events
        // list must show.
        mapRow.itemView.performClick()
        // The clear callback is wired to the clear_button_layout inside row 2, not to the row
        // itself.
        bound(adapter, 2).itemView.findViewById<View>(ViewIds.clear_button_layout).performClick()
        val keywordRow = bound(adapter, 3)
        assertEquals(DrawableIds.suggestion_default_icon, shadowOf((keywordRow.itemView.findViewById<ImageView>(ViewIds.image)).drawable).createdFromResId)
        keywordRow.itemView.performClick()
        assertEquals(listOf("Kita Alps", "cleared", "lake"), events)
    }

    @Test
    fun searchTabSuggestionsShowAnEmptyRowWithNothingAndHandTheTappedSuggestionOn() {
        val picked = mutableListOf<String>()
        var cleared = 0
        // The first lambda counts clears and the second receives the tapped Suggestion.
        val adapter = SearchTabSuggestAdapter({ cleared++ }, { picked += it.name })
        // With neither list assigned there are no rows at all, not even the empty row.
        assertEquals(0, adapter.itemCount)
        // Assigning an empty history list is enough to produce one row, the SearchEmptyViewHolder
        // at position 0.
        adapter.histories = listOf()
        assertTrue(bound(adapter, 0) is SearchEmptyViewHolder)
        adapter.suggestions = listOf(Suggestion(2, "Hotaka", Suggestion.TYPE_SUMMIT))
        adapter.histories = listOf(Suggestion(3, "Yari", Suggestion.TYPE_SUMMIT))
        // With one suggestion and one history the layout matches the saved-search case: suggestion
        // at 1, clear button at 2, history at 3.
        assertEquals(4, adapter.itemCount)
        bound(adapter, 1).itemView.performClick()
        // The clear button only bumps the counter; it adds nothing to picked.
        bound(adapter, 2).itemView.findViewById<View>(ViewIds.clear_button_layout).performClick()
        bound(adapter, 3).itemView.performClick()
        assertEquals(listOf("Hotaka", "Yari"), picked)
        assertEquals(1, cleared)
    }

    @Test
    fun mountainListHandsTheTappedMountainOn() {
        val opened = mutableListOf<Long>()
        // The adapter's single lambda receives the tapped Mountain, from which only the id is
        // kept.
        val adapter = MountainListAdapter { opened += it.id }
        adapter.update(listOf(Mountain(id = 11, name = "Fuji", altitude = 3776f)))
        // Idling the main looper lets any work update posted there finish before the row is
        // created and bound.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        // View type 0 is passed directly, and the holder keeps its concrete type so its binding
        // can be read.
        val row = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(row, 0)
        // An altitude of 3776f must appear as "3776m"; contains allows other text around it in the
        // same view.
        assertTrue(row.binding.prefecturesTextView.text.contains("3776m"))
        // The tap target is the row's badgeLayout, not its itemView.
        row.binding.badgeLayout.performClick()
        assertEquals(listOf(11L), opened)
    }

    @Test
    fun galleryPickerTogglesOnlyWhileThereIsRoomAndSelectsAll() {
        // Read by canAddImage on every call, so flipping it between steps changes whether
        // selection is allowed.
        var room = true
        val selected = mutableListOf<Long>()
        val adapter = SelectableImagesAdapter(activity, object : SelectableImagesAdapter.Listener {
            // The count argument is ignored; only the room flag decides.
            override fun canAddImage(count: Int) = room
            override fun onSelectedImage(image: GalleryImage) { selected += image.id }
            override fun onClickImage(image: GalleryImage) {}
        })
        val images = arrayListOf(GalleryImage(id = 1), GalleryImage(id = 2))
        adapter.setup(images)
        val tile = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0)) as ImageTileViewHolder
        adapter.onBindViewHolder(tile, 0)
        // With room, tapping the first tile's image selects image 1 and reports it once.
        tile.binding.image.performClick()
        assertTrue(images[0].isSelected)
        // One of two images selected is not all.
        assertFalse(adapter.isAllImagesSelected())
        room = false
        // With no room, selectAllImages leaves image 2 unselected and reports nothing.
        adapter.selectAllImages()
        assertFalse(images[1].isSelected)
        room = true
        // With room again, selectAllImages selects image 2 and reports it.
        adapter.selectAllImages()
        assertTrue(adapter.isAllImagesSelected())
        // Unselecting also reports each image through onSelectedImage.
        adapter.unSelectAllImages()
        // Trace: tap adds 1, the blocked select-all adds nothing, the second select-all adds only
        // 2, unselect-all adds 1 and 2, giving 1, 2, 1, 2.
        assertEquals(listOf(1L, 2L, 1L, 2L), selected)
    }
}
