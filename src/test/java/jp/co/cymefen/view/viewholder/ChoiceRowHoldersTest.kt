/*
 * Renders small action, radio, checkbox and text row holders and checks their icons, texts and
 * which lambda each tap calls. Icons are identified by the resource id Robolectric's shadow
 * records for a drawable, and expected texts are resolved from the same activity's resources.
 * Holders are bound more than once to show that a rebind replaces the earlier state.
 */
package jp.co.cymefen.view.viewholder

import android.graphics.drawable.ColorDrawable
import android.widget.FrameLayout
import android.widget.TextView
import app.badge.ui.FeedItem
import app.res.ResourceIds
import app.ui.listitem.BadgeListItem2
import app.ui.listitem.MapMenuItem
import app.ui.listitem.StoreListItem
import jp.co.cymefen.domain.entity.Badge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import res.R

/** The rows that offer a choice or an action: what each shows and which tap it hands on. */
@RunWith(RobolectricTestRunner::class)
class ChoiceRowHoldersTest {
    private val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
    private val parent = FrameLayout(activity)

    /**
     * Reads a TextView's text as a plain string for comparison.
     */
    private fun text(view: TextView) = view.text.toString()

    @Test
    fun actionRowsHandTheirOneTapOn() {
        val taps = mutableListOf<String>()
        // Each action row is built, rendered with one lambda, and its button clicked once.
        StartPointButtonViewHolder(parent).apply { render { taps += "start" } }.binding.actionButton.performClick()
        GoalPointButtonViewHolder(parent).apply { render { taps += "goal" } }.binding.button.performClick()
        BadgeButtonViewHolder(parent).apply { render { taps += "badges" } }.binding.button.performClick()
        BadgeCampaignButtonViewHolder(parent).apply { render { taps += "campaign" } }.binding.actionButton.performClick()
        StoreSearchViewHolder(parent).apply { render { taps += "search" } }.binding.container.performClick()
        // Render takes a help lambda and a confirm lambda; only the action button is clicked, so
        // only confirm is recorded.
        ActivityProhibitedAreaWarningViewHolder(parent).apply { render({ taps += "help" }, { taps += "confirm" }) }
            .binding.actionButton.performClick()
        // Recorded in click order; the help lambda is never reached.
        assertEquals(listOf("start", "goal", "badges", "campaign", "search", "confirm"), taps)
    }

    @Test
    fun radioAndCheckboxRowsShowTheirStateAndLabel() {
        var taps = 0
        // bind takes the label, whether it is checked, and the tap lambda.
        val radio = RadioViewHolder(parent).apply { bind("Kanto", true) { taps++ } }
        // The checked radio icon is matched by the resource id its drawable was created from.
        assertEquals(R.drawable.ic_radio_checked, shadowOf(radio.binding.iconView.drawable).createdFromResId)
        assertEquals("Kanto", text(radio.binding.labelText))
        // Rebinding as unchecked swaps the icon.
        radio.bind("Kanto", false) { taps++ }
        assertEquals(R.drawable.ic_radio_unchecked, shadowOf(radio.binding.iconView.drawable).createdFromResId)

        val checkbox = CheckboxViewHolder(parent).apply { bind("Hokkaido", false) { taps++ } }
        // An unchecked checkbox shows the check_ng drawable.
        assertEquals(R.drawable.check_ng, shadowOf(checkbox.binding.image.drawable).createdFromResId)
        checkbox.binding.container.performClick()
        radio.binding.contentLayout.performClick()
        // Both container taps reach the bound lambdas, one each, for two in all.
        assertEquals(2, taps)
    }

    @Test
    fun unselectedModelCourseRowTurnsCheckedWhenTapped() {
        // Two distinct ColorDrawable instances; assertSame checks the holder shows the exact
        // objects passed in.
        val off = ColorDrawable(0)
        val on = ColorDrawable(1)
        var taps = 0
        val holder = ModelCourseUnselectedViewHolder(parent).apply { render(off, on) { taps++ } }
        assertSame(off, holder.binding.iconImage.drawable)
        holder.binding.container.performClick()
        // A tap swaps in the checked drawable and calls the lambda once.
        assertSame(on, holder.binding.iconImage.drawable)
        assertEquals(1, taps)
    }

    @Test
    fun textRowsShowTheirTexts() {
        assertEquals("Watch your step", text(CourseInfoAnnotationViewHolder(parent).apply {
            render(app.ui.listitem.ActivityDisplayItem.CourseInfoAnnotation("Watch your step"))
        }.binding.text))
        assertEquals(activity.getString(ResourceIds.seeMore), text(SecondaryBackgroundTextViewHolder(parent).apply {
            // Given a string resource id, the row shows the resolved string.
            render(ResourceIds.seeMore)
        }.binding.messageText))
        val subtitle = FriendReferralIncentiveSubtitleViewHolder(parent)
        // True selects the referrer-or-referee subtitle; false selects the default one.
        subtitle.bind(FeedItem.IncentiveSubtitleItem(true))
        assertEquals(activity.getString(ResourceIds.friendReferralIncentiveSubtitleReferrerOrReferee), text(subtitle.binding.text))
        subtitle.bind(FeedItem.IncentiveSubtitleItem(false))
        assertEquals(activity.getString(ResourceIds.friendReferralIncentiveSubtitleDefault), text(subtitle.binding.text))

        val condition = BadgeListItem2.BadgeAcquisitionCondition(Badge(goalsRequired = 3, publicOnly = true))
        val holder = BadgeAcquisitionConditionViewHolder(parent).apply { render(condition) }
        // The three lines come from the item's own describe functions, in order: goals,
        // visibility, eligible period.
        assertEquals(
            listOf(condition.describeGoals(activity), condition.describeVisibility(activity), condition.describeEligiblePeriod(activity)),
            listOf(text(holder.binding.firstText), text(holder.binding.secondText), text(holder.binding.thirdText)),
        )
    }

    @Test
    fun layerSettingTitleAsksForItsHelpAndRankingTabsCheckTheSelectedGender() {
        val helps = mutableListOf<MapMenuItem.HelpType>()
        val title = LayerSettingTitleViewHolder(parent)
        title.render(MapMenuItem.TitleItem(ResourceIds.seeMore, MapMenuItem.HelpType.FIELD_MEMO) { helps += it })
        assertEquals(activity.getString(ResourceIds.seeMore), text(title.binding.rowText))
        // The help icon hands the title's help type to the lambda.
        title.binding.iconView.performClick()
        assertEquals(listOf(MapMenuItem.HelpType.FIELD_MEMO), helps)

        val taps = mutableListOf<String>()
        val gender = StoreRankingGenderButtonViewHolder(parent)
        gender.render(
            StoreListItem.RankingGenderButtonItem("Men", "Women", StoreListItem.RankingGenderButtonItem.Gender.Womens, { taps += "men" }, { taps += "women" }),
            { taps += "log men" },
            { taps += "log women" },
        )
        // With the women's option selected only the second radio is checked.
        assertFalse(gender.binding.firstRadio.isChecked)
        assertTrue(gender.binding.secondRadio.isChecked)
        assertEquals("Men", text(gender.binding.firstRadio))
        gender.binding.firstRadio.performClick()
        // The first radio's tap runs the logging lambda before the item's own lambda.
        assertEquals(listOf("log men", "men"), taps)
    }
}
