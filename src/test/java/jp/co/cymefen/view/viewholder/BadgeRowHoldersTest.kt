/*
 * Renders the badge screens' view holders and adapters in a Robolectric activity and checks
 * progress values, texts, visibilities and which callback each tap reaches. Single holders are
 * rendered several times with changed items, so each render must reset every view the previous one
 * set. Adapters receive lists through submitList, whose diff finishes on the main looper, so the
 * looper is idled before positions, span sizes or view types are read.
 */
package jp.co.cymefen.view.viewholder

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.res.ViewIds
import app.ui.listitem.BadgeListItem
import app.ui.listitem.BadgeListItem2
import app.ui.listitem.JournalDetailItem
import app.ui.listitem.RegionItem
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.BadgeCampaign
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.view.adapter.recyclerview.BadgeAllFilterSettingAdapter
import jp.co.cymefen.view.adapter.recyclerview.BadgeAllListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The badge screens' rows: progress and challenge buttons, counts, description, campaign, grid cells and filters. */
@RunWith(RobolectricTestRunner::class)
class BadgeRowHoldersTest {
    private val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
    /**
     * Only a parent for inflating holders; nothing is attached to it.
     */
    private val parent = FrameLayout(activity)
    /**
     * Current time in epoch seconds, the unit eligibleUntil is compared in here; now - 60 is a
     * badge that expired a minute ago.
     */
    private val now = System.currentTimeMillis() / 1000

    @Test
    fun achievementRateShowsProgressAndOnlyTheButtonThatFitsTheChallengeState() {
        val shared = mutableListOf<Long>()
        val holder = BadgeAchievementRateViewHolder(parent)
        // 3 of 8 goals is 37.5 %, shown as 37, so the progress is truncated, not rounded.
        val badge = Badge(id = 5, goalsRequired = 8, goalsCompleted = 3)
        // Not yet challenged and no challenge badge: the challenge button and the invitation view
        // show, and the share lambda receives the badge.
        holder.render(BadgeListItem2.AchievementRate(badge, hasChallengeBadge = false, onChallengeClick = {}, onShareClick = { shared += it.id }))
        assertEquals(37, holder.binding.progressView.progress)
        assertEquals("3", holder.binding.firstLabel.text.toString())
        assertEquals(View.VISIBLE, holder.binding.challengeButton.visibility)
        assertEquals(View.INVISIBLE, holder.binding.doChallengingButton.visibility)
        assertEquals(View.VISIBLE, holder.binding.letsChallengeBadgeView.visibility)
        // The share callback is wired to the progress button.
        holder.binding.progressButton.performClick()
        assertEquals(listOf(5L), shared)

        // Once challenged, the in-progress button replaces the challenge button and the invitation
        // is removed from layout.
        holder.render(BadgeListItem2.AchievementRate(badge.copy(isChallenged = true), true, {}, {}))
        assertEquals(View.INVISIBLE, holder.binding.challengeButton.visibility)
        assertEquals(View.VISIBLE, holder.binding.doChallengingButton.visibility)
        assertEquals(View.GONE, holder.binding.letsChallengeBadgeView.visibility)

        // An expired badge can't be challenged: neither button shows.
        holder.render(BadgeListItem2.AchievementRate(badge.copy(eligibleUntil = now - 60), false, {}, {}))
        assertEquals(View.INVISIBLE, holder.binding.challengeButton.visibility)
        assertEquals(View.INVISIBLE, holder.binding.doChallengingButton.visibility)
    }

    @Test
    fun acquiredPeopleHidesTheChallengersColumnWithoutAChallengersCount() {
        val holder = NumberOfBadgeAcquiredPeopleViewHolder(parent)
        // With both counts set, each appears in its own column.
        holder.render(BadgeListItem2.NumberOfBadgeAcquiredPeople(Badge(recipientsCount = 12, challengersCount = 40)))
        assertEquals("40", holder.binding.challengeUsersCountTextView.text.toString())
        assertEquals("12", holder.binding.recipientsCountTextView.text.toString())
        assertEquals(View.VISIBLE, holder.binding.challengeUsersCountTextView.visibility)
        // Leaving challengersCount at its default hides both the challengers column and its
        // divider, while recipients still show.
        holder.render(BadgeListItem2.NumberOfBadgeAcquiredPeople(Badge(recipientsCount = 12)))
        assertEquals(View.GONE, holder.binding.challengeUsersCountTextView.visibility)
        assertEquals(View.GONE, holder.binding.countDivider.visibility)
        assertEquals("12", holder.binding.recipientsCountTextView.text.toString())
    }

    @Test
    fun badgeInfoHandsTheReadMoreTapAndCampaignHandsItsCampaignOn() {
        var expanded = 0
        val info = BadgeInfoViewHolder(parent)
        info.render(BadgeListItem2.BadgeInfo(Badge(description = "Climb the three peaks"), false, { expanded++ }, {}))
        // The read-more button is found by id inside the description view; one tap calls the
        // expand lambda once and expands the view.
        info.binding.description.findViewById<View>(ViewIds.readMoreButton).performClick()
        assertEquals(1, expanded)
        assertTrue(info.binding.description.isExpanded)

        val campaigns = mutableListOf<String>()
        val campaign = BadgeCampaign("Spring", "Walk in spring", "https://c.example", Image())
        // The campaign row's tap hands on the campaign itself, here read back by its name.
        val row = BadgeCampaignViewHolder(parent).apply { render(BadgeListItem2.BadgeCampaign(campaign) { campaigns += it.name }) }
        assertEquals("Walk in spring", row.binding.labelText.text.toString())
        row.binding.contentLayout.performClick()
        assertEquals(listOf("Spring"), campaigns)
    }

    @Test
    fun journalBodyMakesItsHashtagsAndLinksTappable() {
        val tags = mutableListOf<String>()
        val links = mutableListOf<String>()
        val holder = HeadlineDescriptionViewHolder(parent)
        // The hashtag occurs twice and one URL once, so three clickable spans are expected, one
        // per occurrence.
        val text = "Summit #alps today https://trail.example/a #alps"
        // BodyItem takes the journal, then the link callback, then the hashtag callback.
        holder.render(JournalDetailItem.BodyItem(Journal(text = text, hashtags = listOf("alps")), { links += it }, { tags += it }))
        val spanned = holder.binding.textView.text as Spanned
        val spans = spanned.getSpans(0, spanned.length, ClickableSpan::class.java)
        assertEquals(3, spans.size)
        // Clicked in text order: the tag callback gets the tag twice, without its # sign, and the
        // link callback gets the URL once.
        spans.sortedBy { spanned.getSpanStart(it) }.forEach { it.onClick(holder.binding.textView) }
        assertEquals(listOf("alps", "alps"), tags)
        assertEquals(listOf("https://trail.example/a"), links)
    }

    @Test
    fun badgeListGridTakesOneSpanPerBadgeAndShowsItsProgressOrExpiry() {
        val clicked = mutableListOf<Long>()
        val adapter = BadgeAllListAdapter(object : BadgeListItem.BadgeClickListener {
            override fun onBadgeClick(badge: Badge) { clicked += badge.id }
        })
        adapter.submitList(listOf(
            BadgeListItem.BadgeSpaceItem(8),
            BadgeListItem.BadgeItem(Badge(id = 1, name = "Peak", goalsRequired = 4, goalsCompleted = 1), enableEditBox = true, isChecked = true),
            BadgeListItem.BadgeItem(Badge(id = 2, name = "Old", eligibleUntil = now - 60)),
        ))
        shadowOf(Looper.getMainLooper()).idle()
        // Span sizes 3, 1, 1: the space item takes three spans and each badge one.
        assertEquals(listOf(3, 1, 1), (0..2).map { adapter.getSpanSize(it) })

        // Created and bound directly through the adapter, without a RecyclerView layout pass.
        val cell = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1)) as GridBadgeViewHolder
        adapter.onBindViewHolder(cell, 1)
        // The count reads completed/required.
        assertEquals("1/4", cell.binding.countTextView.text.toString())
        // enableEditBox with isChecked shows both the checkbox and the outline.
        assertEquals(View.VISIBLE, cell.binding.checkBoxImageView.visibility)
        assertEquals(View.VISIBLE, cell.binding.outlineView.visibility)
        // Clicked before the rebind, so only badge 1 is recorded; the rebind to position 2 must
        // not add a tap.
        cell.binding.content.performClick()
        // Rebinding the same holder to an expired badge hides the count and shows the expired
        // label instead.
        adapter.onBindViewHolder(cell, 2)
        assertEquals(View.INVISIBLE, cell.binding.countTextView.visibility)
        assertEquals(View.VISIBLE, cell.binding.expiredTextView.visibility)
        assertEquals(listOf(1L), clicked)
    }

    @Test
    fun regionFilterReportsTheRegionWithTheStateItTogglesTo() {
        val checks = mutableListOf<Pair<Long, Boolean>>()
        val adapter = BadgeAllFilterSettingAdapter(object : RegionItem.RegionCheckListener {
            override fun onRegionChecked(id: Long, isChecked: Boolean) { checks += id to isChecked }
        })
        // A space item, then a region row that starts checked.
        adapter.submitList(listOf(RegionItem.RegionSpaceItem(8), RegionItem.RegionCheckboxItem(13, "Kanto", true)))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(adapter.onCreateViewHolder(parent, adapter.getItemViewType(0)) is SpaceViewHolder)
        val row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1)) as BadgeRegionCheckboxViewHolder
        adapter.onBindViewHolder(row, 1)
        assertEquals("Kanto", (row.binding.messageText as TextView).text.toString())
        // Tapping a checked row reports false, the state it toggles to, with the region id.
        row.binding.containerLayout.performClick()
        assertEquals(listOf(13L to false), checks)
    }
}
