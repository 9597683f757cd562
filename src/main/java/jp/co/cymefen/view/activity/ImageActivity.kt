/*
 * Full-screen viewer for one photo whose URL, rotation and creation time come from the launch
 * intent. Picasso loads the photo into photoView with that rotation; a null or empty URL loads
 * nothing. Tapping the image or dragging the container away finishes the screen, which always
 * applies a custom exit animation.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.squareup.picasso.Picasso
import app.ui.binding.PhotoViewBinding2
import app.extension.overrideExitTransition
import jp.co.cymefen.util.DateTextFormatter
import app.res.ActivityRetainedComponentImpl

class ImageActivity : CymefenBaseAppCompatActivity() {

    private val binding by lazy { PhotoViewBinding2.inflate(layoutInflater) }

    companion object {

        /**
         * The defaults mean no photo, a zero timestamp that hides the caption, and no rotation.
         */
        fun createIntent(context: Context, url: String? = null, createdAt: Long = 0, rotation: Float = 0f): Intent {
            val intent = Intent(context, ImageActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("created_at", createdAt)
            intent.putExtra("rotation", rotation)
            intent.action = Intent.ACTION_SEND
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root, false)

        binding.image.setOnClickListener { finish() }
        // Drag-to-dismiss is allowed only at scale 1 or below, so panning a zoomed photo is not
        // taken as a dismiss gesture.
        binding.photoView.setOnScaleChangeListener { _, _, _ ->
            binding.container.isDragEnabled = binding.photoView.scale <= 1f
        }
        binding.container.onDragDismissed = { finish() }
        binding.photoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        renderPhoto(intent.getStringExtra("url"))
        renderDateText(intent.getLongExtra("created_at", 0))
    }

    override fun finish() {
        super.finish()
        overrideExitTransition(ActivityRetainedComponentImpl.exitAnimation)
    }

    private fun renderPhoto(url: String?) {
        if (url.isNullOrEmpty()) return
        Picasso.get().load(url).rotate(intent.getFloatExtra("rotation", 0f)).into(binding.photoView)
    }

    private fun renderDateText(createdAt: Long) {
        // Zero or negative timestamps count as unknown and hide the caption instead of showing a
        // bogus date.
        if (createdAt > 0L) {
            binding.caption.text = DateTextFormatter.formatDateLong(createdAt)
            binding.caption.visibility = View.VISIBLE
        } else {
            binding.caption.visibility = View.GONE
        }
    }
}
