/*
 * Drives UserCarouselAdapter through a list of one user item between two spacer items, binding the
 * spacer and the user row by hand and tapping the user row. All three callbacks append to one
 * events list, so the test checks both that each fires for the user and their order: the
 * impression entry first, then the click log, then the hand-off. The spacer row uses a different
 * view type and adds nothing to events.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import app.ui.listitem.SpaceOrUserItem
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.view.viewholder.HorizontalSpaceViewHolder
import jp.co.cymefen.view.viewholder.UserCarouselItemViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserCarouselAdapterTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun aShownUserIsLoggedAndATapIsLoggedBeforeItIsHandedOn() {
        val events = mutableListOf<String>()
        val adapter = UserCarouselAdapter(
            logImp = { events += "imp ${it.name}" },
            logClick = { events += "click ${it.name}" },
            onClick = { events += "open ${it.name}" },
        )
        // Items at positions 0 and 2 are spacers; only position 1 carries a User.
        adapter.submitList(listOf(SpaceOrUserItem.SpaceItem(16), SpaceOrUserItem.UserItem(0, User(id = 3, name = "Aki")), SpaceOrUserItem.SpaceItem(16)))
        // Idling the main looper lets the submitted list settle before rows are created.
        shadowOf(Looper.getMainLooper()).idle()

        val parent = FrameLayout(activity)
        val space = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0))
        assertTrue(space is HorizontalSpaceViewHolder)
        // Binding the spacer row adds no event.
        adapter.onBindViewHolder(space, 0)
        val user = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1)) as UserCarouselItemViewHolder
        adapter.onBindViewHolder(user, 1)
        // The tap goes to the binding's rootLayout, which triggers both the click log and the
        // onClick hand-off.
        user.binding.rootLayout.performClick()

        assertEquals(listOf("imp Aki", "click Aki", "open Aki"), events)
    }
}
