/*
 * Shows one photo full screen with an optional date line, taking the url, creation time and
 * rotation from the intent that createIntent builds. The photo view and the drag-to-close
 * container work together: dragging to dismiss is allowed only while the photo is at or below its
 * base scale. Extras are read by key in onCreate and renderPhoto, so those keys must match the
 * ones createIntent writes.
 */
package jp.co.cymefen.presentation.activity

import W5.t_2
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.github.chrisbanes.photoview.PhotoView
import com.squareup.picasso.r_2
import d6.b_2
import jp.co.cymefen.R
import jp.co.cymefen.presentation.view.DragToCloseFrameLayout
import N5.C_2

class ImageActivity : CymefenBaseAppCompatActivity() {

    companion object {
        /**
         * Every parameter has a default, so a bare call gives a null url, which leaves the photo
         * empty, and a createdAt of 0, which hides the date.
         */
        fun createIntent(
            context: Context,
            url: String? = null,
            createdAt: Long = 0,
            rotation: Float = 0f,
        ): Intent {
            return Intent(context, ImageActivity::class.java).apply {
                putExtra("url", url)
                putExtra("created_at", createdAt)
                putExtra("rotation", rotation)
                action = Intent.ACTION_SEND
            }
        }
    }

    private lateinit var dragToCloseFrameLayout: DragToCloseFrameLayout
    private lateinit var photo: PhotoView
    private lateinit var dateText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_image)

        dragToCloseFrameLayout = findViewById(R.id.drag_to_close_frame_layout)
        photo = findViewById(R.id.photo)
        dateText = findViewById(R.id.date_text)
        findViewById<View>(R.id.close_button).setOnClickListener { finish() }
        // At scale 1 or below, dragging is on; at 1.5 it is switched off, so panning a zoomed
        // photo cannot dismiss the screen.
        photo.setOnScaleChangeListener { _, _, _ -> dragToCloseFrameLayout.setDragEnabled(photo.scale <= 1f) }
        dragToCloseFrameLayout.setOnDragDismissed { finish() }

        photo.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        renderPhoto(intent.getStringExtra("url"))
        renderDateText(intent.getLongExtra("created_at", 0L))
    }

    override fun finish() {
        super.finish()

        b_2.b(this, C_2.a)
    }

    private fun renderPhoto(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }

        // The rotation is read from the intent here rather than passed in, and it falls back to 0
        // when absent.
        r_2.i().n(url).p(intent.getFloatExtra("rotation", 0f)).j(photo)
    }

    private fun renderDateText(createdAt: Long) {
        // Zero, which is the default for a missing extra, or a negative time hides the row with
        // GONE, so the row takes no space.
        if (createdAt > 0) {
            dateText.text = t_2.o(t_2.a, createdAt, null, 2, null)
            dateText.visibility = View.VISIBLE
        } else {
            dateText.visibility = View.GONE
        }
    }
}
