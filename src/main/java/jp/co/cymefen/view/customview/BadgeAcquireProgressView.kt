/*
 * Same progress bar as the mini variant, built on a two-view layout: the second view's width is
 * the progress share of the root width. Values from setProgress or the styled attribute are
 * posted, stored and applied, and a one-shot global-layout listener reapplies the stored value
 * after the first layout.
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
import app.ui.binding.TwoViewsBinding
import kotlin.math.min

class BadgeAcquireProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewTreeObserver.OnGlobalLayoutListener {
    private val binding: TwoViewsBinding

    /**
     * Stored only inside the posted block; a value of 0 hides the bar view.
     */
    private var progress = 0

    init {
        val inflater = LayoutInflater.from(context)
        binding = TwoViewsBinding.inflate(inflater, this, true)
        viewTreeObserver.addOnGlobalLayoutListener(this)

        if (attrs != null) {
            setupAttrs(attrs)
        }
    }

    private fun setupAttrs(attrs: AttributeSet) {
        val typedArray = getContext().obtainStyledAttributes(attrs, BadgeProgressStyleable.attrs)

        // Uses 0 when the attribute is not set.
        val initialProgress = typedArray.getInt(BadgeProgressStyleable.progressIndex, 0)
        setProgress(initialProgress)
        typedArray.recycle()
    }

    override fun onGlobalLayout() {
        // Removed before reapplying, so this runs only once.
        viewTreeObserver.removeOnGlobalLayoutListener(this)

        setProgress(progress)
    }

    @SuppressLint("SetTextI18n")
    fun setProgress(progress: Int) {
        // Deferred with post, because the root width stays 0 until layout and the bar would get no
        // width.
        binding.firstView.post {
            this@BadgeAcquireProgressView.progress = progress

            // Bar width is the progress share of the root width, capped at 100%
            val newWidth = (binding.root.width * (min(this@BadgeAcquireProgressView.progress, 100) / 100f)).toInt()
            // For example, a 200 px root gives 50 px at progress 25 and stays at 200 px for
            // anything above 100.
            binding.secondView.layoutParams.width = newWidth
            binding.secondView.requestLayout()
            binding.secondView.visibility = if (this@BadgeAcquireProgressView.progress != 0) View.VISIBLE else View.GONE
        }
    }
}
