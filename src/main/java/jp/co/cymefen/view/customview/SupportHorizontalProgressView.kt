/*
 * Draws a horizontal percentage bar: a fill view whose width is a share of this view's width, next
 * to a label that shows the percentage. The value comes from XML attributes at construction or
 * later from a SupportProject. Each update is posted to the view's queue, so the width is computed
 * after layout rather than during inflation. The posted work reads the progress and color fields,
 * and onGlobalLayout, when registered, reapplies the stored progress once.
 */
package jp.co.cymefen.view.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.ui.binding.PhotoPairBinding
import jp.co.cymefen.util.DensityUtils
import jp.co.cymefen.domain.entity.SupportProject
import kotlin.math.min
import app.res.BadgeProgressStyleable
import app.res.ColorRes
import app.view.setHeightPx

class SupportHorizontalProgressView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(
    context, attr, defStyleAttr
), ViewTreeObserver.OnGlobalLayoutListener {
    private val binding = PhotoPairBinding.inflate(LayoutInflater.from(context), this, true)
    private var progress = 0
    private var color = 0

    init {
        attr?.let {
            setupAttrs(it)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setProgress(progress: Int) {
        // Deferred because the root width is still zero before the first layout pass; the block
        // runs later, so fields assigned after this call still take effect.
        binding.thumbnailImage.post {
            this.progress = progress
            binding.captionText.text = "$progress%"
            // Measuring with unspecified specs gives the label's natural width for the new text,
            // respecting its minWidth.
            binding.captionText.measure(0, 0)

            val textWidth = binding.captionText.measuredWidth
            // 4dp gap between the bar and the percentage label
            val thumbWidth = DensityUtils.dpToPx(4)

            // Progress above 100 fills the whole bar while the label still shows the raw value.
            // Example: root 300px, label 40px, gap 8px at density 2, progress 50 gives (300 - 40 -
            // 8) * 0.5 = 126px.
            val newWidth =
                ((binding.root.width - textWidth - thumbWidth) * (min(progress, 100) / 100F)).toInt()

            binding.profileImage.layoutParams.width = newWidth
            binding.profileImage.isVisible = progress != 0

            // At zero the fill is hidden and the label takes the zero-progress color instead of
            // the configured one.
            if (progress == 0) {
                binding.captionText.setTextColor(ContextCompat.getColor(context, ColorRes.zeroProgressText))
                return@post
            }

            binding.captionText.setTextColor(color)
        }
    }

    fun setProgress(project: SupportProject) {
        setProgress(project.achievementRate)
    }

    private fun setupAttrs(attributeSet: AttributeSet) {
        val a = context.obtainStyledAttributes(attributeSet, BadgeProgressStyleable.SupportHorizontalProgressView)

        val progress = a.getInt(BadgeProgressStyleable.SupportHorizontalProgressView_progress, 0)
        val size = a.getInt(BadgeProgressStyleable.SupportHorizontalProgressView_size, MEDIUM)

        // setProgress only posts its work, so the color read two lines later is already set when
        // the posted block picks the label color.
        setProgressSize(size)
        setProgress(progress)
        color = a.getColor(BadgeProgressStyleable.SupportHorizontalProgressView_color, Color.parseColor(DEFAULT_COLOR))
        binding.captionText.setTextColor(color)

        a.recycle()
    }

    private fun setProgressSize(size: Int) {
        // Sizes other than SMALL and MEDIUM keep the heights and text size from the layout.
        when (size) {
            SMALL -> {
                binding.profileImage.setHeightPx(DensityUtils.dpToPx(6))
                binding.thumbnailImage.setHeightPx(DensityUtils.dpToPx(6))
                binding.captionText.textSize = 12F
                binding.captionText.minWidth = DensityUtils.dpToPx(24)
            }
            MEDIUM -> {
                binding.profileImage.setHeightPx(DensityUtils.dpToPx(10))
                binding.thumbnailImage.setHeightPx(DensityUtils.dpToPx(10))
                binding.captionText.textSize = 16F
                binding.captionText.minWidth = DensityUtils.dpToPx(40)
            }
        }
    }

    companion object {
        const val DEFAULT_COLOR = "#FF5C66"
        const val SMALL = 0
        const val MEDIUM = 1
    }

    override fun onGlobalLayout() {
        // Unregistered first so the recomputation runs once rather than on every later layout
        // pass.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        setProgress(progress)
    }
}
