/*
 * Checks that a MentionWatcherFactory watcher on an EditText shows a MaterialDialog list of
 * suggestions when an at sign is typed after text. Picking the first suggestion reports it to the
 * result listener, reports the text to the change listener and closes the dialog. A later at sign
 * in the same field opens no further dialog.
 */
package jp.co.cymefen.util

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MentionWatcherTest {
    @Test
    fun anAtSignAfterTextOffersTheSuggestions() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val results = mutableListOf<String>()
        val changes = mutableListOf<String>()
        val editText = EditText(activity)
        // The field already holds text before the watcher is attached, so the at sign appended
        // below follows text.
        editText.setText("hi")
        editText.addTextChangedListener(MentionWatcherFactory.createWatcherWithChangeListener(
            activity,
            object : MentionWatcherFactory.ResultListener { override fun getResult(mention: String) { results.add(mention) } },
            object : MentionWatcherFactory.ChangeListener { override fun onChanged(text: String) { changes.add(text) } },
        ))

        editText.append("@")
        // Idling runs any work the watcher posted, so the dialog is shown before it is read back.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        val list: RecyclerView = dialog.getRecyclerView()
        // The dialog's list is not laid out by a real window in the test. It is measured and laid
        // out by hand so that view holders exist before row 0 can be found.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // One result, named after the first suggestion item, and one change, the text as it stood
        // with the at sign, are expected.
        assertEquals(listOf("suggestion_items_0"), results)
        assertEquals(listOf("hi@"), changes)
        assertFalse(dialog.isShowing)

        // A second "@" offers nothing more.
        ShadowDialog.reset()
        editText.append(" again@")
        assertNull(ShadowDialog.getLatestDialog())
    }
}
