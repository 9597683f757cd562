/*
 * Builds the home list with the real ItemsGenerator: a first page from two journals, then content
 * items that add one support project. All of it goes into HomeAdapter, and the test creates and
 * binds a holder for every position by hand. It checks which holder class each generated section
 * gets. A see-more tap and a project tap must reach the HomeListener proxy, which records the
 * methods it is called with in order.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.analytics.AppAnalytics
import app.analytics.RemoteConfigManager
import app.res.ViewIds
import generator.ItemsGenerator
import homeitem.HomeItem
import java.lang.reflect.Proxy
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.view.viewholder.HeadlineDescriptionViewHolder
import jp.co.cymefen.view.viewholder.HeadlineViewHolder
import jp.co.cymefen.view.viewholder.JournalCarouselViewHolder
import jp.co.cymefen.view.viewholder.SupportProjectCarouselViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home list: the sections that the program's generator builds, each in its row, and where their taps lead. */
@RunWith(RobolectricTestRunner::class)
class HomeAdapterTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val calls = mutableListOf<String>()
    /**
     * A dynamic proxy implements every HomeListener method by recording its name. It returns null
     * because no test reads a result.
     */
    private val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ItemsGenerator.HomeListener::class.java)) { _, method, _ ->
        calls += method.name
        null
    } as ItemsGenerator.HomeListener

    @Test
    fun eachGeneratedSectionIsShownInItsRowAndItsTapsReachTheListener() {
        val generator = ItemsGenerator(
            PreferenceRepository(activity.application), RemoteConfigManager.getInstance(), ResourceRepository(activity.application), AppAnalytics.getInstance(activity),
        )
        // Only the journal lists and the welcome title are filled in. The other sections are null
        // or empty.
        val firstPage = generator.generateHomeItems(
            brazePersonalSection = null,
            brazeBanners = emptyList(),
            modelCourse = null,
            storeRecommendProducts = emptyList(),
            welcomeTitle = "Welcome",
            activityRecommendation = null,
            recommendedJournals = listOf(Journal(id = 9L, text = "ridge walk")),
            followTimeline = listOf(Journal(id = 7L, text = "travel notes")),
            homeListener = listener,
        )
        // Built positionally, with the title "trail repair" and the share URL. The other arguments
        // are blank or zero.
        val project = SupportProject(
            3L, "trail repair", null, null, 100, 0, 0, 0, null, null, "https://support.example/3", "", 0f,
        )
        // The project goes in as the third argument, the one the support carousel is built from.
        val items = generator.generateContentItems(firstPage, emptyList(), listOf(project), emptyList(), emptyList(), emptyList(), listener)

        val adapter = HomeAdapter(activity)
        adapter.submitList(items)
        // Runs whatever the list submission posted to the main looper before positions are read.
        shadowOf(Looper.getMainLooper()).idle()
        val parent = FrameLayout(activity)
        // Each position gets a holder of its own view type and is bound at once.
        val holders = items.indices.map { position ->
            adapter.onCreateViewHolder(parent, adapter.getItemViewType(position)).also { adapter.onBindViewHolder(it, position) }
        }

        val travel = items.indexOfFirst { it is HomeItem.CymefenTravelHeadline }
        assertTrue(holders[travel] is HeadlineViewHolder)
        // The travel headline is followed directly by its description row.
        assertTrue(holders[travel + 1] is HeadlineDescriptionViewHolder)
        assertTrue(holders[items.indexOfFirst { it is HomeItem.CymefenTravelCarousel }] is JournalCarouselViewHolder)
        // The travel journals and the other journals share the same carousel holder class.
        assertTrue(holders[items.indexOfFirst { it is HomeItem.JournalCarousel }] is JournalCarouselViewHolder)
        assertTrue(holders[items.indexOfFirst { it is HomeItem.SupportProjectCarousel }] is SupportProjectCarouselViewHolder)

        // The see-more button on the travel headline.
        holders[travel].itemView.findViewById<View>(ViewIds.seeMoreButton).performClick()
        (items.first { it is HomeItem.SupportProjectCarousel } as HomeItem.SupportProjectCarousel).onClick(project)
        // Exactly these two calls reached the listener, in this order.
        assertEquals(listOf("onCymefenTravelJournalListClick", "onSupportProjectClick"), calls)
    }
}
