/*
 * Robolectric tests of the walk portal adapter, the domo expiry adapter, the activity movie view
 * holder and the community list adapter. The bound helper drops the adapter's holder type so any
 * of them can have a holder created for the view type at a position and bound there.
 * SanpoPortalAdapter's rows come from update and are read from currentList, so the main looper is
 * idled first; the others are filled with addAll or render and read at once. Expected texts are
 * computed with DateTextFormatter and string resources rather than written out, so they follow the
 * test's locale and time zone.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.os.Looper
import android.widget.TextView
import android.widget.FrameLayout
import app.res.Strings
import app.res.ViewIds
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import jp.co.cymefen.domain.entity.Area
import jp.co.cymefen.domain.entity.Community
import jp.co.cymefen.domain.entity.Movie
import jp.co.cymefen.domain.entity.PointExpire
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.view.model.GridParamsProvider
import jp.co.cymefen.view.viewholder.ActivityMovieViewHolder
import jp.co.cymefen.view.viewholder.SanpoAreaViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.TimeZone

/** The walk portal's area rows, the domo expiry list, the activity's movie row and a community's row. */
@RunWith(RobolectricTestRunner::class)
class PortalAndExpiryListsTest {
    private val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
    private val parent = FrameLayout(activity)

    /**
     * Generics are erased at runtime, so the unchecked cast lets adapters with any holder type go
     * through the same create and bind calls.
     */
    private fun bound(adapter: RecyclerView.Adapter<*>, position: Int): RecyclerView.ViewHolder {
        @Suppress("UNCHECKED_CAST")
        val typed = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = typed.onCreateViewHolder(parent, typed.getItemViewType(position))
        typed.onBindViewHolder(holder, position)
        return holder
    }

    @Test
    fun portalListsTheRegionsEvenWithoutCoursesAndHandsTheTappedAreaOn() {
        val tapped = mutableListOf<Area>()
        // Only the third lambda records anything: the area whose button was tapped.
        val adapter = SanpoPortalAdapter(activity, {}, {}, { tapped += it }, {})
        // Both lists are empty, the case where no courses exist.
        adapter.update(activity, emptyList(), emptyList())
        shadowOf(Looper.getMainLooper()).idle()

        // currentList mixes item kinds; the area items are picked out by type.
        val areas = adapter.currentList.filterIsInstance<SanpoPortalAdapter.Item.SanpoArea>()
        assertEquals(8, areas.size)
        // Three areas to a row of the six-span grid.
        val kantoPosition = adapter.currentList.indexOf(areas[2])
        // getSpanSize gives 2 of the six spans, so three areas fill a row: 3 × 2 = 6.
        assertEquals(2, adapter.getSpanSize(kantoPosition))
        val row = bound(adapter, kantoPosition) as SanpoAreaViewHolder
        // The button hands on the whole Area, whose prefectureIds are checked next.
        row.binding.button.performClick()
        assertEquals(listOf(8, 9, 10, 11, 12, 13, 14), tapped.single().prefectureIds)
        // Every prefecture belongs to exactly one area.
        assertEquals((1..47).toList(), areas.flatMap { it.area.prefectureIds }.sorted())
    }

    @Test
    fun expiryListShowsEachDateWithItsAmountAndAResetDropsEarlierPages() {
        val adapter = DomoExpirationDateAdapter()
        adapter.addAll(listOf(PointExpire(expireAt = 1_700_000_000, availableAmount = 1200)), false)
        // false appends this page to the first, giving 2 rows.
        adapter.addAll(listOf(PointExpire(expireAt = 1_710_000_000, availableAmount = 5)), false)
        assertEquals(2, adapter.itemCount)
        val row = bound(adapter, 0) as DomoExpirationDateAdapter.ViewHolder
        // The expected title fills the string template with the formatted expiry date.
        val expiry = activity.getString(Strings.my_page_account_modal_point_expire_date_template, DateTextFormatter.formatDate(1_700_000_000))
        assertEquals(expiry, row.binding.titleText.text.toString())
        // %,d adds the locale's grouping separator, such as 1200 shown as 1,200 where the
        // separator is a comma.
        assertEquals(String.format("%,d", 1200), row.binding.subtitleText.text.toString())

        // null with true resets the list, dropping both pages.
        adapter.addAll(null, true)
        assertEquals(0, adapter.itemCount)
    }

    @Test
    fun movieRowIsSixteenByNineOfTheCellAndHandsTheMovieOn() {
        // Picasso's own content provider, which sets its context in the app, is not merged here
        runCatching { Picasso.setSingletonInstance(Picasso.Builder(activity).build()) }
        val opened = mutableListOf<Movie>()
        val movie = Movie("https://youtu.be/abc", id = 3, youtubeId = "abc")
        // The grid params supply contentWidth, from which the image height is derived.
        val params = GridParamsProvider(activity, paddingH = 16).getOneGridParams(0)
        val holder = ActivityMovieViewHolder(parent)
        holder.render(movie, params) { opened += it }

        // Height is contentWidth × 9 / 16 truncated by toInt; a 320 wide cell would give 180.
        assertEquals((params.contentWidth * 9f / 16f).toInt(), holder.binding.imageView.layoutParams.height)
        // imageView takes the tap and hands the movie on.
        holder.binding.imageView.performClick()
        assertEquals(listOf(movie), opened)
    }

    @Test
    fun communityRowShowsTheDayItWasUpdated() {
        // As in the movie test, runCatching swallows the throw from a second singleton.
        runCatching { Picasso.setSingletonInstance(Picasso.Builder(activity).build()) }
        val adapter = CommunityListAdapter(object : CommunityListAdapter.Callback {
            override fun onCommunityClicked(community: Community) {}
        })
        adapter.addAll(listOf(Community(id = 1, title = "Yari", updatedAt = 1_700_000_000)), false)

        // updatedAt is given in seconds and the formatter here takes milliseconds: 1_700_000_000 ×
        // 1000.
        val date = DateTextFormatter.formatMonthDayWeekdayInZone(1_700_000_000_000, TimeZone.getDefault())
        // The row is found by id because no typed binding is read for this holder.
        assertEquals(date, bound(adapter, 0).itemView.findViewById<TextView>(ViewIds.dateText).text.toString())
    }
}
