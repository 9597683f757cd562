/*
 * Renders the carousel view holders and the ad and access-info adapters, then checks the item
 * sequence each builds and which item a tap hands on. cellOf reads a carousel's inner adapter
 * directly, creating and binding one holder without laying the RecyclerView out. In the lists
 * checked here spaces surround the content cells, so the content item with index i sits at
 * position 2i + 1.
 */
package jp.co.cymefen.view.viewholder

import android.os.Looper
import android.widget.FrameLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIds
import app.ui.listitem.BadgeListItem2
import jp.co.cymefen.domain.entity.Ad
import jp.co.cymefen.domain.entity.Magazine
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.ModelCourseDetail
import jp.co.cymefen.domain.entity.ModelCourseDetailPoint
import jp.co.cymefen.domain.entity.ModelCourseDetails
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.response.FurusatoProject
import jp.co.cymefen.view.adapter.recyclerview.AdCarouselAdapter
import jp.co.cymefen.view.adapter.recyclerview.ModelCourseAccessInfoAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home and detail carousels: spaced cells, each tap handing its own item on. */
@RunWith(RobolectricTestRunner::class)
class CarouselRowHoldersTest {
    private val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
    private val parent = FrameLayout(activity)

    /**
     * Lets ListAdapter diffs commit their lists on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The view types of the carousel's adapter, and the holder of its cell at [position], bound. */
    private fun cellOf(list: RecyclerView, position: Int): Pair<List<Int>, RecyclerView.ViewHolder> {
        // Without this idle the submitted list may not be committed yet and itemCount would be
        // stale.
        idle()
        val adapter = list.adapter as ListAdapter<*, RecyclerView.ViewHolder>
        val types = (0 until adapter.itemCount).map { adapter.getItemViewType(it) }
        // Creates the holder for that position's view type, parented to the test layout, and binds
        // it as the adapter would.
        val holder = adapter.onCreateViewHolder(parent, types[position])
        adapter.onBindViewHolder(holder, position)
        return types to holder
    }

    @Test
    fun magazineAndHometownCarouselsSpaceTheirCellsAndHandTheTappedOneOn() {
        val read = mutableListOf<String>()
        val magazines = MagazineCarouselViewHolder(parent)
        // Two magazines give five items: space, magazine, space, magazine, space.
        magazines.render("m", listOf(Magazine(title = "Autumn"), Magazine(title = "Winter")), { read += it.title })
        val (types, cell) = cellOf(magazines.binding.recyclerView, 3)
        assertEquals(5, types.size)
        // Positions 0 and 2 share a view type, as both are spaces.
        assertEquals(types[0], types[2])
        (cell as MagazineCarouselItemViewHolder).binding.contentLayout.performClick()
        // Position 3 holds the second magazine, so its tap hands that one on.
        assertEquals(listOf("Winter"), read)

        val supported = mutableListOf<String>()
        val hometown = FurusatoSectionItemCarouselViewHolder(parent)
        // The project's second constructor argument is its location, which the tap lambda records.
        hometown.render("f", listOf(FurusatoProject("Trail fund", "Nagano", "", "https://f.example", false, "")), { supported += it.location })
        val (hometownTypes, project) = cellOf(hometown.binding.recyclerView, 1)
        // One project gives three items, with the project at position 1.
        assertEquals(3, hometownTypes.size)
        (project as FurusatoSectionItemCarouselItemViewHolder).binding.contentLayout.performClick()
        assertEquals(listOf("Nagano"), supported)
    }

    @Test
    fun adCarouselEndsWithASpaceAndHandsTheTappedAdOn() {
        val tapped = mutableListOf<Long>()
        val adapter = AdCarouselAdapter { tapped += it.id }
        adapter.update(listOf(Ad(id = 1, title = "a"), Ad(id = 2, title = "b")))
        idle()
        // The exact list: a space before, between and after the ads; Item.Space instances compare
        // equal.
        assertEquals(
            listOf(AdCarouselAdapter.Item.Space(), AdCarouselAdapter.Item.Ad(Ad(id = 1, title = "a")), AdCarouselAdapter.Item.Space(), AdCarouselAdapter.Item.Ad(Ad(id = 2, title = "b")), AdCarouselAdapter.Item.Space()),
            adapter.currentList,
        )
        // Position 3 is the second ad.
        val cell = adapter.onCreateViewHolder(parent, adapter.getItemViewType(3)) as HomeAdViewHolder
        adapter.onBindViewHolder(cell, 3)
        cell.binding.container.performClick()
        assertEquals(listOf(2L), tapped)
    }

    @Test
    fun badgeUsersCarouselShowsEachUserAndHandsTheTappedOneOn() {
        val opened = mutableListOf<Long>()
        val users = listOf(User(id = 7, name = "Aki"), User(id = 8, name = "Ren"))
        val holder = UserCarouselViewHolder(parent)
        // UserCarousel takes a title, the users, two values left null here, and the tap lambda.
        holder.render(BadgeListItem2.UserCarousel("u", users, null, null) { opened += it.id })
        val (types, cell) = cellOf(holder.binding.recyclerView, 3)
        // Two users give six items; position 3 holds the second user.
        assertEquals(6, types.size)
        (cell as UserCarouselItemViewHolder).binding.rootLayout.performClick()
        assertEquals(listOf(8L), opened)
    }

    @Test
    fun accessInfoListsTheStartAndOnlyNotesAGoalThatIsTheStart() {
        val point = ModelCourseDetailPoint(id = 3, name = "Trailhead")
        val adapter = ModelCourseAccessInfoAdapter({}, {})
        // Start and goal are the same point.
        adapter.update(ModelCourse(details = ModelCourseDetails(ModelCourseDetail(point), ModelCourseDetail(point))))
        idle()
        val items = adapter.currentList
        // The list opens with the start title.
        assertEquals(ModelCourseAccessInfoAdapter.Item.Title(ResourceIds.startTitle), items.first())
        // A goal equal to the start adds no second landmark.
        assertEquals(1, items.count { it is ModelCourseAccessInfoAdapter.Item.AccessLandmark })
        // The last item other than a space is the same-start-and-goal note.
        assertEquals(ModelCourseAccessInfoAdapter.Item.Description(ResourceIds.sameStartAndGoal), items.last { it !is ModelCourseAccessInfoAdapter.Item.Space })

        val other = ModelCourseAccessInfoAdapter({}, {})
        // A goal differing in id and name gets its own landmark.
        other.update(ModelCourse(details = ModelCourseDetails(ModelCourseDetail(point), ModelCourseDetail(point.copy(id = 4, name = "Hut")))))
        idle()
        assertEquals(2, other.currentList.count { it is ModelCourseAccessInfoAdapter.Item.AccessLandmark })
    }
}
