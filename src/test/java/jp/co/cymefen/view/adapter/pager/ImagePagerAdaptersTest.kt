/*
 * Exercises three image pager adapters on a plain Activity. One is a ViewPager2 adapter, laid out
 * and found through the pager's inner RecyclerView. The other two are driven by calling
 * instantiateItem and destroyItem on a bare container, as a classic pager would. Each test checks
 * that taps and touches reach the callbacks with the page's index or credit URL, and that
 * destroying a page empties the container.
 */
package jp.co.cymefen.view.adapter.pager

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.squareup.picasso.Picasso
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Memo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import res.R

@RunWith(RobolectricTestRunner::class)
class ImagePagerAdaptersTest {
    /**
     * A new activity for each test, since JUnit creates a new instance of the class for every test
     * method.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun eachPageHandsOnItsIndexAndItsCreditHandsOnTheCreditUrl() {
        // Picasso's own content provider, which sets its context in the app, is not merged here
        runCatching { Picasso.setSingletonInstance(Picasso.Builder(activity).build()) }
        val clicked = mutableListOf<Any>()
        val images = listOf(
            Image(id = 1, mediumUrl = "https://example.test/1.jpg"),
            Image(id = 2, mediumUrl = "https://example.test/2.jpg", copyrightName = "Alps", copyrightUrl = "https://example.test/alps"),
        )
        val pager = ViewPager2(activity)
        // A 400 by 300 pager, so a full-width page measures 400.
        activity.setContentView(pager, FrameLayout.LayoutParams(400, 300))
        pager.adapter = ImageViewPagerAdapter(images, onItemClick = { clicked += it }, onCopyrightItemClick = { clicked += it })
        // Jumps straight to page 1 without smooth scrolling. The idle lays the page out.
        pager.setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idle()

        // ViewPager2's only child is its RecyclerView, which holds the page at adapter position 1.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(400, page.findViewById<View>(R.id.selectableView).width)
        page.findViewById<View>(R.id.selectableView).performClick()
        val credit = page.findViewById<TextView>(R.id.copyrightText)
        assertEquals(View.VISIBLE, credit.visibility)
        credit.performClick()
        assertEquals(listOf<Any>(1, "https://example.test/alps"), clicked)
    }

    @Test
    fun aMemoPagerShowsTheMemosImagesAndHandsOnTheTappedIndex() {
        val tapped = mutableListOf<Int>()
        val memo = Memo(images = listOf(Image(id = 1, smallUrl = "a"), Image(id = 2, smallUrl = "b"), Image(id = 3, smallUrl = "c")))
        val adapter = MemoImagePagerAdapter(activity, memo) { tapped += it }
        assertEquals(3, adapter.count)

        val container = FrameLayout(activity)
        // Position 2 is the third of the memo's images. That page is a bare ImageView, and the
        // adapter adds it to the container.
        val page = adapter.instantiateItem(container, 2) as ImageView
        assertEquals(true, adapter.isViewFromObject(page, page))
        page.performClick()
        adapter.destroyItem(container, 2, page)
        // The tap reported the page's index, 2.
        assertEquals(listOf(2), tapped)
        // destroyItem removed the page from the container.
        assertEquals(0, container.childCount)
    }

    @Test
    fun aBlurredPageHandsOnTapsAndTouchesAndItsBlurLayerFollowsTheAlpha() {
        runCatching { Picasso.setSingletonInstance(Picasso.Builder(activity).build()) }
        val events = mutableListOf<Any>()
        val images = listOf(Image(id = 1, mediumUrl = "https://example.test/1.jpg"), Image(id = 2, mediumUrl = "https://example.test/2.jpg"))
        // onTouch records only the event's action, so the touch and the click can be told apart in
        // one list.
        val adapter = BlurImagePagerAdapter(activity, images, onItemClick = { events += it }, onTouch = { events += it.action })
        assertEquals(2, adapter.count)

        val container = FrameLayout(activity)
        val page = adapter.instantiateItem(container, 1) as View
        assertEquals(true, adapter.isViewFromObject(page, page))
        val overlay = page.findViewById<View>(R.id.image_overlay)
        // A down event at (1, 1), sent to the overlay that handles the page's touches.
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        overlay.performClick()
        // The touch comes first, then the click with index 1.
        assertEquals(listOf<Any>(MotionEvent.ACTION_DOWN, 1), events)

        // The alpha goes to the blurred layer of each live page, while the sharp image stays
        // opaque. Both are compared exactly.
        adapter.setBlurImagesAlpha(0.25f)
        assertEquals(0.25f, page.findViewById<View>(R.id.blurred_image_view).alpha, 0f)
        assertEquals(1f, page.findViewById<View>(R.id.normal_image_view).alpha, 0f)
        adapter.destroyItem(container, 1, page)
        assertEquals(0, container.childCount)
    }
}
