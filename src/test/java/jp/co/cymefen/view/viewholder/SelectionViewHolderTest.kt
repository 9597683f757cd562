/*
 * One Robolectric test checks that SelectionViewHolder, built for multiple or single selection,
 * shows the matching checkbox or radio icon for each selected state and shows the text it is
 * given. The icon is identified by the resource id its drawable was created from, read through
 * Robolectric's shadow.
 */
package jp.co.cymefen.view.viewholder

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import res.R

@RunWith(RobolectricTestRunner::class)
class SelectionViewHolderTest {
    private val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()

    /**
     * Gives the drawable resource id of the selection icon, so assertions compare against
     * R.drawable ids.
     */
    private fun iconOf(holder: SelectionViewHolder) =
        shadowOf(holder.itemView.findViewById<ImageView>(R.id.selection_image_view).drawable).createdFromResId

    @Test
    fun showsACheckboxOrRadioIconForTheSelectionState() {
        val multiple = SelectionViewHolder(FrameLayout(activity), true)
        // Multiple selection with selected set to true is expected to show
        // ic_map_selection_multiple_on.
        multiple.setSelected(true)
        multiple.setText("Mt. Takao")
        assertEquals(R.drawable.ic_map_selection_multiple_on, iconOf(multiple))
        assertEquals("Mt. Takao", multiple.itemView.findViewById<TextView>(R.id.selection_text_view).text.toString())

        val single = SelectionViewHolder(FrameLayout(activity), false)
        single.setSelected(false)
        assertEquals(R.drawable.ic_map_selection_single_off, iconOf(single))
        // The same single-selection holder switches from the off icon to the on icon on a second
        // call.
        single.setSelected(true)
        assertEquals(R.drawable.ic_map_selection_single_on, iconOf(single))
    }
}
