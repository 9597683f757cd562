/*
 * Draws a horizontal bar whose width is a percentage of the root view's width. A value arrives
 * through setProgress, or from a styled attribute at inflation, and each update is posted before
 * it is stored and applied. A one-shot global-layout listener reapplies the stored value once
 * layout has given the root a width.
 */
package jp.co.cymefen.view.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import app.res.BadgeProgressStyleable
import app.ui.binding.ContainerBinding
import kotlin.math.min

class BadgeAcquireProgressMiniView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewTreeObserver.OnGlobalLayoutListener {
    private val binding: ContainerBinding

    /**
     * This is the last applied percentage, written only inside the posted block; a value of 0
     * hides the bar.
     */
    private var progress = 0

    init {
        val inflater = LayoutInflater.from(context)
        binding = ContainerBinding.inflate(inflater, this, true)
        viewTreeObserver.addOnGlobalLayoutListener(this)

        if (attrs != null) {
            setupAttrs(attrs)
        }
    }

    private fun setupAttrs(attrs: AttributeSet) {
        val typedArray = getContext().obtainStyledAttributes(attrs, BadgeProgressStyleable.attrs)

        // Defaults to 0 when the attribute is missing.
        val initialProgress = typedArray.getInt(BadgeProgressStyleable.progressIndex, 0)
        setProgress(initialProgress)
        typedArray.recycle()
    }

    override fun onGlobalLayout() {
        // Unregistered first, so the reapply happens only on the first layout pass.
        viewTreeObserver.removeOnGlobalLayoutListener(this)

        setProgress(progress)
    }

    @SuppressLint("SetTextI18n")
    fun setProgress(progress: Int) {
        // Posting defers the width calculation; before layout the root width is 0, which would
        // give an empty bar.
        binding.primaryView.post {
            this@BadgeAcquireProgressMiniView.progress = progress

            // Bar width is the progress share of the root width, capped at 100%
            val newWidth = (binding.root.width * (min(this@BadgeAcquireProgressMiniView.progress, 100) / 100f)).toInt()
            // For example, a 300 px root gives 120 px at progress 40 and 300 px at progress 150.
            binding.secondaryView.layoutParams.width = newWidth
            binding.secondaryView.requestLayout()
            binding.secondaryView.visibility = if (this@BadgeAcquireProgressMiniView.progress != 0) View.VISIBLE else View.GONE
        }
    }
}
