package jp.co.cymefen.view.adapter.recyclerview

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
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
    fun aTappedBestShotCandidateIsHandedOn() {
        runCatching { Picasso.setSingletonInstance(Picasso.Builder(activity).build()) }
        val chosen = mutableListOf<Long>()
        val adapter = BestShotAdapter(PhotoGridParamsCreator(activity, 300)) { chosen += it.id }
        adapter.submitList(listOf(Image(id = 4), Image(id = 5), Image(id = 6)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, adapter.itemCount)

        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        adapter.onBindViewHolder(holder, 1)
        holder.imageView.performClick()
        assertEquals(listOf(5L), chosen)
    }
}
