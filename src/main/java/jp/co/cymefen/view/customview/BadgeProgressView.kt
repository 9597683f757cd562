/*
 * Compound view that inflates its badge progress layout into itself and shows a badge's required
 * and completed goal counts as text each time update is called.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import jp.co.cymefen.databinding.BadgeProgressBinding

import jp.co.cymefen.domain.entity.Badge

class BadgeProgressView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: BadgeProgressBinding = BadgeProgressBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Both texts are overwritten on every call, so repeated calls just refresh them.
     */
    fun update(badge: Badge) {
        binding.goalsRequiredText.text = badge.goalsRequired.toString()
        binding.goalsCompletedText.text = badge.goalsCompleted.toString()
    }

}
