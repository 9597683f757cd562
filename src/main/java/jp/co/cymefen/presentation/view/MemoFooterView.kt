/*
 * Renders a memo footer that is either GONE or shows a like-count label plus one of three action
 * states: D alone, nothing, or E with the C/B button pair. Callers set the callback properties and
 * then call render. Each visible render rewires the click listeners, and those listeners read the
 * callback property at click time. setLikeCount builds the label text, and renderButton styles
 * each button of the pair.
 */
package jp.co.cymefen.presentation.view

import N5.F_2
import N5.H_2
import N5.K_2
import N5.N_2

import R5.ne

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.g_2

import d6.t_2

class MemoFooterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = g_2.h(LayoutInflater.from(context), K_2.d8, this, true) as ne

    var onClickLike: (() -> Unit)? = null
    var onClickDisLike: (() -> Unit)? = null
    var onClickMap: (() -> Unit)? = null
    var onClickLikeUserList: (() -> Unit)? = null

    /**
     * Picks H_2.F and F_2.y0 when on and H_2.G and F_2.m0 when off, so background and text color
     * always change together.
     */
    private fun renderButton(button: Button, on: Boolean) {
        button.background = context.getDrawable(if (on) H_2.F else H_2.G)
        button.setTextColor(androidx.core.content.a_2.getColor(context, if (on) F_2.y0 else F_2.m0))
    }

    private fun setLikeCount(adj: String, count: Int) {
        binding.H.visibility = View.VISIBLE
        // Both start offsets are 0 here. For a count of 12 the bold and color spans cover indices
        // 0 to 2, and the space and adj appended afterward stay unstyled because
        // INCLUSIVE_EXCLUSIVE does not extend a span over text added at its end.
        binding.H.text = SpannableStringBuilder().apply {
            val colorRes = ForegroundColorSpan(androidx.core.content.a_2.getColor(context, F_2.l0))
            val start1 = length
            val styleBlack = StyleSpan(Typeface.BOLD)
            val start2 = length
            append(count.toString())
            setSpan(styleBlack, start2, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(colorRes, start1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            append(" ").append(adj)
        }

        binding.H.setOnClickListener(OnClickListener {
            onClickLikeUserList?.invoke()
        })
    }

    fun render(
        canDislike: Boolean, isHidden: Boolean, onMap: Boolean,
        hasMapFeature: Boolean, likeCount: Int, isLiked: Boolean?,
    ) {
        // Returning early leaves the contents and listeners from the previous render in place
        // while the view is hidden.
        if (isHidden) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE

        if (hasMapFeature) {
            binding.F.visibility = View.VISIBLE
            // A null isLiked is treated as not liked here.
            val colorId = if (isLiked == true) F_2.l else F_2.n0
            val color = androidx.core.content.a_2.getColor(context, colorId)
            binding.F.setColorFilter(color)
            binding.F.isSelected = isLiked == true
            binding.F.setOnClickListener {
                onClickLike?.invoke()
            }
            // The cast requires H's parent to be a ConstraintLayout. H gets a left margin of
            // t_2.b(4) when F is shown and no margin otherwise.
            val params = binding.H.layoutParams as ConstraintLayout.b_2
            params.setMargins(t_2.b(4), 0, 0, 0)
            setLikeCount(context.getString(N_2.Pb), likeCount)

        } else {
            binding.F.visibility = View.GONE
            val params = binding.H.layoutParams as ConstraintLayout.b_2
            params.setMargins(0, 0, 0, 0)
            setLikeCount(context.getString(N_2.Ob), likeCount)
        }

        // Branch order decides the outcome: onMap wins over every other flag. When hasMapFeature
        // is true, liking goes through F, so E and its C/B pair are never shown.
        if (onMap) {
            binding.D.visibility = View.VISIBLE
            binding.E.visibility = View.GONE
            binding.D.setOnClickListener {
                onClickMap?.invoke()
            }
        } else if (!canDislike || hasMapFeature) {
            binding.D.visibility = View.GONE
            binding.E.visibility = View.GONE
        } else {
            binding.D.visibility = View.GONE
            binding.E.visibility = View.VISIBLE

            // isLiked has three states: true turns on only C, false turns on only B, and null
            // leaves both off.
            val onLike = isLiked ?: false
            val onDisLike = !(isLiked ?: true)

            renderButton(binding.C, onLike)
            binding.C.setOnClickListener {
                onClickLike?.invoke()
            }
            renderButton(binding.B, onDisLike)
            binding.B.setOnClickListener {
                onClickDisLike?.invoke()
            }
        }
    }
}
