/*
 * Checks views whose content comes from data binding: SquareButton and CourseTimeMultiplierView
 * hold a bound layout as their first child, which DataBindingUtil.getBinding retrieves so the test
 * can read the bound text views. The mapper test shows bindings being chosen from a root's tag
 * together with a layout id, and that each generated mapper knows only its own layouts. The last
 * test renders a native ad twice to check the view's text visibility and that the information mark
 * is added once.
 */
package jp.co.cymefen.view.customview

import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.socdm.d.adgeneration.nativead.ADGInformationIconView
import com.socdm.d.adgeneration.nativead.ADGNativeAd
import databinding.CourseTimeMultiplierViewBinding
import databinding.SquareButtonBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import resources.R

/** The views that inflate data bindings through the app's mapper, and the native ad's view. */
@RunWith(RobolectricTestRunner::class)
class DataBoundViewsTest {
    private val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        .apply { setTheme(jp.co.cymefen.R.style.AppTheme) }

    @Test
    fun squareButtonBindsItsLayoutShowsItsTitleAndReportsItselfAsTapped() {
        // The title is passed as an attribute, as a layout file would set it.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.title, "Gear").build()
        val button = SquareButton(activity, attrs)
        // The non-null assertion fails the test if the first child carries no binding.
        val binding = DataBindingUtil.getBinding<SquareButtonBinding>(button.getChildAt(0))!!
        assertEquals("Gear", binding.titleText.text.toString())

        val tapped = mutableListOf<View>()
        // The listener is set on the outer SquareButton, while the click below goes to the inner
        // bound button.
        button.setOnClickListener { tapped += it }
        binding.button.performClick()
        // The listener receives the outer SquareButton, not the inner button that was clicked.
        assertSame(button, tapped.single())
        // setTitle updates the same bound title text after construction.
        button.setTitle("Maps")
        assertEquals("Maps", binding.titleText.text.toString())
    }

    @Test
    fun courseTimeMultiplierViewShowsItsText() {
        val view = CourseTimeMultiplierView(activity)
        val binding = DataBindingUtil.getBinding<CourseTimeMultiplierViewBinding>(view.getChildAt(0))!!
        view.setCourseTimeMultiplierText("x1.2")
        assertEquals("x1.2", binding.courseTimeText.text.toString())
    }

    @Test
    fun theMappersBindOnlyRootsTaggedForTheirLayouts() {
        // A root tagged with a layout's tag is enough for DataBindingUtil.bind to produce that
        // layout's binding.
        val root = FrameLayout(activity).apply { tag = "layout/square_button_0" }
        assertTrue(DataBindingUtil.bind<SquareButtonBinding>(root) is SquareButtonBinding)

        val mapper = databinding.DataBinderMapperImpl()
        // runCatching keeps the exception from a root whose tag does not match the requested
        // layout.
        val error = runCatching { mapper.getDataBinder(null, FrameLayout(activity).apply { tag = "other" }, R.layout.square_button) }
        // The message names the layout and the tag that was received.
        assertEquals("The tag for square_button is invalid. Received: other", error.exceptionOrNull()?.message)
        // The search tab's layouts are the other mapper's, and a layout that no mapper knows binds nothing.
        val searchTab = FrameLayout(activity).apply { tag = "layout/fragment_search_tab_0" }
        // The jp.co.cymefen mapper binds the search tab root, while the mapper above returns null
        // for the same root and layout id.
        assertTrue(jp.co.cymefen.DataBinderMapperImpl().getDataBinder(null, searchTab, res.LayoutIds.I2) is jp.co.cymefen.databinding.FragmentSearchTabBinding)
        assertNull(mapper.getDataBinder(null, searchTab, res.LayoutIds.I2))
    }

    @Test
    fun aNativeAdShowsItsTextsHidesWhatIsEmptyAndKeepsOneInformationMark() {
        val view = NativeAdView(activity)
        // The ad has a title, an empty data text and null for the third argument.
        val ad = ADGNativeAd(ADGNativeAd.Title("Boots"), ADGNativeAd.Data(""), null)
        view.render(ad)
        // Rendering the same ad a second time is what the single-child check on the mark container
        // below relies on.
        view.render(ad)

        val title = view.findViewById<android.widget.TextView>(res.Ids.qp)
        assertEquals("Boots", title.text.toString())
        assertEquals(View.VISIBLE, title.visibility)
        assertEquals(View.GONE, view.findViewById<View>(res.Ids.np).visibility)
        val mark = view.findViewById<FrameLayout>(res.Ids.op)
        // After two renders the mark container still holds one child, an ADGInformationIconView.
        assertEquals(1, mark.childCount)
        assertTrue(mark.getChildAt(0) is ADGInformationIconView)
    }
}
