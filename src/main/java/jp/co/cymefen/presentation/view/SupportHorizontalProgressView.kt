/*
 * Shows a horizontal bar whose covered part grows with a percentage, with the percent text beside
 * it. XML attributes set the size variant, the starting value and the text color during
 * construction. After that, callers pass a SupportProject, and its achievementRate drives the bar.
 * Every width calculation runs inside a post on binding.B, so it reads the laid-out root width
 * instead of the zero width a view has while it is still being constructed.
 */
package jp.co.cymefen.presentation.view

import N5.R
import R5.jf
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import d6.V_2
import d6.t_2
import jp.co.cymefen.domain.entity.SupportProject
import kotlin.math.min

class SupportHorizontalProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), ViewTreeObserver.OnGlobalLayoutListener {
    private var progress = 0
    private var color = 0
    private val binding: jf =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.T8, this, true)

    companion object {
        const val DEFAULT_COLOR = "#FF5C66"
        const val SMALL = 0
        const val MEDIUM = 1
    }

    init {
        attrs?.let { setupAttrs(it) }
    }

    fun setProgress(project: SupportProject) {
        setProgress(project.achievementRate)
    }

    @SuppressLint("SetTextI18n")
    private fun setProgress(value: Int) {
        // Because this block is posted, the color it reads at the end is the one setupAttrs
        // assigns after calling here, not the initial 0.
        binding.B.post {
            progress = value
            binding.D.text = "$value%"
            binding.D.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

            val progressTextWidth = binding.D.measuredWidth
            // This is the space left for the cover once the measured text width and t_2.b(4) are
            // taken from the root width.
            val availableWidth = binding.root.width - progressTextWidth - t_2.b(4)

            // Values above 100 fill the whole available width. Example: with 200 available and
            // progress 50, the width is 200 * 0.5 = 100; progress 130 is clamped to 100 and gives
            // 200.
            val newCoverWidth = (availableWidth * (min(progress, 100) / 100.toFloat())).toInt()
            binding.C.layoutParams.width = newCoverWidth
            binding.C.isVisible = progress != 0

            // At zero the cover is hidden and the text takes R.color.A; any other value uses the
            // attribute color.
            if (progress == 0) {
                binding.D.setTextColor(ContextCompat.getColor(context, R.color.A))
            } else {
                binding.D.setTextColor(color)
            }
        }
    }

    private fun setProgressSize(size: Int) {
        when (size) {
            SMALL -> {
                V_2.u(binding.C, t_2.b(6))
                V_2.u(binding.B, t_2.b(6))
                binding.D.textSize = 12f
                binding.D.minWidth = t_2.b(24)
            }
            MEDIUM -> {
                V_2.u(binding.C, t_2.b(10))
                V_2.u(binding.B, t_2.b(10))
                binding.D.textSize = 16f
                binding.D.minWidth = t_2.b(40)
            }
        }
    }

    private fun setupAttrs(attrs: AttributeSet) {
        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.x0)

        val progress = styledAttrs.getInt(R.styleable.z0, 0)
        val progressSize = styledAttrs.getInt(R.styleable.A0, MEDIUM)

        setProgressSize(progressSize)
        setProgress(progress)

        color = styledAttrs.getColor(R.styleable.y0, Color.parseColor(DEFAULT_COLOR))
        binding.D.setTextColor(color)

        styledAttrs.recycle()
    }

    override fun onGlobalLayout() {
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        setProgress(progress)
    }
}
