/*
 * Robolectric tests of two image grid adapters. ImageEditAdapter is put in a real RecyclerView
 * with a three-column grid and an ItemTouchHelper, then measured and laid out so holders exist by
 * position; the test drives the helper's callback directly to move an item and then taps a cell.
 * BestShotAdapter takes its images through submitList, so the main looper is idled before rows are
 * counted and one is bound by hand. Both tests set a Picasso singleton first, which image loading
 * needs.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.view.model.PhotoGridParamsCreator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhotoGridAdaptersTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun draggingAnImageReordersTheListAndATapReportsTheImage() {
        // Picasso's own content provider, which sets its context in the app, is not merged here
        runCatching { Picasso.setSingletonInstance(Picasso.Builder(activity).build()) }
        val events = mutableListOf<Any>()
        // Image ids and the "moved" marker share one list so their order is checked together.
        val adapter = ImageEditAdapter(activity, object : ImageEditAdapter.Callback {
            override fun onClickImage(image: Image) { events += image.id }
            override fun onMoveItem() { events += "moved" }
        })
        // The move is checked on this list object itself after the adapter has reordered it.
        val images = arrayListOf(Image(id = 1), Image(id = 2), Image(id = 3))
        // laid out as the edit screen lays it out: a grid of three
        val list = RecyclerView(activity).apply { layoutManager = GridLayoutManager(activity, 3) }
        list.adapter = adapter
        // ItemTouchHelper is an ItemDecoration, which is how the test finds it again as decoration
        // 0.
        adapter.attachItemTouchHelper(list)
        adapter.setImages(images)
        // An exact 600 by 2000 size leaves room for all three cells, so
        // findViewHolderForAdapterPosition returns holders for 0 and 2.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 600, 2000)

        val helper = list.getItemDecorationAt(0) as ItemTouchHelper
        // mCallback is a private field of ItemTouchHelper; reflection reaches it so onMove runs
        // without simulated touches.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        // Moving position 0 onto 2 shifts image 1 to the end, [1, 2, 3] to [2, 3, 1]; a swap would
        // have given [3, 2, 1].
        callback.onMove(list, list.findViewHolderForAdapterPosition(0)!!, list.findViewHolderForAdapterPosition(2)!!)
        assertEquals(listOf(2L, 3L, 1L), images.map { it.id })

        // Idling runs work posted to the main looper before the click; the tap on position 0 then
        // reports image 2, now first.
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(listOf<Any>("moved", 2L), events)
    }

    @Test
    fun aTappedBestShotCandidateIsHandedOn() {
        runCatching { Picasso.setSingletonInstance(Picasso.Builder(activity).build()) }
        val chosen = mutableListOf<Long>()
        // The lambda records the id of each chosen candidate.
        val adapter = BestShotAdapter(PhotoGridParamsCreator(activity, 300)) { chosen += it.id }
        adapter.submitList(listOf(Image(id = 4), Image(id = 5), Image(id = 6)))
        // Idling runs anything the submission posted to the main looper before the count is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, adapter.itemCount)

        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        adapter.onBindViewHolder(holder, 1)
        // imageView takes the tap; position 1 holds image 5.
        holder.imageView.performClick()
        assertEquals(listOf(5L), chosen)
    }
}
