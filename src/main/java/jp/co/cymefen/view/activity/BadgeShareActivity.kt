package jp.co.cymefen.view.activity

import app.analytics.AppAnalytics
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.ui.binding.BadgeDetailBinding2
import com.squareup.picasso.Picasso
import app.extension.requireSerializableExtra
import app.extension.showFormattedToast
import com.squareup.picasso.Callback as ImageLoadCallback
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.util.ClipboardHelper
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.util.ExifImageUtils
import jp.co.cymefen.util.PermissionHelper
import jp.co.cymefen.util.ShareHelper
import jp.co.cymefen.view.customview.BadgeMiniMapView
import jp.co.cymefen.util.DensityUtils
import app.res.ColorRes
import app.res.DrawableIds
import app.res.ResourceIds
import app.view.loadBadgeImage
import app.view.setBottomPaddingDp

class BadgeShareActivity : CymefenBaseAppCompatActivity() {

    enum class Type {
        Acquired, Progress, ProgressOnMap
    }

    companion object {
        /**
         * Every extra put here is read with requireSerializableExtra, so all three must be
         * supplied.
         */
        fun createIntent(context: Context, badge: Badge, type: Type, from: String): Intent {
            return Intent(context, BadgeShareActivity::class.java)
                .putExtra("badge", badge)
                .putExtra("type", type)
                .putExtra("from", from)
        }
    }

    private val binding: BadgeDetailBinding2 by lazy { BadgeDetailBinding2.inflate(layoutInflater) }

    private val firebaseTracker: AppAnalytics by lazy { AppAnalytics.getInstance(this) }
    /**
     * These are read lazily from the extras set in createIntent. requireSerializableExtra is
     * expected to fail if an extra is missing.
     */
    private val badge: Badge by lazy { intent.requireSerializableExtra("badge") }
    private val type: Type by lazy { intent.requireSerializableExtra("type") }
    private val from: String by lazy { intent.requireSerializableExtra("from") }

    /**
     * Must be registered as a field initializer, because launchers have to be registered before
     * the activity reaches STARTED. On return it checks the real permission state rather than the
     * result map, so a denial leads to the rationale instead of a save.
     */
    private val externalStoragePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        if (ShareHelper.hasStoragePermission(this)) {
            createBitmap { bitmap ->
                saveBitmap(bitmap)
            }
        } else {
            PermissionHelper.showStorageRationale(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindView()
        render()
        firebaseTracker.logBadgePopupOpen(badge.id)
    }

    @SuppressLint("SetTextI18n")
    fun render() {
        binding.let {
            it.footerText.text = getString(
                when (type) {
                    Type.Acquired -> ResourceIds.badgeShareTitleAcquired
                    Type.Progress, Type.ProgressOnMap -> ResourceIds.badgeShareTitleProgress
                }
            )

            // INVISIBLE rather than GONE keeps the hidden layouts in place, so the captured share
            // image keeps the same size for every type.
            it.acquiredBadgeLayout.visibility = if (type == Type.Acquired) View.VISIBLE else View.INVISIBLE
            it.progressBadgeLayout.visibility = if (type != Type.Acquired) View.VISIBLE else View.INVISIBLE
            it.badgeBackgroundImageView.visibility = if (type != Type.ProgressOnMap) View.VISIBLE else View.INVISIBLE
            it.mapView.visibility = if (type == Type.ProgressOnMap) View.VISIBLE else View.GONE

            when (type) {
                Type.Acquired -> it.badgeBackgroundImageView.setImageResource(DrawableIds.badgeShareBackgroundAcquired)
                Type.Progress -> it.badgeBackgroundImageView.setImageResource(DrawableIds.badgeShareBackgroundProgress)
                // A null landmark list is treated as empty. The logo margins are the values passed
                // to BadgeMiniMapView for its logo placement.
                Type.ProgressOnMap -> it.mapView.setup(
                    badge.badgeLandmarkStatuses ?: emptyList(),
                    BadgeMiniMapView.LogoPosition.EndTop,
                    logoMarginTop = 64,
                    logoMarginBottom = 96
                )
            }

            it.badgeAcquireTextView.visibility = if (type == Type.Acquired) View.VISIBLE else View.GONE
            it.badgeNameTextView.visibility = if (type == Type.Acquired) View.VISIBLE else View.GONE
            it.badgeNameTextView.text = badge.name

            // Without a receive time the title keeps the text from the layout.
            badge.receivedAt?.let { receivedAt ->
                it.titleText.text = DateTextFormatter.formatDateTimeJp(receivedAt.toLong())
            }

            it.progressBadgeIconImageView.loadBadgeImage(badge, true)
            it.progressText.text = badge.name
            it.acquireProgress.progress = badge.progress
            // Missing goal counts are shown as "0".
            it.descriptionText.text = (badge.goalsCompleted ?: 0).toString()
            it.captionText.text = (badge.goalsRequired ?: 0).toString()

            it.nameText.text = getString(
                when (type) {
                    Type.Acquired -> ResourceIds.badgeShareMessageAcquired
                    Type.Progress, Type.ProgressOnMap -> ResourceIds.badgeShareMessageProgress
                }
            )

            // The gift button is shown only when the badge has a non-empty code. Both null and ""
            // hide it.
            val isGiftVisible = !badge.code.isNullOrEmpty()
            it.giftButton.visibility = if (isGiftVisible) View.VISIBLE else View.GONE
            it.giftButton.setOnClickListener {
                startActivity(WebViewActivity.createIntent(this, badge.giftPageUrl))
            }

            val message: String
            if (type == Type.Acquired) {
                // Spaces in the badge name become underscores, probably so the name reads as one
                // token in the share text. For example "Mt Fuji" becomes "Mt_Fuji".
                message = getString(ResourceIds.badgeShareTextAcquired, "${badge.name.replace(" ", "_")}", badge.id)
            } else {
                message = getString(ResourceIds.badgeShareTextProgress, "${badge.name.replace(" ", "_")}", badge.id)
            }
            val message2 = getString(ResourceIds.facebookShareText)

            val isTwitterInstalled = ShareHelper.isTwitterInstalled(this)
            // The share buttons stay disabled until the badge icon has loaded, so a captured
            // bitmap never shows an empty icon. Only onSuccess enables them again; on a load error
            // they stay disabled.
            it.ribbonImage.isEnabled = false
            it.ribbonImage.setImageResource(if (isTwitterInstalled) DrawableIds.shareXInstalled else DrawableIds.shareXNotInstalled)
            it.ribbonImage.setOnClickListener {
                if (isTwitterInstalled) {
                    firebaseTracker.logBadgePopupTwitterClick(badge.id)
                    firebaseTracker.logShare("badge", from, "x")
                    createBitmap { bitmap ->
                        ShareHelper.shareToTwitter(this, message, bitmap)
                    }
                } else {
                    showFormattedToast(ResourceIds.xNotInstalled, Toast.LENGTH_SHORT)
                }
            }

            val isFacebookInstalled = ShareHelper.isFacebookInstalled(this)
            it.facebookButton.isEnabled = false
            // Apps that are not installed get a tint, but the button stays clickable so it can
            // show a "not installed" toast.
            setShareButtonTintIfNeeded(it.facebookButton, !isFacebookInstalled)
            it.facebookButton.setOnClickListener {
                if (isFacebookInstalled) {
                    firebaseTracker.logBadgePopupFacebookClick(badge.id)
                    firebaseTracker.logShare("badge", from, "facebook")
                    createBitmap { bitmap ->
                        ShareHelper.shareImageToFacebook(this, message2, bitmap)
                    }
                } else {
                    showFormattedToast(ResourceIds.facebookNotInstalled, Toast.LENGTH_SHORT)
                }
            }

            val isInstagramInstalled = ShareHelper.isInstagramInstalled(this)
            it.instaButton.isEnabled = false
            setShareButtonTintIfNeeded(it.instaButton, !isInstagramInstalled)
            it.instaButton.setOnClickListener {
                if (isInstagramInstalled) {
                    firebaseTracker.logShare("badge", from, "instagram")
                    createBitmap { bitmap ->
                        ShareHelper.shareToInstagramStory(this, bitmap)
                    }
                } else {
                    showFormattedToast(ResourceIds.instagramNotInstalled, Toast.LENGTH_SHORT)
                }
            }

            it.bannerImage.setOnClickListener {
                // Saving with permission already granted logs the event here. A save that follows
                // the permission request is not logged.
                if (ShareHelper.hasStoragePermission(this)) {
                    firebaseTracker.logShare("badge", from, "save_image")
                    createBitmap { bitmap ->
                        saveBitmap(bitmap)
                    }
                } else {
                    externalStoragePermissionLauncher.launch(PermissionHelper.storagePermissions)
                }
            }

            it.closeButton.setOnClickListener {
                firebaseTracker.logShare("badge", from, "copy_link")
                ClipboardHelper.copyToClipboard(this, badge.shareUrl, ResourceIds.shareUrlCopied)
            }

            it.logoImage.isEnabled = false
            it.logoImage.setOnClickListener {
                firebaseTracker.logBadgePopupOtherClick(badge.id)
                firebaseTracker.logShare("badge", from, "other")
                ShareHelper.shareText(this, message)
            }

            val imageView = if (type == Type.ProgressOnMap) it.miniProgressBadgeIconImageView else it.badgeIconImageView
            val imageUrl = badge.image?.mediumUrl
            val callback = object : ImageLoadCallback {
                override fun onError(e: Exception?) {
                    imageView.setImageResource(DrawableIds.badgePlaceholder)
                }
                override fun onSuccess() {
                    it.ribbonImage.isEnabled = true
                    it.facebookButton.isEnabled = true
                    it.instaButton.isEnabled = true
                    it.logoImage.isEnabled = true
                }
            }
            // With no image URL the placeholder is treated as a successful load, so the share
            // buttons are still enabled.
            if (imageUrl != null) {
                Picasso.get().load(imageUrl).into(imageView, callback)
            } else {
                imageView.setImageResource(DrawableIds.badgePlaceholder)
                callback.onSuccess()
            }

            it.badgeIconImageView.visibility = if (type == Type.Acquired) View.VISIBLE else View.GONE
            it.progressBadgeIconImageView.visibility = if (type == Type.Progress) View.VISIBLE else View.GONE
            it.miniProgressBadgeIconImageView.visibility = if (type == Type.ProgressOnMap) View.VISIBLE else View.GONE
            it.progressBadgeLayoutSpace.visibility = if (type == Type.ProgressOnMap) View.VISIBLE else View.GONE
        }
    }

    private fun bindView() {
        binding.let {
            it.shareView.setBottomPaddingDp()
            it.dialogLayout.setBottomPaddingDp()

            // Icon side is 40% of the screen width minus 40dp margins on each side. For example,
            // on a 1080px screen at 2.625x density: (1080 - 105 * 2) * 0.4 = 348px. Width and
            // height are set equal so the icon stays square.
            val screenWidth = ((DisplayHelper.getDisplaySize(this).x - DensityUtils.dpToPx(40) * 2) * 0.4).toInt()
            it.badgeIconImageView.layoutParams.width = screenWidth
            it.badgeIconImageView.layoutParams.height = screenWidth

            it.primaryButton.setOnClickListener {
                finish()
            }
        }
    }

    /**
     * Produces the image that every share and save action sends. For ProgressOnMap the map view
     * cannot be captured directly, so its snapshot is copied into dummyImageView first. The
     * callback may run later on the UI thread rather than before this returns.
     */
    private fun createBitmap(callback: (Bitmap) -> Unit) {
        if (type == Type.ProgressOnMap) {
            // The map is drawn into a placeholder image so that it is captured with the share view
            binding.mapView.snapshot { bitmap ->
                runOnUiThread {
                    // The placeholder is shown only while shareView is being captured and is
                    // hidden again right after, so the on-screen layout is unchanged once the
                    // callback runs.
                    binding.dummyImageView.visibility = View.VISIBLE
                    binding.dummyImageView.setImageBitmap(bitmap)
                    val shareBitmap = ExifImageUtils.viewToBitmap(binding.shareView)
                    binding.dummyImageView.visibility = View.INVISIBLE
                    callback.invoke(shareBitmap)
                }
            }
        } else {
            callback.invoke(ExifImageUtils.viewToBitmap(binding.shareView))
        }
    }

    private fun saveBitmap(bitmap: Bitmap) {
        // The toast reports whether saveBitmapToLocalStorage returned true or false.
        showFormattedToast(if (ShareHelper.saveBitmapToLocalStorage(this, bitmap)) ResourceIds.imageSaved else ResourceIds.imageSaveFailed)
    }

    private fun setShareButtonTintIfNeeded(imageView: ImageView, isTint: Boolean) {
        if (isTint) {
            imageView.setColorFilter(ContextCompat.getColor(this, ColorRes.shareButtonDisabledTint), PorterDuff.Mode.SRC_ATOP)
        }
    }
}
