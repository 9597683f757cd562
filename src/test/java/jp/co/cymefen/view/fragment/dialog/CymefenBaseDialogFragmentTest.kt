/*
 * Checks that a CymefenBaseDialogFragment subclass receives EventBus posts through
 * onSubscribeEventBus once subscribeBus is called after its view exists, and receives none after
 * it is dismissed.
 */
package jp.co.cymefen.view.fragment.dialog

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import bus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CymefenBaseDialogFragmentTest {
    class BusDialog : CymefenBaseDialogFragment() {
        val received = mutableListOf<Any?>()
        override fun onSubscribeEventBus(busEvent: Any?) { received += busEvent }
    }

    @Test
    fun busEventsReachTheDialogOnlyWhileItsViewLives() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = BusDialog()
        dialog.show(activity.supportFragmentManager, "bus")
        shadowOf(Looper.getMainLooper()).idle()
        // Subscribes only after show and an idle, once the dialog's view has been created.
        dialog.subscribeBus()

        EventBus.getInstance().post("map 12 downloaded")
        shadowOf(Looper.getMainLooper()).idle()
        // Dismissing and idling destroys the view, so the second post must not reach the dialog.
        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        EventBus.getInstance().post("map 13 downloaded")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf<Any?>("map 12 downloaded"), dialog.received)
    }
}
