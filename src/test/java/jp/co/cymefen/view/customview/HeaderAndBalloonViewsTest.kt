/*
 * Builds headers, a balloon, a chart marker, two dialogs and a popup on a themed Activity, drives
 * each through its public render or show method, and reads back text, visibility and callbacks by
 * view id. Robolectric shadows reach what a view puts outside itself: ShadowDialog for the
 * progress dialog, ShadowToast for the review message and the window manager shadow for the popup
 * window. The main looper is idled where a view's update is only expected to be visible after
 * posted work runs.
 */
package jp.co.cymefen.view.customview

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.res.ViewIds
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.google.android.material.progressindicator.LinearProgressIndicator
import jp.co.cymefen.domain.entity.AllowUsersList
import jp.co.cymefen.domain.entity.PublicType
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.util.ChartDataBuilder
import jp.co.cymefen.util.DateTextFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The memo and timeline headers, the domo balloon, the chart marker and the progress dialog. */
@RunWith(RobolectricTestRunner::class)
class HeaderAndBalloonViewsTest {
    private val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        .apply { setTheme(jp.co.cymefen.R.style.AppTheme) }

    @Test
    fun memoHeaderShowsTheTimeAndMarksAnEditedPublicMemo() {
        val header = MemoHeaderView(activity)
        // updatedAt is passed as epoch seconds, matching the value given to the formatter in the
        // assertion.
        header.render(User(1, "Hiker"), isEdited = true, isOwner = true, isPublic = true, isShareable = true,
            showVisibleSetting = false, confirmUserMemo = true, updatedAt = 1_700_000_000L)
        val time = header.findViewById<TextView>(ViewIds.userNameText)
        // The formatted time and "memo_edited" are joined with the middle dot U+30FB.
        assertEquals(DateTextFormatter.formatDateTime(1_700_000_000L) + "\u30FBmemo_edited", time.text.toString())
        // An owner who must confirm the memo gets no menu.
        assertEquals(View.GONE, header.findViewById<ImageView>(ViewIds.badgeImage).visibility)

        // No user and a zero timestamp for a non-owner.
        header.render(null, isEdited = true, isOwner = false, isPublic = null, isShareable = false,
            showVisibleSetting = false, confirmUserMemo = true, updatedAt = 0L)
        // A zero updatedAt gives "memo_unknown_time" instead of a formatted time.
        assertEquals("memo_unknown_time", time.text.toString())
        // For a non-owner the menu image is visible even with confirmUserMemo set.
        assertEquals(View.VISIBLE, header.findViewById<ImageView>(ViewIds.badgeImage).visibility)
    }

    @Test
    fun timelineHeaderTellsTheVisibilityAndHandsOnTheAuthor() {
        val header = TimelineHeaderView(activity)
        var tapped: User? = null
        header.setCallback(object : TimelineHeaderView.Callback {
            override fun onClickUser(user: User) { tapped = user }
        })
        val author = User(7, "Author")
        val status = header.findViewById<TextView>(ViewIds.userStatusText)

        // LIMITED with an allow list shows that list's name in the status text.
        header.render(author, true, PublicType.LIMITED, AllowUsersList(name = "Climbing club"), System.currentTimeMillis() / 1000)
        assertEquals(View.VISIBLE, status.visibility)
        assertEquals("Climbing club", status.text.toString())
        // LIMITED without a list falls back to "LIMITED_TEXT_DEFAULT".
        header.render(author, true, PublicType.LIMITED, null, 0L)
        assertEquals("LIMITED_TEXT_DEFAULT", status.text.toString())
        // PUBLIC hides the status text.
        header.render(author, true, PublicType.PUBLIC, null, 0L)
        assertEquals(View.GONE, status.visibility)

        header.findViewById<View>(ViewIds.avatar).performClick()
        // The avatar click passes back the same User instance that was rendered.
        assertSame(author, tapped)
    }

    @Test
    fun domoBalloonShowsBothCountsAndHandsOnTheShownOneWhenClosed() {
        // Starts gone, so show has to make it visible.
        val balloon = DomoBalloonView(activity).apply { visibility = View.GONE }
        var cancelled: Int? = null
        balloon.onClickCancel = { cancelled = it }

        // The two counts are shown with grouping separators; the looper is idled before checking.
        balloon.show(null, User(1, "Me"), 1234, 1235)
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, balloon.visibility)
        assertEquals("1,234", balloon.findViewById<TextView>(ViewIds.imageOverlayCaption).text.toString())
        assertEquals("1,235", balloon.findViewById<TextView>(ViewIds.imageOverlaySubtitle).text.toString())

        // Clicking imageOverlayTitle hides the balloon and reports the second count, 1235.
        balloon.findViewById<View>(ViewIds.imageOverlayTitle).performClick()
        assertEquals(View.GONE, balloon.visibility)
        assertEquals(1235, cancelled)
        balloon.hide()
    }

    @Test
    fun chartMarkerTellsThePaceOrSplitsTheLabelsUnit() {
        // The x labels each combine a number and the "km" unit.
        val marker = ChartMarkerView(activity, xVals = listOf("1.5km", "3.0km"))
        val point = com.mapbox.geojson.Point.fromLngLat(138.7, 35.3)
        // The entry's y is 130 but the text shows 131, so with pace data the y text comes from the
        // data's last value, with "%" as its unit and "walking_pace_high" in place of the x label.
        marker.refreshContent(Entry(1f, 130f, ChartDataBuilder.ChartPoint.YPaceChartData(point, 3000.0, 131)), Highlight(1f, 130f, 0))
        assertEquals("131", marker.findViewById<TextView>(ViewIds.chart_marker_y_text).text.toString())
        assertEquals("%", marker.findViewById<TextView>(ViewIds.chart_marker_y_unit).text.toString())
        assertEquals("walking_pace_high", marker.findViewById<TextView>(ViewIds.chart_marker_x_text).text.toString())

        // Without data the y of 812.6 shows as "812", truncated not rounded, and x index 0 picks
        // "1.5km", split into "1.5" and "km".
        marker.refreshContent(Entry(0f, 812.6f), Highlight(0f, 812.6f, 0))
        assertEquals("812", marker.findViewById<TextView>(ViewIds.chart_marker_y_text).text.toString())
        assertEquals("1.5", marker.findViewById<TextView>(ViewIds.chart_marker_x_text).text.toString())
        assertEquals("km", marker.findViewById<TextView>(ViewIds.chart_marker_x_unit).text.toString())
    }

    @Test
    fun progressDialogUpdatesOneDialogAndCancelsThroughItsButton() {
        var cancelled = false
        // The lambda formats value and max into the progress text; the last lambda runs on cancel.
        val progress = ProgressHorizontalDialog(activity, null, { value, max -> "$value/$max" }) { cancelled = true }
        progress.show(1, 4)
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // A second show updates the same dialog instead of opening another, as the assertSame
        // below checks.
        progress.show(3, 4)
        ShadowLooper.idleMainLooper()
        assertSame(dialog, ShadowDialog.getLatestDialog())
        assertTrue(dialog.isShowing)
        assertEquals("3/4", dialog.findViewById<TextView>(ViewIds.progressNum).text.toString())
        // The progress bar gets the raw value 3, while the text shows "3/4" from the formatter.
        assertEquals(3, dialog.findViewById<LinearProgressIndicator>(ViewIds.progressBar).progress)

        // The negative action button runs the cancel lambda.
        dialog.getActionButton(WhichButton.NEGATIVE).performClick()
        assertTrue(cancelled)
        // The dialog is dismissed so it does not stay showing past the test.
        progress.dismiss()
    }

    @Test
    fun reviewDialogLightsTheStarsAndSendsTheRating() {
        var answered: Boolean? = null
        // The lambda receives a Boolean answer.
        val dialog = ReviewDialog(activity) { answered = it }.apply { show() }
        val send = dialog.findViewById<View>(ViewIds.dialogPrimaryButton)
        // Tapping dialogAvatar3 is enough to enable the send button.
        dialog.findViewById<View>(ViewIds.dialogAvatar3).performClick()
        assertTrue(send.isEnabled)

        send.performClick()
        // Sending reports true, shows the answered toast and dismisses the dialog.
        assertEquals(true, answered)
        assertEquals("reviewAnsweredMessage", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun popupTextWindowShowsItsTextByTheAnchor() {
        val anchor = View(activity)
        // The anchor is made the Activity's content so the popup can be shown next to it.
        activity.setContentView(anchor)
        PopupTextWindow.show(activity, anchor, "How the course time is reckoned")
        // The window manager shadow lists the views added as windows; the popup is expected to be
        // the last one.
        val windows = org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowWindowManagerImpl>(activity.windowManager).views
        val text = windows.last().findViewById<TextView>(ViewIds.message_text)
        assertEquals("How the course time is reckoned", text.text.toString())
    }
}
