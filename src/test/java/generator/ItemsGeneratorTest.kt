/*
 * Builds the home list with an ItemsGenerator wired to the real preference, remote-config,
 * resource and analytics objects. It checks the view types the generator yields and the listener
 * calls its items make when tapped. A reflection proxy stands in for HomeListener and records each
 * call as text, in the order made, so taps can be compared as strings. firstPage supplies the
 * input of generateHomeItems. generateContentItems takes that list and returns it with the content
 * sections appended.
 */
package generator

import app.analytics.AppAnalytics
import app.analytics.RemoteConfigManager
import homeitem.HomeItem
import homeitem.HomeItem.ViewType
import java.lang.reflect.Proxy
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.Campaign
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.Magazine
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Notification
import jp.co.cymefen.domain.entity.StoreProduct
import jp.co.cymefen.domain.entity.response.ModelCourseRecommended
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The home list: which sections the fetched data gives, in which order, and where each tap leads. */
@RunWith(RobolectricTestRunner::class)
class ItemsGeneratorTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The generator is built on real collaborators rather than fakes, each made from the
     * Robolectric application.
     */
    private val generator = ItemsGenerator(
        PreferenceRepository(app), RemoteConfigManager.getInstance(), ResourceRepository(app), AppAnalytics.getInstance(app),
    )

    /**
     * JUnit makes a new instance for each test, so this list holds only the current test's taps.
     */
    private val calls = mutableListOf<String>()
    /**
     * Each call is stored as its name followed by its arguments joined in parentheses, e.g.
     * onModelCourseClick(course). A call without arguments has null args, which orEmpty turns into
     * "()".
     */
    private val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ItemsGenerator.HomeListener::class.java)) { _, method, args ->
        calls += method.name + args.orEmpty().joinToString(prefix = "(", postfix = ")")
        null
    } as ItemsGenerator.HomeListener

    /**
     * The same object is fed in and later tapped, so the recorded call can be matched against its
     * toString.
     */
    private val course = ModelCourse(id = 3L)

    /**
     * Only courses, store products and journals carry content. The expected list in the first test
     * shows no section for the null or empty inputs.
     */
    private fun firstPage() = generator.generateHomeItems(
        brazePersonalSection = null,
        brazeBanners = emptyList(),
        modelCourse = ModelCourseRecommended("near you", listOf(course), ModelCourseRecommended.Strategy("area", "near", 1L)),
        storeRecommendProducts = listOf(StoreProduct(id = 5L, url = "https://store.example/p/5")),
        welcomeTitle = "Welcome",
        activityRecommendation = null,
        recommendedJournals = listOf(Journal(id = 9L)),
        followTimeline = emptyList(),
        homeListener = listener,
    )

    @Test
    fun theFirstPageListsEachSectionWithContentInOrderAndOpensWhatIsTapped() {
        val items = firstPage()
        // No personal section, banners, activities or followed journals: those sections leave no trace.
        assertEquals(
            listOf(
                ViewType.Space, ViewType.RecommendedCourseTitle, ViewType.HeadlineDescription, ViewType.Space,
                ViewType.RecommendedCourseCarousel, ViewType.Space, ViewType.DividerSpace,
                ViewType.StoreHeadline, ViewType.HeadlineDescription, ViewType.Space, ViewType.StoreProductCarousel,
                ViewType.Space, ViewType.DividerSpace,
                ViewType.JournalTitle, ViewType.Space, ViewType.JournalCarousel, ViewType.Space, ViewType.DividerSpace,
            ),
            items.map { it.viewType },
        )
        // Index 1 is the HeadlineDescription after StoreHeadline, which carries welcomeTitle;
        // index 0 belongs to the course section.
        assertEquals("Welcome", items.filterIsInstance<HomeItem.HeadlineDescription>()[1].description)

        items.filterIsInstance<HomeItem.RecommendedCourseCarousel>().single().onClick(course)
        items.filterIsInstance<HomeItem.RecommendedCourseTitle>().single().onClick()
        items.filterIsInstance<HomeItem.StoreProductCarousel>().single().let { it.onClick(it.storeProducts.single()) }
        items.filterIsInstance<HomeItem.JournalTitle>().single().onClick()
        assertEquals("onModelCourseClick($course)", calls[0])
        assertEquals("onModelCourseListClick()", calls[1])
        // The product url gains a query string on its way to onBannerClick, so only the part up to
        // "?" is fixed. The first argument puts the actual call in the failure message.
        assertTrue(calls[2], calls[2].startsWith("onBannerClick(https://store.example/p/5?"))
        assertEquals("onJournalSearchClick()", calls[3])
    }

    @Test
    fun theContentSectionsAreAddedOnceBelowTheFirstPage() {
        val first = firstPage()
        val notice = Notification(1L, "New", null, "exampleapp://news/1", false, 0L, null, null, null)
        val content = generator.generateContentItems(
            items = first,
            magazinePosts = listOf(Magazine(pageUrl = "https://magazine.example/1")),
            supportProjects = emptyList(),
            notifications = listOf(notice),
            ads = emptyList(),
            campaigns = listOf(Campaign(id = 4L, url = "https://campaign.example/4")),
            homeListener = listener,
        )
        // The first page must come through unchanged at the head of the returned list.
        assertEquals(first, content.take(first.size))
        // The campaign section comes last and ends on its carousel.
        assertTrue(content.last() is HomeItem.CampaignCarousel)
        assertEquals(1, content.count { it is HomeItem.MagazineTitle })

        // Loading the content again finds every section's title already there and adds nothing.
        val again = generator.generateContentItems(first + content.drop(first.size), listOf(Magazine()), emptyList(), listOf(notice), emptyList(), listOf(Campaign()), listener)
        // Only the size is compared: an equal count proves nothing was appended, even though the
        // new Magazine and Campaign differ from the first ones.
        assertEquals(content.size, again.size)

        // The NewFeature item carries the notification's link, which the listener receives through
        // onUrlClick.
        content.filterIsInstance<HomeItem.NewFeature>().single().let { it.onClick(it.url!!) }
        content.filterIsInstance<HomeItem.CampaignCarousel>().single().let { it.onClick(it.campaigns.single()) }
        // Unlike the store product's, the campaign url reaches onBannerClick without an added
        // query.
        assertEquals(listOf("onUrlClick(exampleapp://news/1)", "onBannerClick(https://campaign.example/4)"), calls)
    }
}
