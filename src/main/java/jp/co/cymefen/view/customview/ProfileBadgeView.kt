/*
 * A badge cell showing a badge icon, its progress or a locked placeholder. `setImage` picks the
 * icon, background and progress visibility. It then sets the bottom padding from that visibility
 * and installs the click listener. The listener reads `onClick` when tapped, so `setCallback` may
 * come before or after `setImage`, but taps do nothing until `setImage` has run once.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.BadgeAcquireBinding3
import app.view.loadBadgeImage
import app.view.setBottomPaddingDp
import app.view.setLeftMarginDp
import jp.co.cymefen.domain.entity.Badge
import app.res.DrawableIds

class ProfileBadgeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = BadgeAcquireBinding3.inflate(LayoutInflater.from(context), this, true)
    private var onClick: (() -> Unit)? = null

    fun setImage(badge: Badge?) {
        // A null badge shows the locked icon and the background image, and hides the progress
        // view.
        if (badge != null) {
            binding.iconImage.loadBadgeImage(badge)
            binding.progressView.setProgress(badge.progress)
        } else {
            binding.iconImage.setImageResource(DrawableIds.ic_badge_locked)
        }
        binding.backgroundImage.visibility = if (badge == null) View.VISIBLE else View.GONE
        // The progress view shows only for a partial badge; progress 40 shows it, while progress
        // 100 or a null badge hides it.
        binding.progressView.visibility = if (badge == null || badge.progress == 100) View.GONE else View.VISIBLE
        // This reads the visibility set just above, so 16 dp is used while progress shows and 4 dp
        // otherwise.
        binding.content.setBottomPaddingDp(if (binding.progressView.visibility == View.VISIBLE) 16 else 4)
        binding.content.setOnClickListener {
            onClick?.invoke()
        }
    }

    fun setLeftMarginDp(leftMarginDp: Int) {
        binding.content.setLeftMarginDp(leftMarginDp)
    }

    fun setCallback(callback: () -> Unit) {
        onClick = callback
    }
}
