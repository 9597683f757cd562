/*
 * Drives four list builders (the timeline, a badge's detail, the home screen and the store
 * ranking) with plain entities. Each test checks the rows returned and that each row's tap
 * handlers reach the builder's callback. Every callback fake appends one label per call to seen,
 * so a single list comparison checks both which handlers fired and in what order. The tests run
 * under Robolectric because the badge and home builders need the application context for
 * ResourceRepository and AppAnalytics.
 */
package app.badge.ui

import app.analytics.AppAnalytics
import app.ui.listitem.BadgeListItem2
import app.ui.listitem.FeedItem
import app.ui.listitem.SectionItem
import app.ui.listitem.StoreListItem
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.BadgeCampaign
import jp.co.cymefen.domain.entity.Feed
import jp.co.cymefen.domain.entity.FeedContent
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.StoreProduct
import jp.co.cymefen.domain.entity.StoreRanking
import jp.co.cymefen.domain.entity.StoreRankingContent
import jp.co.cymefen.domain.entity.StoreTabSection
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.response.FurusatoProducts
import jp.co.cymefen.domain.entity.response.FurusatoProductsResponse
import jp.co.cymefen.domain.entity.response.FurusatoProjects
import jp.co.cymefen.domain.entity.response.FurusatoProject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The home, timeline and badge lists: which rows each builder makes and where their taps go.
 */
@RunWith(RobolectricTestRunner::class)
class FeedBuildersTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Each override records a fixed label. The user label carries the name so the test can tell
     * which user was passed.
     */
    private class FeedTaps : FeedItemBuilder.FeedCallback {
        val seen = mutableListOf<String>()
        override fun onItemClick(feedContent: Any) { seen += "item" }
        override fun onUserClick(user: User) { seen += "user ${user.name}" }
        override fun onBodyClick(feedContent: Any) { seen += "share" }
        override fun onImageClick(feedContent: Any) { seen += "shareUrl" }
        override fun onTitleClick(feedContent: Any) { seen += "edit" }
        override fun onLikeClick(feedContent: Any) { seen += "domo" }
        override fun onCommentClick(feedContent: Any) { seen += "comment" }
        override fun onShareClick(feedContent: Any) { seen += "commentCount" }
        override fun onTagClick(tag: String) { seen += "url $tag" }
        override fun onFollowClick(user: User) { seen += "follow" }
        override fun onAdClick(url: String) { seen += "ad" }
        override fun onBrazeCardDismiss(cardId: String) { seen += "dismiss" }
    }

    @Test
    fun timelineRowsKnowTheOwnPostsAndHandTheirTapsOnAfterAnUpdate() {
        val me = User(id = 1, name = "me")
        val other = User(id = 2, name = "other")
        val taps = FeedTaps()
        val feeds = listOf(
            Feed(10, FeedContent.FeedActivity(Activity(id = 100, user = me))),
            Feed(11, FeedContent.FeedJournal(Journal(id = 200, user = other))),
        )
        // Two feeds give exactly two rows in feed order, an ActivityItem then a JournalItem.
        // isMine is true only for the post whose user is me.
        val items = FeedItemBuilder.buildFeedItems(emptyList(), feeds, null, emptyList(), emptyList(), true, me, taps)

        val activityRow = items[0] as FeedItem.ActivityItem
        val journalRow = items[1] as FeedItem.JournalItem
        assertEquals(2, items.size)
        assertTrue(activityRow.isMine)
        assertEquals(false, journalRow.isMine)
        // The row keeps the feed's id 11, not the journal's id 200.
        assertEquals(11L, journalRow.feedId)

        // updateJournal finds the row holding journal 200 and returns a list with a row for the
        // edited journal. The taps below check that this new row still reports to taps.
        val updated = FeedItemBuilder.updateJournal(items, Journal(id = 200, text = "edited", user = other))
        val updatedRow = updated[1] as FeedItem.JournalItem
        assertEquals("edited", updatedRow.journal.text)
        updatedRow.onUserClick(other)
        updatedRow.onDomoCountClick()
        updatedRow.onCommentCountClick()
        updatedRow.onUrlClick("https://example.com")
        updatedRow.onEditClick(updatedRow.journal)
        assertEquals(listOf("user other", "domo", "commentCount", "url https://example.com", "edit"), taps.seen)

        // Removing journal 200 leaves only the activity row.
        assertEquals(listOf(activityRow), FeedItemBuilder.removeJournal(items, 200))
        // A refresh that brings no feeds empties the list.
        assertEquals(emptyList<FeedItem>(), FeedItemBuilder.buildFeedItems(emptyList(), emptyList(), null, emptyList(), items, true, me, taps))
    }

    /**
     * Same recording scheme for the badge detail's callback.
     */
    private class BadgeTaps : BadgeItemBuilder.BadgeItemCallback {
        val seen = mutableListOf<String>()
        override fun onBadgeMoreClick() { seen += "more" }
        override fun onLinkClick(link: String) { seen += "link $link" }
        override fun onBadgeChallengeClick(badge: Badge) { seen += "challenge" }
        override fun onBadgeAchieve(badge: Badge) { seen += "achieve" }
        override fun onSeeAllLandmarks() { seen += "landmarks" }
        override fun onCampaignClick(badgeCampaign: BadgeCampaign) { seen += "campaign" }
        override fun onSpecificBadgeClick(badge: Badge) { seen += "specific" }
        override fun onSeeAllRecipients() { seen += "recipients" }
        override fun onChallengersClick() { seen += "challengers" }
        override fun onUserClick(user: User) { seen += "user ${user.name}" }
        override fun onActivityClick(activity: Activity) { seen += "activity" }
    }

    @Test
    fun aBadgeGivenByCodeShowsNeitherItsRateNorItsChallengers() {
        val resources = ResourceRepository(context)
        val taps = BadgeTaps()
        val challengers = listOf(User(id = 3, name = "climber"))
        // Badge 1 with listOf(9L) and both flags false builds the full detail, including the
        // achievement rate and the challengers' carousel.
        val earned = BadgeItemBuilder.buildBadgeItems(resources, Badge(id = 1, code = ""), null, challengers, listOf(9L), false, false, taps)
        val rate = earned.filterIsInstance<BadgeListItem2.AchievementRate>().single()
        assertTrue(rate.hasChallengeBadge)
        // The rate row hands its own badge to the challenge callback, and the carousel hands the
        // tapped user on.
        rate.onChallengeClick(rate.badge)
        earned.filterIsInstance<BadgeListItem2.UserCarousel>().single().onClick(challengers[0])
        assertEquals(listOf("challenge", "user climber"), taps.seen)

        val gift = BadgeItemBuilder.buildBadgeItems(resources, Badge(id = 2, code = "GIFT"), null, challengers, listOf(9L), false, false, taps)
        // The same inputs for a badge whose code is GIFT give neither of those rows.
        assertEquals(emptyList<Any>(), gift.filter { it is BadgeListItem2.AchievementRate || it is BadgeListItem2.UserCarousel })

        // While loading, only the badge's own info shows.
        val loading = BadgeItemBuilder.buildBadgeItems(resources, Badge(id = 1), null, challengers, emptyList(), true, false, taps)
        // With the first flag true and no ids, three rows come out, with Loading last.
        assertEquals(BadgeListItem2.Loading, loading.last())
        assertEquals(3, loading.size)
    }

    /**
     * Both URL callbacks record only the URL, so these checks do not tell in-app from external
     * opening.
     */
    private class HomeTaps : HomeItemBuilder.HomeCallback {
        val seen = mutableListOf<String>()
        override fun openInAppUrl(url: String) { seen += url }
        override fun openExternalUrl(url: String) { seen += url }
        override fun onFurusatoMoreClick() { seen += "furusato" }
        override fun onFurusatoProjectClick(project: FurusatoProject) { seen += project.title }
        override fun onCampaignMoreClick() { seen += "campaigns" }
    }

    @Test
    fun homeSectionsOpenTheStoreWithWhereItWasTappedAndDropEndedProjects() {
        // A real AppAnalytics instance is passed in. The test checks only rows and taps.
        val builder = HomeItemBuilder(ResourceRepository(context), AppAnalytics.getInstance(context))
        val taps = HomeTaps()
        val product = StoreProduct(id = 7, url = "https://store.example/p/7?color=red")
        // The three projects differ in the boolean and the date. Only "open", with the flag false
        // and dated 2999-01-01, is expected to stay. The flagged one and the one dated 2000-01-01
        // are dropped.
        val projects = FurusatoProductsResponse(
            "support",
            FurusatoProducts(FurusatoProjects(listOf(
                FurusatoProject("open", "", "", "", false, "2999-01-01"),
                FurusatoProject("closed", "", "", "", true, "2999-01-01"),
                FurusatoProject("ended", "", "", "", false, "2000-01-01"),
            ))),
        )
        val items = builder.buildHomeItems(emptyList(), listOf(product), "store", emptyList(), projects, emptyList(), emptyList(), emptyList(), taps)

        val store = items.filterIsInstance<SectionItem.StoreProductCarouselItem>().single()
        // The product's URL already has ?color=red, so the tracking parameters are appended with
        // "&" and the result goes to a URL callback.
        store.onClick(product)
        val furusato = items.filterIsInstance<SectionItem.FurusatoCarouselItem>().single()
        assertEquals(listOf("open"), furusato.furusatoSectionItems.map { (it as FurusatoProject).title })
        // The project row's tap reaches onFurusatoProjectClick, which records the project's title.
        furusato.onClick(furusato.furusatoSectionItems[0])
        assertEquals(
            listOf("https://store.example/p/7?color=red&utm_source=hikingapp&utm_medium=app_home_store&utm_campaign=recommend", "open"),
            taps.seen,
        )
    }

    /**
     * Store callback fake; only the URL label carries data.
     */
    private class StoreTaps : StoreItems.StoreCallback {
        val seen = mutableListOf<String>()
        override fun onRetryClick() { seen += "retry" }
        override fun onSeeAllClick() { seen += "all" }
        override fun onUrlClick(url: String) { seen += url }
        override fun onCloseClick() { seen += "close" }
        override fun onFilterClick() { seen += "filter" }
    }

    @Test
    fun theStoreRankingListsTheChosenGendersProductsAndOpensThemTagged() {
        val taps = StoreTaps()
        // Each gender's content holds one product and the query parameters its product links
        // receive.
        val ranking = StoreRanking(
            "Top", null,
            StoreRankingContent("Men", listOf(StoreProduct(id = 1, url = "https://store.example/p/1")), mapOf("utm_medium" to "ranking")),
            StoreRankingContent("Women", listOf(StoreProduct(id = 2, url = "https://store.example/p/2")), mapOf("utm_medium" to "ranking")),
        )
        val section = StoreTabSection(0, StoreTabSection.Type.Ranking, StoreTabSection.Content.Ranking(ranking))
        // Womens is chosen, so the ranking rows come from the second content only, giving one row
        // for product 2.
        val items = StoreItems.makeItems(false, emptyList(), null, listOf(section), StoreListItem.RankingGenderButtonItem.Gender.Womens, taps)

        val row = items.filterIsInstance<StoreListItem.RankingItem>().single()
        assertEquals(2L, row.storeProduct.id)
        // The row passes its product URL, and the callback receives it with the content's
        // utm_medium=ranking added as the query.
        row.onClick(row.storeProduct.url)
        items.filterIsInstance<StoreListItem.StoreSearchViewItem>().single().onClick()
        assertEquals(listOf("https://store.example/p/2?utm_medium=ranking", "retry"), taps.seen)
    }
}
