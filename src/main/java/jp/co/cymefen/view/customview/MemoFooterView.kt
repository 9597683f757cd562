/*
 * A footer under a memo that shows a like count and either a map button or a pair of like/dislike
 * buttons. The owner assigns the click callbacks, then calls render with the memo's state. render
 * hides the whole footer for host-hidden memos. Otherwise it sets the heart icon and count text,
 * then picks exactly one of three button layouts: map, like/dislike pair, or none.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.DialogActionsBinding
import jp.co.cymefen.util.DensityUtils
import res.R

class MemoFooterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = DialogActionsBinding.inflate(LayoutInflater.from(context), this, true)

    var onClickLikeUserList: (() -> Unit)? = null
    var onClickLike: (() -> Unit)? = null
    var onClickDisLike: (() -> Unit)? = null
    var onClickMap: (() -> Unit)? = null

    /**
     * A selected button gets a solid background with white text. An unselected one gets a bordered
     * background with quaternary-coloured text.
     */
    private fun renderButton(button: Button, selected: Boolean) {
        button.background = context.getDrawable(
            if (selected) R.drawable.bg_button_solid
            else R.drawable.bg_button_bordered
        )
        button.setTextColor(
            ContextCompat.getColor(
                context,
                if (selected) R.color.white
                else R.color.quaternary
            )
        )
    }

    /**
     * Span starts are read from length before the append, so only the digits are bold and
     * coloured. For count 12 the spans cover indices 0 to 2 of "12 " followed by the suffix.
     * Tapping the text always calls onClickLikeUserList, even when likes are disabled.
     */
    private fun setLikeCount(postFix: String, count: Int) {
        binding.messageText.visibility = VISIBLE
        binding.messageText.text = SpannableStringBuilder().apply {
            val color = ContextCompat.getColor(context, R.color.octonary)
            val foregroundColorSpan = ForegroundColorSpan(color)
            val foregroundColorStart = length
            val boldStyleSpan = StyleSpan(Typeface.BOLD)
            val boldStyleStart = length
            append(count.toString())
            setSpan(boldStyleSpan, boldStyleStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(foregroundColorSpan, foregroundColorStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            append(" ")
            append(postFix)
        }
        binding.messageText.setOnClickListener { onClickLikeUserList?.invoke() }
    }

    /**
     * isLiked is three-state: true means liked, false means disliked, and null means neither. That
     * is why it is compared with == true and == false rather than negated.
     */
    fun render(
        isMine: Boolean,
        isHiddenByHost: Boolean,
        canUseMap: Boolean,
        canUseLike: Boolean,
        likeCount: Int,
        isLiked: Boolean?,
    ) {
        // The early return leaves the inner views and listeners as the previous render set them;
        // only the footer itself is hidden.
        if (isHiddenByHost) {
            isVisible = false
            return
        }
        isVisible = true
        if (canUseLike) {
            binding.image.isVisible = true
            binding.image.setColorFilter(ContextCompat.getColor(context, if (isLiked == true) R.color.like else R.color.icon_inactive))
            binding.image.isSelected = isLiked == true
            binding.image.setOnClickListener { onClickLike?.invoke() }
            (binding.messageText.layoutParams as ConstraintLayout.LayoutParams).setMargins(DensityUtils.dpToPx(4), 0, 0, 0)
            setLikeCount(context.getString(R.string.MemoFooterView_likeCount), likeCount)
        } else {
            binding.image.isVisible = false
            (binding.messageText.layoutParams as ConstraintLayout.LayoutParams).setMargins(0, 0, 0, 0)
            setLikeCount(context.getString(R.string.MemoFooterView_likeCountDisabled), likeCount)
        }

        // マップ表示
        if (canUseMap) {
            binding.thirdButton.isVisible = true
            binding.group.isVisible = false

            binding.thirdButton.setOnClickListener { onClickMap?.invoke() }

            return
        }

        // ●/✕表示
        if (!canUseLike && !isMine) {
            binding.thirdButton.isVisible = false
            binding.group.isVisible = true

            val isLike = isLiked == true
            val isDislike = isLiked == false
            renderButton(binding.firstButton, isLike)
            binding.firstButton.setOnClickListener { onClickLike?.invoke() }
            renderButton(binding.secondButton, isDislike)
            binding.secondButton.setOnClickListener { onClickDisLike?.invoke() }

            return
        }

        // どっちも表示させない
        binding.thirdButton.isVisible = false
        binding.group.isVisible = false
    }
}
