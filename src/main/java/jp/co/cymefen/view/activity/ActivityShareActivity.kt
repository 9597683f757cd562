/*
 * Shows a share screen for one activity. It builds a card with the activity's date, title,
 * duration, distance and climb over either a map route or an image, captures that card as a bitmap
 * and passes it to share, save or copy-link actions. The Mode extra decides the title, the
 * description, which buttons show and whether route points are fetched. bitmapShareTarget records
 * the current background and tells captureBitmap whether a map snapshot must be taken first.
 * onCreate binds the layouts before choosing the background, then fetches route points, which
 * enables the share buttons.
 */
package jp.co.cymefen.view.activity

import app.analytics.AppAnalytics
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.mapbox.geojson.Point
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.MapActivityBinding
import app.format.dayCountText
import app.extension.overrideExitTransition
import app.extension.requireSerializableExtra
import app.extension.showErrorToast
import app.extension.showFormattedToast
import app.extension.showToast
import java.math.BigDecimal
import java.math.RoundingMode
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.ActivityType
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.ClipboardHelper
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.DensityUtils
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.util.ExifImageUtils
import jp.co.cymefen.util.PermissionHelper
import jp.co.cymefen.util.ShareHelper
import jp.co.cymefen.view.customview.ActivityDomoReceivedView
import jp.co.cymefen.view.customview.MenuPopupWindow
import kotlin.random.Random
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import resources.Colors
import resources.Drawables
import resources.Strings
import app.view.setCornerRadius
import viewextension.setPaddingDp

@AndroidEntryPoint
class ActivityShareActivity : Hilt_ActivityShareActivity() {

    /**
     * Inflated on first access, which is setContentView(binding.root) in onCreate. Every later
     * binding call reuses this one instance.
     */
    private val binding: MapActivityBinding by lazy { MapActivityBinding.inflate(layoutInflater) }
    /**
     * Read lazily from the "mode" extra, so the intent must carry the key that createIntent
     * writes.
     */
    private val mode by lazy { intent.requireSerializableExtra<Mode>("mode") }
    /**
     * The content label passed to every logShare call: "otsukaresan" for OTSUKARESAN, "activity"
     * for SHARE and PUBLISHED.
     */
    private val contentType by lazy {
        when (mode) {
            Mode.OTSUKARESAN -> "otsukaresan"
            else -> "activity"
        }
    }
    /**
     * Falls back to an empty string rather than null when the caller sent no "from" extra.
     */
    private val from by lazy { intent.getStringExtra("from") ?: "" }
    private val activity by lazy { intent.requireSerializableExtra<Activity>("activity") }

    /**
     * Starts as ROUTE, but onCreate overwrites it through one of the switch functions.
     * captureBitmap reads it at capture time.
     */
    private var bitmapShareTarget = BitmapShareTarget.ROUTE

    private val firebaseTracker by lazy { AppAnalytics.getInstance(this) }

    /**
     * Registered while the activity is being constructed, as the Activity Result API requires. A
     * cancelled pick or a result without data leaves the current background unchanged.
     */
    private val selectImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK && result.data != null) {
            switchSelectImage(result.data?.data!!)
        }
    }

    /**
     * Ignores the per-permission result map and checks the permission again through ShareHelper.
     * It then either saves the image or shows the rationale.
     */
    private val externalStoragePermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        if (ShareHelper.hasStoragePermission(this)) {
            saveBitmap()
        } else {
            PermissionHelper.showStorageRationale(this)
        }
    }

    /**
     * True only when the image, its mediumUrl and a non-empty URL are all present. A null at any
     * step yields false.
     */
    private val hasCoverImage get() = activity.image?.mediumUrl?.isNotEmpty() ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sends back presses through finishWithResultOk, so the caller gets RESULT_OK just as it
        // does from the header close action.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishWithResultOk()
            }
        })

        setContentView(binding.root)

        bindMainLayout()
        bindShareLayout()
        bindDomoLayoutIfNeeded()

        // Chooses the first background: the otsukaresan image for that mode, otherwise the cover
        // image when one exists, otherwise the route.
        if (mode == Mode.OTSUKARESAN) {
            switchOtsukaresanImage()
        } else {
            if (hasCoverImage) {
                switchCoverImage(activity.image?.mediumUrl!!)
            } else {
                switchRoute()
            }
        }

        // Runs after the background is chosen. It decides when the share buttons become usable.
        fetchActivityPointsIfNeeded()

        // OTSUKARESAN logs the finished stats. The other modes log a popup-open event keyed by
        // activity id.
        if (mode == Mode.OTSUKARESAN) {
            firebaseTracker.logActivityShare(activity.duration, activity.distance, activity.cumulativeUp)
        } else {
            firebaseTracker.logActivitySharePopupOpen(activity.id)
        }
    }

    override fun onPause() {
        super.onPause()
        // Applies the exit transition on every pause, not only when finishing.
        overrideExitTransition()
    }

    private fun finishWithResultOk() {
        // Returns an empty Intent, so the caller learns only that the screen closed.
        setResult(RESULT_OK, Intent())
        finish()
    }

    /**
     * Only adds a tint and never clears it. The button stays clickable, so its handler shows the
     * not-installed toast instead.
     */
    private fun AppCompatImageButton.applyDisabledStyle(isDisabled: Boolean) {
        if (isDisabled) {
            setColorFilter(ContextCompat.getColor(context, Colors.disabled_tint), PorterDuff.Mode.SRC_ATOP)
        }
    }

    private fun bindDomoLayoutIfNeeded() {
        // The received view is rendered and shown only in PUBLISHED mode.
        if (mode != Mode.PUBLISHED) return

        binding.receivedView.render(activity, ActivityDomoReceivedView.From.PUBLISHED, true)
        binding.receivedView.isVisible = true
    }

    @SuppressLint("SetTextI18n")
    private fun bindMainLayout() {
        binding.listLayout.setPaddingDp()
        binding.contentLayout.setPaddingDp()

        binding.headerView.render(mode.getDialogTitleResId(), null) {
            finishWithResultOk()
        }

        when (mode) {
            Mode.OTSUKARESAN -> {
                binding.descriptionText.setText(Strings.otsukaresan_description)
                binding.descriptionText.isVisible = true
            }
            Mode.PUBLISHED -> {
                binding.descriptionText.setText(Strings.published_description)
                binding.descriptionText.isVisible = true
            }
            else -> binding.descriptionText.isVisible = false
        }
        // Screen width minus 80dp becomes the content height. For example, a 1080px screen at
        // density 2.625 loses 210px, giving 870px.
        val width = DisplayHelper.getDisplaySize(this).x - DensityUtils.dpToPx(80)
        binding.contentLayout.layoutParams.height = width
        binding.primaryButton.setOnClickListener {
            showMenu(it)
        }

        // Falls back to longitude 0, latitude 0 when the activity has no map.
        val point = Point.fromLngLat(activity.map?.longitude ?: 0.0, activity.map?.latitude ?: 0.0)
        // The premium flag is read once here. A change to the user's plan later does not rebind
        // the map.
        binding.mapView.bind(
            isSharing = true,
            styleUrl = "mapbox://styles/example-account/STYLE_ID_PLACEHOLDER",
            isPremium = userUseCase.requireUser().isPremium(),
            centerPoint = point,
        )
        binding.mapView.bindMapPluginForShare()

        binding.counterText.text = DateTextFormatter.formatDate(activity.startAt)
        binding.subtitleText.text = activity.dayCountText(this)
        // Uses the activity title, then the map name, then an empty string.
        binding.titleText.text = activity.title ?: activity.map?.name ?: ""

        binding.emptyState.shareResultViewValueTextView1.text = DateTextFormatter.formatDuration(activity.duration.toLong())
        // The duration text carries its own format, so its unit label is hidden.
        binding.emptyState.shareResultViewUnitTextView1.isVisible = false

        // Distances under 1000 are shown in whole metres, cut off by toInt, so 999.9 shows "999
        // m".
        if (activity.distance < 1000.0) {
            binding.emptyState.shareResultViewValueTextView2.text = activity.distance.toInt().toString()
            binding.emptyState.shareResultViewUnitTextView2.text = "m"
        } else {
            // Kilometres are truncated, not rounded, to one decimal place
            val distanceKm = BigDecimal((activity.distance / 1000.0).toString())
                .setScale(1, RoundingMode.FLOOR).toDouble()
            binding.emptyState.shareResultViewValueTextView2.text = String.format("%.1f", distanceKm)
            binding.emptyState.shareResultViewUnitTextView2.text = "km"
        }
        // Cumulative climb is an integer number of metres.
        binding.emptyState.shareResultViewValueTextView3.text = String.format("%d", activity.cumulativeUp)
        binding.emptyState.shareResultViewUnitTextView3.text = "m"
    }

    /**
     * The share text and the install checks are computed once here. Later changes are not picked
     * up while the screen is open.
     */
    private fun bindShareLayout() {
        val shareText = getShareText()
        val subjectText = getString(Strings.share_facebook_text)
        val isTwitterInstalled = ShareHelper.isTwitterInstalled(this)
        // The X button swaps to its own disabled drawable, while Facebook and Instagram use a
        // tint.
        binding.shareButton.setImageResource(if (isTwitterInstalled) Drawables.ic_share_x else Drawables.ic_share_x_disabled)
        binding.shareButton.setOnClickListener {
            onTwitterClick(isTwitterInstalled, shareText, it)
        }
        val isFacebookInstalled = ShareHelper.isFacebookInstalled(this)
        binding.backButton.applyDisabledStyle(!isFacebookInstalled)
        binding.backButton.setOnClickListener {
            onFacebookClick(isFacebookInstalled, subjectText, it)
        }
        val isInstagramInstalled = ShareHelper.isInstagramInstalled(this)
        binding.closeButton.applyDisabledStyle(!isInstagramInstalled)
        binding.closeButton.setOnClickListener {
            onInstagramClick(isInstagramInstalled, it)
        }
        binding.menuButton.setOnClickListener {
            onSaveImageClick(it)
        }
        // Copy link is offered only outside OTSUKARESAN mode.
        binding.moreButton.isVisible = mode != Mode.OTSUKARESAN
        binding.moreButton.setOnClickListener {
            onCopyLinkClick(it)
        }
        binding.locationButton.setOnClickListener {
            // The generic share button logs "other" and passes no target package, so share falls
            // through to the plain image share.
            firebaseTracker.logShare(contentType, from, "other", activity.id, true)
            share(null, shareText)
        }
        // 3D replay appears only for SHARE or PUBLISHED activities that report recorded points.
        if ((mode == Mode.SHARE || mode == Mode.PUBLISHED) && activity.hasPoints) {
            binding.secondaryButton.isVisible = true
            binding.secondaryButton.setCornerRadius(DensityUtils.dpToPx(10))
            binding.secondaryButton.setOnClickListener {
                on3dReplayClick(it)
            }
        } else {
            binding.secondaryButton.isVisible = false
        }
    }

    private fun onTwitterClick(isInstalled: Boolean, shareText: String, view: View) {
        if (isInstalled) {
            firebaseTracker.logShare(contentType, from, "x", activity.id, true)
            // The package string is only a key that share maps to a ShareHelper call.
            share("com.twitter.android", shareText)
        } else {
            showFormattedToast(Strings.x_not_installed, Toast.LENGTH_SHORT)
        }
    }

    private fun onFacebookClick(isInstalled: Boolean, subjectText: String, view: View) {
        if (isInstalled) {
            firebaseTracker.logShare(contentType, from, "facebook", activity.id, true)
            // Facebook receives the fixed Facebook subject string, not the activity share text.
            share("com.facebook.katana", subjectText)
        } else {
            showFormattedToast(Strings.facebook_not_installed, Toast.LENGTH_SHORT)
        }
    }

    private fun onInstagramClick(isInstalled: Boolean, view: View) {
        if (isInstalled) {
            firebaseTracker.logShare(contentType, from, "instagram", activity.id, true)
            // Instagram gets empty text because the story share takes only the image.
            share("com.instagram.android", "")
        } else {
            showFormattedToast(Strings.instagram_not_installed, Toast.LENGTH_SHORT)
        }
    }

    private fun onSaveImageClick(view: View) {
        // Logged before the permission check, so a save attempt is recorded even if permission is
        // then denied.
        firebaseTracker.logShare(contentType, from, "save_image", activity.id, true)
        if (ShareHelper.hasStoragePermission(this)) {
            saveBitmap()
        } else {
            externalStoragePermissionLauncher.launch(PermissionHelper.storagePermissions)
        }
    }

    private fun onCopyLinkClick(view: View) {
        firebaseTracker.logShare(contentType, from, "copy_link", activity.id, true)
        // Copies shareUrl whether or not the activity is public.
        ClipboardHelper.copyToClipboard(this, activity.shareUrl, Strings.share_url_copied)
    }

    private fun on3dReplayClick(view: View) {
        firebaseTracker.logActivitySharePopup3dReplayClick(activity.id)
        // Opens the replay screen and then closes this one with RESULT_OK.
        startActivity(ThreeDimensionReplayActivity.createIntent(this, activity.id))
        finishWithResultOk()
    }

    private fun getShareText(): String {
        // OTSUKARESAN text mentions the map name only when the name is non-empty.
        if (mode == Mode.OTSUKARESAN) {
            val name = activity.map?.name ?: ""
            return if (name.isNotEmpty()) {
                getString(Strings.otsukaresan_share_text_with_map, name)
            } else {
                getString(Strings.otsukaresan_share_text)
            }
        }

        // Joins the title and, for public activities only, the share URL with a space. A public
        // activity titled "Morning hike" gives "Morning hike <url>". A private activity with no
        // title inserts an empty string into the template.
        val list = mutableListOf<String>()
        activity.title?.let {
            list.add(it)
        }
        if (activity.isPublic) {
            list.add(activity.shareUrl)
        }
        return getString(Strings.activity_share_text, list.joinToString(" "))
    }

    private fun showMenu(view: View) {
        val popupWindow = MenuPopupWindow(this, view)

        // With a cover image the menu lists cover and route. Without one it lists route and select
        // image. OTSUKARESAN lists its own image, plus select image when there is no cover.
        if (mode == Mode.OTSUKARESAN) {
            popupWindow.addItem(stringResId = Strings.menu_otsukaresan_image) {
                switchOtsukaresanImage()
            }
        } else {
            if (hasCoverImage) {
                popupWindow.addItem(stringResId = Strings.menu_cover_image) {
                    switchCoverImage(activity.image?.mediumUrl!!)
                }
            }
            popupWindow.addItem(stringResId = Strings.menu_route) {
                switchRoute()
            }
        }
        if (!hasCoverImage) {
            popupWindow.addItem(stringResId = Strings.menu_select_image) {
                launchSelectImage()
            }
        }
        popupWindow.showPopupWindow()
    }

    /**
     * Opens an image picker wrapped in a chooser. The picked Uri comes back through
     * selectImageLauncher.
     */
    private fun launchSelectImage() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        selectImageLauncher.launch(Intent.createChooser(intent, getString(Strings.select_image_chooser_title)))
    }

    private fun saveBitmap() {
        captureBitmap {
            // The capture runs first. The toast reports whether ShareHelper managed to write the
            // file.
            val isSaved = ShareHelper.saveBitmapToLocalStorage(this, it)
            showToast(if (isSaved) Strings.image_saved else Strings.image_save_failed)
        }
    }

    /**
     * Maps each known package to its ShareHelper call. A null target and any unknown package both
     * fall back to the generic image share.
     */
    private fun share(targetApp: String?, text: String): Unit =
        captureBitmap {
            if (targetApp != null) {
                when (targetApp) {
                    "com.instagram.android" -> {
                        ShareHelper.shareToInstagramStory(this, it)
                    }

                    "com.twitter.android" -> {
                        ShareHelper.shareToTwitter(this, text, it)
                    }

                    "com.facebook.katana" -> {
                        ShareHelper.shareImageToFacebook(this, text, it)
                    }

                    else -> {
                        ShareHelper.shareImage(this, text, it)
                    }
                }
            } else {
                ShareHelper.shareImage(this, text, it)
            }
        }

    /**
     * Every share and save path goes through this method, so what the user sees in contentLayout
     * is what gets sent.
     */
    private fun captureBitmap(onCaptured: (bitmap: Bitmap) -> Unit) {
        // The switch button is hidden so that it does not appear in the captured image
        val createBitmap = {
            binding.primaryButton.isVisible = false
            val bitmap = ExifImageUtils.viewToBitmap(binding.contentLayout)
            binding.primaryButton.isVisible = true
            bitmap
        }
        // Image backgrounds are already in photoImage, so they are captured at once.
        if (bitmapShareTarget.isImage()) {
            onCaptured(createBitmap())
            return
        }

        // A route background needs the map snapshot first. The snapshot is copied into photoImage
        // on the UI thread so the rendered map ends up in the view capture, and it stays there
        // until switchRoute clears it.
        binding.mapView.snapshot { bitmap ->
            runOnUiThread {
                binding.photoImage.setImageBitmap(bitmap)
                onCaptured(createBitmap())
            }
        }
    }

    /**
     * Enables only the six share-row buttons. The switch button and the replay button are left as
     * they are.
     */
    private fun enableToShare() {
        binding.shareButton.isEnabled = true
        binding.backButton.isEnabled = true
        binding.closeButton.isEnabled = true
        binding.menuButton.isEnabled = true
        binding.moreButton.isEnabled = true
        binding.locationButton.isEnabled = true
    }

    private fun fetchActivityPointsIfNeeded() {
        // Without a route there is nothing to load, so the progress bar is hidden and sharing is
        // enabled at once.
        if (!mode.showRoute) {
            binding.progressBar.visibility = View.GONE
            enableToShare()
            return
        }

        // On failure the error toast shows and the progress bar hides, but enableToShare is not
        // called. The buttons keep the enabled state the layout gave them.
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            showErrorToast(throwable)
            binding.progressBar.visibility = View.GONE
        }) {
            // Runs in lifecycleScope, so the fetch is cancelled if the activity is destroyed
            // first.
            val points = activityUseCase.getActivityPoints(activity)

            binding.mapView.drawRoute(points)

            binding.progressBar.visibility = View.GONE
            enableToShare()
        }
    }

    private fun switchCoverImage(url: String) {
        // The target switches before Picasso finishes loading. A capture taken in between records
        // whatever photoImage shows at that moment.
        bitmapShareTarget = BitmapShareTarget.COVER_IMAGE

        binding.avatarImage.setImageResource(Drawables.ic_share_switch_image)
        Picasso.get().load(url)
            .placeholder(Colors.image_background).centerCrop()
            .fit().into(binding.photoImage)
    }

    private fun switchOtsukaresanImage() {
        bitmapShareTarget = BitmapShareTarget.OTSUKARESAN_IMAGE

        // During this period one of two limited images is picked at random
        val assetId = if (DateTextFormatter.isWithinRange("2025/03/24", "2025/04/20")) {
            // Random.nextInt(3) returns 0 to 2. Only 0 picks the first image, so it appears about
            // one time in three and the second image two times in three.
            if (Random.nextInt(3) == 0) Drawables.otsukaresan_campaign_image_1 else Drawables.otsukaresan_campaign_image_2
        } else {
            Drawables.otsukaresan_image
        }
        binding.avatarImage.setImageResource(Drawables.ic_share_switch_image)
        Picasso.get().load(assetId)
            .placeholder(Colors.image_background).centerCrop()
            .fit().into(binding.photoImage)
    }

    private fun switchRoute() {
        bitmapShareTarget = BitmapShareTarget.ROUTE

        binding.avatarImage.setImageResource(Drawables.ic_share_switch_route)
        // Clearing photoImage also discards any map snapshot that captureBitmap left there.
        binding.photoImage.setImageDrawable(null)
    }

    private fun switchSelectImage(uri: Uri) {
        bitmapShareTarget = BitmapShareTarget.SELECT_IMAGE

        binding.avatarImage.setImageResource(Drawables.ic_share_switch_image)
        // Applies the EXIF rotation so camera photos keep their upright orientation. Unlike the
        // other loads, this one has no placeholder.
        val rotation = ExifImageUtils.getRotationDegrees(this, uri)
        Picasso.get().load(uri)
            .rotate(rotation)
            .centerCrop()
            .fit().into(binding.photoImage)
    }

    @Suppress("unused")
    companion object {
        fun createIntent(
            appActivity: android.app.Activity,
            activity: Activity,
            mode: Mode,
            from: String,
        ): Intent {
            // Writes the same three extra keys that the lazy properties read.
            return Intent(appActivity, ActivityShareActivity::class.java)
                .putExtra("activity", activity)
                .putExtra("mode", mode)
                .putExtra("from", from)
        }

        /**
         * Builds an Activity that has no id, title or URL and holds only the passed fields. It
         * defaults to OTSUKARESAN mode with "activity_finish" as the source.
         */
        fun createIntentForActivityFinish(
            appActivity: android.app.Activity,
            map: Map?,
            type: ActivityType?,
            startAt: Long,
            finishAt: Long,
            duration: Int,
            distance: Double,
            cumulativeUp: Int,
            mode: Mode = Mode.OTSUKARESAN,
            from: String = "activity_finish",
        ): Intent {
            return createIntent(appActivity, Activity(
                activityType = type,
                startAt = startAt,
                finishAt = finishAt,
                map = map,
            ).apply {
                // These three values are set after construction, in apply, rather than through the
                // constructor.
                this.distance = distance
                this.duration = duration
                this.cumulativeUp = cumulativeUp
            }, mode, from)
        }
    }

    enum class BitmapShareTarget {
        ROUTE,
        OTSUKARESAN_IMAGE,
        COVER_IMAGE,
        SELECT_IMAGE;

        /**
         * ROUTE is the only value that returns false, and so the only one that makes captureBitmap
         * take a map snapshot.
         */
        fun isImage() = this == OTSUKARESAN_IMAGE || this == COVER_IMAGE || this == SELECT_IMAGE
    }

    enum class Mode {
        OTSUKARESAN,
        SHARE,
        PUBLISHED;

        @StringRes
        fun getDialogTitleResId(): Int {
            return when (this) {
                OTSUKARESAN -> Strings.otsukaresan_dialog_title
                SHARE -> Strings.share_dialog_title
                else -> Strings.published_dialog_title
            }
        }

        /**
         * False only for OTSUKARESAN, which skips the point fetch and the route drawing.
         */
        val showRoute: Boolean get() = this != OTSUKARESAN
    }

    /**
     * Used for the route-point fetch in fetchActivityPointsIfNeeded.
     */
    @Inject
    lateinit var activityUseCase: ActivityUseCase

    /**
     * Read once in bindMainLayout for the premium map flag.
     */
    @Inject
    lateinit var userUseCase: UserUseCase

}
