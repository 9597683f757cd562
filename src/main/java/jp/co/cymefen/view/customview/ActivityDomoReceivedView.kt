/*
 * Shows the points an activity earned, either for uploading or for publishing. render picks the
 * visible panels from the From value and fills each shown panel through setDomoText. When the
 * creating-activity points are zero, it hides all panels and shows only a single text view.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.res.R
import app.ui.binding.MenuBinding
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.view.activity.WebViewActivity

class ActivityDomoReceivedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {
    /**
     * UPLOADED fills panels two to four and hides panel one; PUBLISHED fills panel one and hides
     * the others.
     */
    enum class From {
        UPLOADED, PUBLISHED
    }

    private val binding = MenuBinding.inflateWithParent(LayoutInflater.from(context), this, true)

    /**
     * Zero points get the secondary color and the orange image; any other value, negatives
     * included, gets the main tint, the blue image and the primary text color. The number itself
     * is always written as text.
     */
    private fun setDomoText(iconView: AppCompatImageView, imageView: AppCompatImageView, textView: TextView, point: Int) {
        if (point == 0) {
            iconView.setColorFilter(ContextCompat.getColor(context, R.color.item_secondary))
            textView.setTextColor(ContextCompat.getColor(context, R.color.item_secondary))
            imageView.setImageResource(R.drawable.ic_ok_orange)
        } else {
            iconView.setColorFilter(ContextCompat.getColor(context, R.color.main_color))
            imageView.setImageResource(R.drawable.ic_ok_blue)
            textView.setTextColor(ContextCompat.getColor(context, R.color.textPrimary))
        }
        textView.text = point.toString()
    }

    fun render(activity: Activity, from: From, isDarkTheme: Boolean = false) {
        // The help-article listener is attached on every render, replacing any earlier one.
        binding.imageNinth.setOnClickListener { context.startActivity(WebViewActivity.createIntent(context, "https://help.app.example/hc/ja/articles/900003981646")) }

        // Only the dark theme sets a background; false leaves the current background as it is.
        if (isDarkTheme) {
            binding.root.setBackgroundResource(R.drawable.bg_ridge_filled_white)
        }

        // Zero creating points short-circuits before From is checked, so a PUBLISHED activity that
        // has publishing points still shows only the single text.
        if (activity.pointsByCreatingActivity == 0) {
            binding.textFifth.visibility = View.VISIBLE
            binding.panelFirst.visibility = View.GONE
            binding.panelFourth.visibility = View.GONE
            binding.panelThird.visibility = View.GONE
            binding.panelSecond.visibility = View.GONE
            return
        }

        if (from == From.UPLOADED) {
            binding.textFifth.visibility = View.GONE
            binding.panelFirst.visibility = View.GONE

            // Each call pairs a tinted icon, a status image and a label with one point field.
            setDomoText(binding.imageFourth, binding.imageEighth, binding.labelFourth, activity.pointsByLocationNotificationEnabled)
            setDomoText(binding.imageThird, binding.imageSeventh, binding.labelThird, activity.pointsByHelloCommunicationEnabled)
            setDomoText(binding.imageSecond, binding.imageSixth, binding.labelSecond, activity.pointsByCreatingActivity)
        } else if (from == From.PUBLISHED) {
            binding.textFifth.visibility = View.GONE
            binding.panelFourth.visibility = View.GONE
            binding.panelThird.visibility = View.GONE
            binding.panelSecond.visibility = View.GONE

            setDomoText(binding.imageFirst, binding.imageFifth, binding.labelFirst, activity.pointsByPublishingActivity)
        }
    }
}
