/*
 * Checks three things about resources. Ids read through R and through the id holder classes must
 * be the same values. Ids given as raw numbers must still name the expected resources. An aliased
 * layout, a drawable and a string array must load through Robolectric's application.
 */
package app.res

import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's resources resolve through Robolectric, under each name that the code reads R by. */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun namesOfRStandForItsParts() {
        // Each holder field must equal the R field it stands for, so code that uses either one
        // finds the same resource.
        assertEquals(jp.co.cymefen.R.id.B1, ViewIds.B1)
        assertEquals(jp.co.cymefen.R.layout.T1, ResourceIdsPrimary.T1)
        assertEquals(jp.co.cymefen.R.string.cancel, res.R.string.cancel)
        assertEquals(jp.co.cymefen.R.layout.A3, res.LayoutIds.A3)
        assertEquals("cancel", app.getString(ResourceIds.cancel))
        assertEquals(jp.co.cymefen.R.styleable.O_Q, BadgeProgressStyleable.Q)
    }

    @Test
    fun idsThatTheCodeGivesAsNumbersKeepTheirValues() {
        assertEquals("RES_A", app.getString(ResourceIds.RES_A))
        // The layout, menu, raw and style ids must each still resolve to their resource names, so
        // a change in generated numbering would show here.
        assertEquals("jp.co.cymefen:layout/ID_7F0D0036", app.resources.getResourceName(ResourceIdsPrimary.ID_7F0D0036))
        assertEquals("jp.co.cymefen:menu/ID_7F0F0003", app.resources.getResourceName(ResourceIdsSecondary.ID_7F0F0003))
        assertEquals("jp.co.cymefen:raw/ID_7F120002", app.resources.getResourceName(ResourceIdsTertiary.ID_7F120002))
        assertEquals("jp.co.cymefen:style/ID_7F14012D", app.resources.getResourceName(ResourceIdsQuaternary.ID_7F14012D))
    }

    @Test
    fun aliasedLayoutsInflateAndArtShows() {
        // Inflating by the numeric id checks that the layout behind it loads and has a FrameLayout
        // root.
        val root = LayoutInflater.from(app).inflate(ResourceIdsPrimary.ID_7F0D0036, null)
        assertTrue(root is FrameLayout)
        // The cast requires the icon to load as a bitmap, and a positive width shows it has
        // pixels.
        val icon = app.getDrawable(DrawableIds.COMMENT_ICON) as BitmapDrawable
        assertTrue(icon.intrinsicWidth > 0)
        // The genders array holds three entries.
        assertEquals(3, app.resources.getStringArray(res.ArrayIds.genders).size)
    }
}
