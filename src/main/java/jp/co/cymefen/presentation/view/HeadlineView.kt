/*
 * A headline bar with a text and an optional action view; a click on the action view runs the
 * current onItemClick. Both the onItemClick setter and setDashboardFreeUser set the action view's
 * visibility, so whichever runs last decides it.
 */
package jp.co.cymefen.presentation.view

import R5.HeadlineViewBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import d6.DimenUtil
import jp.co.cymefen.R

class HeadlineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: HeadlineViewBinding
    var onItemClick: (() -> Unit)? = null
        set(onItemClick) {
            // Null hides the action view; any lambda shows it.
            binding.actionView.visibility = if (onItemClick == null) View.GONE else View.VISIBLE
            field = onItemClick
        }
    var text: String = ""
        set(text) {
            binding.textView.text = text
            field = text
        }

    init {
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_headline, this, true)
        // The listener reads onItemClick at click time, so a later assignment takes effect without
        // registering again.
        binding.actionView.setOnClickListener { onItemClick?.invoke() }
        if (attrs != null) {
            setupAttrs(attrs)
        }
    }

    private fun setupAttrs(attrs: AttributeSet) {
        val ta = getContext().obtainStyledAttributes(attrs, R.styleable.HeadlineView)
        val text = ta.getText(R.styleable.HeadlineView_text)
        // Blank attribute text is skipped, which leaves text as the empty string.
        if (!text.isNullOrBlank()) {
            this.text = text.toString()
        }
        ta.recycle()
    }

    fun setDashboardFreeUser(isFreeUser: Boolean) {
        // Free users get the accent background with base-coloured text and no action view; other
        // users get the two colours swapped.
        val bgColor = if (isFreeUser) ContextCompat.getColor(getContext(), R.color.headline_accent) else ContextCompat.getColor(getContext(), R.color.headline_base)
        val textColor = if (isFreeUser) ContextCompat.getColor(getContext(), R.color.headline_base) else ContextCompat.getColor(getContext(), R.color.headline_accent)
        val visibility = if (isFreeUser) GONE else VISIBLE
        binding.container.setBackgroundColor(bgColor)
        binding.textView.setTextColor(textColor)
        binding.actionView.visibility = visibility
    }

    fun setPaddingTop(paddingTop: Int) {
        // Only the top padding comes from the caller: the sides stay 16dp and the bottom 8dp,
        // converted to pixels, and any earlier container padding is replaced.
        val paddingHorizontal = DimenUtil.dpToPx(16)
        val paddingBottom = DimenUtil.dpToPx(8)
        binding.container.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom)
    }
}
