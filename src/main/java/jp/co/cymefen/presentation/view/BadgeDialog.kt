/*
 * Shows a dialog for one badge with its name, a description chosen by whether the badge has a
 * code, an optional gift-page button, and share buttons for Twitter, Facebook, Instagram and LINE.
 * The constructor sizes the shareable area from the screen width, and show(badge) fills the views,
 * wires every listener, opens the dialog and logs it. Image shares send a bitmap captured lazily
 * from the share view. For that reason the share buttons start disabled and are enabled only after
 * Picasso finishes loading the badge image. The companion show builds a dialog and shows it in one
 * call.
 */
package jp.co.cymefen.presentation.view

import android.app.Activity
import android.app.Dialog
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import gc.dp
import gc.showToast
import hc.Analytics
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.presentation.activity.WebViewActivity
import tb.ViewDialogBadgeBinding
import zb.ScreenHelper
import zb.ShareHelper
import zb.ViewCapture
import zb.bindView

/**
 * The activity is kept, not just the dialog's context, because the gift page and the Facebook,
 * Instagram and LINE shares are started from it.
 */
class BadgeDialog(private val activity: Activity) : Dialog(activity, R.style.CymefenDialog) {

    private val binding: ViewDialogBadgeBinding = bindView(R.layout.view_dialog_badge)
    /**
     * Captured on first access rather than at construction, so the snapshot includes the loaded
     * badge image. Once captured, the same bitmap is reused by every later share from this dialog.
     */
    private val bitmap by lazy { ViewCapture.capture(binding.shareView) }

    init {
        // The share area's height is 9/16 of the screen width less 12.dp() on each side. For
        // example, a computed height of 567 gives a 425x425 badge (0.75 truncated) and a divider
        // 39 tall and 195 wide, because 0.07 times the height is truncated before it is multiplied
        // by 5.
        val totalImageHeight = ((ScreenHelper.getScreenSize(context).x - 12.dp() * 2) * (9f / 16f)).toInt()
        binding.shareView.layoutParams.height = totalImageHeight
        binding.badgeImageView.layoutParams.width = (totalImageHeight * 0.75).toInt()
        binding.badgeImageView.layoutParams.height = (totalImageHeight * 0.75).toInt()
        binding.dividerView.layoutParams.width = (totalImageHeight * 0.07).toInt() * 5
        binding.dividerView.layoutParams.height = (totalImageHeight * 0.07).toInt()
    }

    /**
     * This only adds the disabled-color filter and never removes one. The button itself stays
     * usable, so its listener can still show the not-installed toast.
     */
    private fun setShareButtonTintIfNeeded(button: AppCompatImageButton, isShareAppNotInstalled: Boolean) {
        if (isShareAppNotInstalled) {
            button.setColorFilter(ContextCompat.getColor(context, R.color.disabled), PorterDuff.Mode.SRC_ATOP)
        }
    }

    /**
     * Fills the views for the badge, wires the listeners, shows the dialog and then logs
     * onDialogShown. badge.image must be non-null, because its mediumUrl is read with !! when
     * loading.
     */
    fun show(badge: Badge) {
        binding.nameTextView.text = badge.name

        // isEmpty treats both null and "" as having no code, which hides the gift button.
        // Otherwise the second description is shown and the button opens giftPageUrl in
        // WebViewActivity.
        if (TextUtils.isEmpty(badge.code)) {
            binding.descriptionTextView.setText(R.string.badge_popup_description_1)
            binding.giftButton.visibility = View.GONE
        } else {
            binding.descriptionTextView.setText(R.string.badge_popup_description_2)
            binding.giftButton.visibility = View.VISIBLE
            binding.giftButton.setOnClickListener {
                activity.startActivity(WebViewActivity.createIntent(activity, badge.giftPageUrl))
            }
        }

        val shareText = context.getString(R.string.share_text, badge.name)
        val shareHashtag = context.getString(R.string.share_hashtag)

        // Installation is checked once, when show runs. The listener uses this captured flag, so
        // installing the app while the dialog is open doesn't change what a tap does.
        val isTwitterInstalled = ShareHelper.isTwitterInstalled(context)
        binding.twitterButton.isEnabled = false
        setShareButtonTintIfNeeded(binding.twitterButton, !isTwitterInstalled)
        binding.twitterButton.setOnClickListener {
            if (isTwitterInstalled) {
                Analytics.get(context).onTwitterShare(badge.id)
                ShareHelper.shareTwitter(context, shareText, bitmap)
            } else {
                context.showToast(R.string.twitter_is_not_installed, Toast.LENGTH_SHORT)
            }
        }

        val isFacebookInstalled = ShareHelper.isFacebookInstalled(context)
        binding.facebookButton.isEnabled = false
        setShareButtonTintIfNeeded(binding.facebookButton, !isFacebookInstalled)
        binding.facebookButton.setOnClickListener {
            if (isFacebookInstalled) {
                Analytics.get(context).onFacebookShare(badge.id)
                ShareHelper.shareFacebook(activity, shareHashtag, bitmap)
            } else {
                context.showToast(R.string.facebook_is_not_installed, Toast.LENGTH_SHORT)
            }
        }

        val isInstagramInstalled = ShareHelper.isInstagramInstalled(context)
        binding.instaButton.isEnabled = false
        setShareButtonTintIfNeeded(binding.instaButton, !isInstagramInstalled)
        binding.instaButton.setOnClickListener {
            if (isInstagramInstalled) {
                ShareHelper.shareInstagram(activity, bitmap)
            } else {
                context.showToast(R.string.instagram_is_not_installed, Toast.LENGTH_SHORT)
            }
        }

        // LINE gets no install check and no tint. A tap always logs the share and sends only the
        // text, without the bitmap.
        binding.lineButton.isEnabled = false
        binding.lineButton.setOnClickListener {
            Analytics.get(context).onLineShare(badge.id)
            ShareHelper.shareLine(activity, shareText)
        }

        // Sharing needs the captured image, so the buttons stay disabled until the badge image is loaded
        Picasso.get().load(badge.image!!.mediumUrl).into(binding.badgeImageView , object : Callback {
            // This is the only place the share buttons are enabled, and all four are enabled
            // together. If the load fails, onError does nothing and the buttons stay disabled.
            override fun onSuccess() {
                binding.twitterButton.isEnabled = true
                binding.facebookButton.isEnabled = true
                binding.instaButton.isEnabled = true
                binding.lineButton.isEnabled = true
            }

            override fun onError(e: Exception) {}
        })

        binding.closeButton.setOnClickListener { dismiss() }
        // Cancelling, for example with back, goes through dismiss just like the close button does.
        setOnCancelListener { dismiss() }

        show()

        Analytics.get(context).onDialogShown(badge.id)
    }

    companion object {
        /**
         * Each call builds a new dialog, so each badge gets its own lazily captured bitmap.
         */
        fun show(activity: Activity, badge: Badge) {
            val dialog = BadgeDialog(activity)
            dialog.show(badge)
        }
    }

}
