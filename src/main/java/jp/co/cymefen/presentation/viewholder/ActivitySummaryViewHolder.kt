/*
 * Binds one activity's duration, climb, descent and distance into a summary row, then after layout
 * spreads the four stat blocks across the screen width with right padding. Each render replaces
 * any pending global layout listener, and the listener removes itself after its first run.
 */
package jp.co.cymefen.presentation.viewholder

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import databinding.ActivitySummaryBinding
import java.math.BigDecimal
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import util.DensityUtils
import util.DurationFormatter
import util.ViewUtils

class ActivitySummaryViewHolder(val parent: ViewGroup) : BindingHolder<ActivitySummaryBinding>(parent, R.layout.list_item_activity_summary) {
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private fun removeOnGlobalLayoutListener() {
        globalLayoutListener?.let { itemView.viewTreeObserver.removeOnGlobalLayoutListener(it) }
    }

    @SuppressLint("SetTextI18n")
    fun render(activity: Activity) {
        binding.timeText.text = DurationFormatter.format(activity.duration)
        binding.upText.text = "${activity.cumulativeUp}"
        binding.downText.text = "${activity.cumulativeDown}"

        if (activity.distance < 1000) {
            binding.distanceText.text = activity.distance.toInt().toString()
            binding.distanceUnitText.text = "m"
        } else {
            // From 1000 up it shows kilometres, floored to one decimal, e.g. 12345 gives 12.3,
            // displayed as "12.3 km".
            val km = activity.distance / 1000.0
            // Building the BigDecimal from the double's string form floors the printed digits, so
            // 12.345 floors to 12.3 from those digits rather than from its binary approximation.
            val precision = BigDecimal(km.toString())
            binding.distanceText.text = precision.setScale(1, BigDecimal.ROUND_FLOOR).toDouble().toString()
            binding.distanceUnitText.text = "km"
        }

        // Removes the listener from an earlier bind of this recycled holder so listeners do not
        // pile up on the tree observer.
        removeOnGlobalLayoutListener()
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // 描画終わった段階でパディング調整しつつ、初回の描画崩れの見栄えを一応悪くないようにする
            val displaySize = ViewUtils.displaySize(itemView.context)
            // Free width is screen width minus 12dp on each side and the four block widths, split
            // into three gaps after the first three blocks; e.g. a 1080 px screen at 3x density
            // (72 px taken by the two 12dp sides) and blocks of 200, 250, 150 and 150 give
            // (1080-72-750)/3 = 86.
            val space = (displaySize.x - DensityUtils.dpToPx(itemView.context, 12f) * 2 - binding.timeLayout.width - binding.distanceLayout.width - binding.upLayout.width - binding.downLayout.width) / 3
            if (space > 0) {
                binding.timeLayout.setPadding(0, 0, space, 0)
                binding.distanceLayout.setPadding(0, 0, space, 0)
                binding.upLayout.setPadding(0, 0, space, 0)
            }

            // Visibility is changed in a task posted to the main looper instead of inside the
            // layout callback itself.
            Handler(Looper.getMainLooper()).postDelayed({
                itemView.visibility = View.VISIBLE
            }, 0)
            removeOnGlobalLayoutListener()
        }
        itemView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

}
