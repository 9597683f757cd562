/*
 * Inflates the badge detail layout, binds its landmark list sheet and selected-landmark sheet to
 * one BadgeLandmarkViewModel, and checks list order, row icons and selection through the view
 * model's selectedLandmarkId. The view model's repository gets its retrofit from ApiServerRule.
 * Both sheets are bound before the root is measured, laid out and the looper idled, so the list's
 * RecyclerView has created its rows by the time the test reads them.
 */
package jp.co.cymefen.view.customview

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandle
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import app.ui.binding.BadgeDetailBinding
import app.viewmodel.BadgeLandmarkViewModel
import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.BadgeRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.response.BadgeLandmarkStatus
import jp.co.cymefen.domain.entity.response.BadgeLandmarkStatusType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The badge map's two sheets: the landmarks' list picks a landmark, the picked one's sheet lets it go. */
@RunWith(RobolectricTestRunner::class)
class BadgeLandmarkSheetsTest {
    @get:Rule
    val server = ApiServerRule()

    /**
     * Wraps the application in AppTheme so themed attributes in the inflated layout resolve.
     */
    private val app = ContextThemeWrapper(RuntimeEnvironment.getApplication(), jp.co.cymefen.R.style.AppTheme)
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    @Test
    fun aTappedRowPicksItsLandmarkAndThePickedSheetsFirstButtonLetsItGo() {
        val badge = Badge(id = 3L).apply {
            badgeLandmarkStatuses = listOf(
                BadgeLandmarkStatus(11L, listOf(138.0, 35.0), 2000f, "North", BadgeLandmarkStatusType.CLIMBED),
                BadgeLandmarkStatus(12L, listOf(138.2, 35.2), 2500f, "South", BadgeLandmarkStatusType.INELIGIBLE),
            )
        }
        // The repository gets the rule's retrofit built with rx = false.
        val viewModel = BadgeLandmarkViewModel(SavedStateHandle(mapOf("badge" to badge)), ResourceRepository(app), BadgeRepository(server.retrofit(rx = false)))
        val binding = BadgeDetailBinding.inflate(LayoutInflater.from(app))
        // Only the list sheet takes the lifecycle owner; the selected sheet is bound with the view
        // model alone.
        binding.badgeLandmarkSheet.bind(owner, viewModel)
        binding.selectedLandmarkSheet.bind(viewModel)
        // A RecyclerView creates its child rows only in a layout pass, hence the exact 400 by 800
        // measure and layout.
        binding.root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        binding.root.layout(0, 0, 400, 800)
        shadowOf(Looper.getMainLooper()).idle()

        // The sheet's first child is expected to be the RecyclerView.
        val list = binding.badgeLandmarkSheet.getChildAt(0) as RecyclerView
        // Only children that contain a captionText count as landmark rows; any other children are
        // filtered out.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(ViewIds.captionText) != null }
        // South at 2500 comes before North at 2000, so the rows are ordered by altitude, highest
        // first.
        assertEquals("highest first", listOf("South", "North"), rows.map { it.findViewById<TextView>(ViewIds.captionText).text.toString() })
        // South is INELIGIBLE, and its row shows the pending image while the achieved image is
        // gone.
        assertEquals(View.VISIBLE, rows[0].findViewById<View>(ViewIds.pendingImageView).visibility)
        assertEquals(View.GONE, rows[0].findViewById<View>(ViewIds.achievedImageView).visibility)

        // Clicking the row's innerLayout selects South, id 12.
        rows[0].findViewById<View>(ViewIds.innerLayout).performClick()
        assertEquals(12L, viewModel.selectedLandmarkId)

        // The selected sheet's first panel button clears the selection back to null.
        binding.selectedLandmarkSheet.findViewById<View>(ViewIds.panelFirstButton).performClick()
        assertNull(viewModel.selectedLandmarkId)
    }
}
