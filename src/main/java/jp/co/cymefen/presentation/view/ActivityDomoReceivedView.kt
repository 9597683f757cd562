/*
 * Shows how many points an activity earned, in groups of rows that each have a check icon, a domo
 * icon and an amount. render decides which groups are visible from the From value and whether any
 * points came from creating the activity. setDomoText then colours each row and writes its amount.
 * Groups that render does not touch keep the visibility they had from the layout or an earlier
 * call.
 */
package jp.co.cymefen.presentation.view

import N5.R
import R5.ActivityDomoReceivedBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.presentation.activity.WebViewActivity

class ActivityDomoReceivedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: ActivityDomoReceivedBinding

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_domo_received, this, true)
    }

    /**
     * Only a count of exactly 0 is drawn inactive, and any other value, negative ones included, is
     * drawn active; for example, 3 gives active colours and the text "3".
     */
    private fun setDomoText(checkView: AppCompatImageView, domoView: AppCompatImageView, amountView: TextView, count: Int) {
        if (count == 0) {
            checkView.setColorFilter(ContextCompat.getColor(context, R.color.color_inactive))
            amountView.setTextColor(ContextCompat.getColor(context, R.color.color_inactive))
            domoView.setImageResource(R.drawable.ic_domo_inactive)
        } else {
            checkView.setColorFilter(ContextCompat.getColor(context, R.color.color_active))
            domoView.setImageResource(R.drawable.ic_domo_active)
            amountView.setTextColor(ContextCompat.getColor(context, R.color.color_text_active))
        }
        amountView.text = count.toString()
    }

    /**
     * The help listener is reset on each call. The highlight background is only ever set and never
     * cleared, so a reused view keeps it from an earlier call.
     */
    fun render(activity: Activity, from: From, highlighted: Boolean = false) {
        binding.helpView.setOnClickListener { context.startActivity(WebViewActivity.createIntent(context, "https://help.app.example/hc/ja/articles/900003981646")) }
        if (highlighted) {
            binding.root.setBackgroundResource(R.drawable.bg_highlight)
        }

        // A zero creation count hides every group and shows the empty message, whatever From is.
        if (activity.pointsByCreatingActivity == 0) {
            binding.nooneYet.visibility = View.VISIBLE
            binding.groupByAuthor.visibility = View.GONE
            binding.groupByUsersUploading.visibility = View.GONE
            binding.groupByUsersHello.visibility = View.GONE
            binding.groupByUsersGpsSync.visibility = View.GONE
        } else {
            // For example, UPLOADED with creation 10 and hello 0 shows the hello row inactive with
            // "0" and the save row active with "10"; the user groups are not made visible here.
            if (from == From.UPLOADED) {
                binding.nooneYet.visibility = View.GONE
                binding.groupByAuthor.visibility = View.GONE
                setDomoText(binding.imageCheckDomoMimamori, binding.imageDomoMimamori, binding.textDomoMimamoriAmount, activity.pointsByLocationNotificationEnabled)
                setDomoText(binding.imageCheckDomoHello, binding.imageDomoHello, binding.textDomoHelloAmount, activity.pointsByHelloCommunicationEnabled)
                setDomoText(binding.imageCheckDomoActivitySave, binding.imageDomoActivitySave, binding.textDomoActivitySaveAmount, activity.pointsByCreatingActivity)
            } else if (from == From.PUBLISHED) {
                // PUBLISHED hides the user groups and fills only the public row, leaving the
                // author group's visibility as it already was.
                binding.nooneYet.visibility = View.GONE
                binding.groupByUsersUploading.visibility = View.GONE
                binding.groupByUsersHello.visibility = View.GONE
                binding.groupByUsersGpsSync.visibility = View.GONE
                setDomoText(binding.imageCheckDomoActivityPublic, binding.imageDomoActivityPublic, binding.textDomoActivityPublicAmount, activity.pointsByPublishingActivity)
            }
        }
    }

    /**
     * Selects which set of point groups render shows.
     */
    enum class From {
        UPLOADED, PUBLISHED
    }
}
