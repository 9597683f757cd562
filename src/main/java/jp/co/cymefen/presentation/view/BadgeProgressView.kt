/*
 * Compound view that inflates its own layout into itself and shows a badge's required and
 * completed goal counts as text.
 */
package jp.co.cymefen.presentation.view

import N5.K_2
import R5.jd
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import jp.co.cymefen.domain.entity.Badge

class BadgeProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {
    /**
     * Inflated with attach-to-root true, so the layout's views become children of this
     * RelativeLayout.
     */
    private var binding: jd = DataBindingUtil.inflate(LayoutInflater.from(context), K_2.m7, this, true)

    /**
     * Safe to call repeatedly, because each call overwrites both texts with the counts' decimal
     * strings.
     */
    fun update(badge: Badge) {
        binding.tGoalsRequired.text = badge.goalsRequired.toString()
        binding.tGoalsCompleted.text = badge.goalsCompleted.toString()
    }
}
