/*
 * Builds the footer row of a timeline entry, with a domo button, a domo count, a comment icon and
 * a comment count. Both public render overloads read the same four fields from an Activity or a
 * Journal and run the same three private steps. Each click listener reads `callback` when the
 * click happens, so a callback set after render still receives events. The look of the domo button
 * and its count is handed to DomoSendManager.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.res.DrawableIds
import app.res.ResourceIds
import app.ui.binding.ImageFrameBinding
import com.google.android.material.button.MaterialButton
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.module.DomoSendManager

class TimelineFooterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    interface Callback {
        fun onClickSpace()
        fun onLongClickDomo(domoButton: MaterialButton, domoCountTextView: TextView)
        fun onClickDomo(domoButton: MaterialButton, domoCountTextView: TextView)
        fun onClickDomoCount()
        fun onClickCommentCount()
        fun onClickComment()
    }

    private var callback: Callback? = null

    /**
     * Inflating with attach set to true adds the binding's root as a child of this layout.
     */
    private val binding: ImageFrameBinding = ImageFrameBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * These return the same instances that the click callbacks receive, so callers can update them
     * outside a callback.
     */
    val domoButton: MaterialButton get() = binding.actionButton
    val domoCountText: TextView get() = binding.subtitle

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun render(activity: Activity, isDomoEnabled: Boolean) {
        render()
        renderDomo(activity.isPointProvided, activity.clapUuCount, isDomoEnabled)
        renderComment(activity.allowComment, activity.commentCount)
    }

    fun render(journal: Journal, isDomoEnabled: Boolean) {
        render()
        renderDomo(journal.isPointProvided, journal.clapUuCount, isDomoEnabled)
        renderComment(journal.allowComment, journal.commentCount)
    }

    /**
     * Runs on every render and only wires a tap on the divider to onClickSpace.
     */
    private fun render() {
        binding.divider.setOnClickListener { callback?.onClickSpace() }
    }

    /**
     * When commenting is allowed, the icon gets a borderless ripple and the enabled drawable;
     * otherwise its background is cleared and the disabled drawable is shown. In both cases the
     * frame forwards taps to onClickComment. A count of 0 hides the count text. Any other count,
     * for example 3, is formatted into the COMMENT_COUNT string and becomes tappable.
     */
    private fun renderComment(isCommentable: Boolean, commentCount: Int) {
        if (isCommentable) {
            val typedValue = TypedValue()
            // With resolveRefs set to true, typedValue.resourceId holds the resolved drawable
            // resource for the theme's ripple.
            context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true)
            binding.image.setBackgroundResource(typedValue.resourceId)
            binding.image.setImageResource(DrawableIds.COMMENT_ICON)
            binding.frame.setOnClickListener { callback?.onClickComment() }
        } else {
            binding.image.background = null
            binding.image.setImageResource(DrawableIds.COMMENT_ICON_DISABLED)
            binding.frame.setOnClickListener { callback?.onClickComment() }
        }
        if (commentCount == 0) {
            binding.title.visibility = View.GONE
        } else {
            binding.title.visibility = View.VISIBLE
            binding.title.text = context.getString(ResourceIds.COMMENT_COUNT, commentCount)
            binding.title.setOnClickListener { callback?.onClickCommentCount() }
        }
    }

    /**
     * Listeners are set again on every render, which replaces the previous ones, so a recycled
     * footer never keeps stale handlers.
     */
    private fun renderDomo(isPointProvided: Boolean, domoCount: Int, isDomoEnabled: Boolean) {
        binding.actionButton.setOnClickListener {
            callback?.onClickDomo(binding.actionButton, binding.subtitle)
        }
        binding.actionButton.setOnLongClickListener {
            callback?.onLongClickDomo(binding.actionButton, binding.subtitle)
            // Returning true marks the long press as consumed, so no ordinary click is delivered
            // after it.
            true
        }
        binding.subtitle.setOnClickListener { callback?.onClickDomoCount() }
        DomoSendManager.renderDomoButtonAndCountText(
            context, binding.actionButton, binding.subtitle, domoCount, isPointProvided, isDomoEnabled, false, false, true
        )
    }
}
