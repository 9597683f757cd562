/*
 * Shows a share dialog for one recorded activity: a picture panel (route map, cover photo, finish
 * image or a photo the user picks) sits above a stats block, and buttons share or save a capture
 * of that panel. onCreate reads the mode, then the activity from the intent, binds the views,
 * picks the first picture and loads route points. Each switch method sets bitmapShareTarget, which
 * captureBitmap reads to decide whether a map snapshot must be taken first. Every share and save
 * path goes through captureBitmap, so what is sent is always what the panel currently shows.
 */
package jp.co.cymefen.presentation.activity

import N5.R

import R5.ActivityShareBinding

import W5.BitmapUtils
import W5.ClipboardUtils
import W5.DateUtils
import W5.DisplayUtils
import W5.PermissionUtils
import W5.ShareUtils

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil

import com.mapbox.geojson.Point
import com.squareup.picasso.Picasso

import d6.ActivityUtils
import d6.DimenUtils
import d6.IntentUtils
import d6.ToastUtils
import d6.ViewUtils

import dagger.hilt.android.AndroidEntryPoint

import e6.Analytics
import e6.FinishAnalytics

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode

import javax.inject.Inject

import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.ActivityType
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.view.ActivityDomoReceivedView
import jp.co.cymefen.presentation.view.MenuPopupWindow

@AndroidEntryPoint
class ActivityShareActivity : Hilt_ActivityShareActivity() {

    /**
     * Intent payload for the post-finish flow; the coordinates and power-save flag are read only
     * by the finish analytics in onDestroy.
     */
    class ActivityFinish constructor(
        val activity: Activity,
        val latitude: Double,
        val longitude: Double,
        val isPowerSaveMode: Boolean,
    ): Serializable

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var activityUseCase: ActivityUseCase

    private lateinit var activity: Activity
    private var activityFinish: ActivityFinish? = null

    /**
     * Which picture the share panel shows; captureBitmap grabs the view directly for image
     * targets, but takes a map snapshot first for ROUTE.
     */
    enum class BitmapShareTarget {
        ROUTE,
        OTSUKARESAN_IMAGE,
        COVER_IMAGE,
        SELECT_IMAGE;

        fun isImage() = this != ROUTE
    }

    private lateinit var binding: ActivityShareBinding
    private var bitmapShareTarget = BitmapShareTarget.ROUTE

    /**
     * A pick counts only with RESULT_OK and a non-null result intent; a cancelled pick leaves the
     * current picture unchanged.
     */
    private val selectImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK && result.data != null) {
                val uri = result.data!!.data!!
                switchSelectImage(uri)
            }
        }

    /**
     * Runs after the storage permission prompt closes, whatever the user chose; saving goes ahead
     * only if the permission check now passes.
     */
    private val externalStoragePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            if (ShareUtils.hasStoragePermission(this)) {
                saveBitmap()
            } else {
                PermissionUtils.requestStoragePermission(this)
            }
        }

    /**
     * Sets the dialog title, the description text, the copy-link button and whether the route is
     * loaded; OTSUKARESAN is the only mode with no route.
     */
    enum class Mode {
        OTSUKARESAN,
        SHARE,
        PUBLISHED,
        ;

        fun getDialogTitleResId(): Int = when (this) {
            OTSUKARESAN -> R.string.J
            SHARE -> R.string.O
            else -> R.string.N
        }

        val showRoute get() = this != OTSUKARESAN
    }

    private lateinit var mode: Mode
    private lateinit var from: String

    /**
     * Order matters: mode must be read before the activity, because it decides which extra holds
     * the activity, and the bind calls all read activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back press finishes with RESULT_OK, the same result as the header close button.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishWithResultOk()
            }
        })

        binding = DataBindingUtil.setContentView(this, R.layout.k)
        mode = IntentUtils.getSerializable(intent, "mode") as Mode
        from = intent.getStringExtra("from") ?: ""
        if (mode == Mode.OTSUKARESAN) {
            val finish = IntentUtils.getSerializable(intent, KEY_ACTIVITY_FINISH) as ActivityFinish
            this.activityFinish = finish
            this.activity = finish.activity
        } else {
            this.activity = IntentUtils.getSerializable(intent, "activity") as Activity
        }

        // render
        bindMainLayout()
        bindShareLayout()
        bindDomoLayoutIfNeeded()
        // picasso
        if (mode == Mode.OTSUKARESAN) {
            switchOtsukaresanImage()
        } else if (hasCoverImage) {
            switchCoverImage(activity.image?.mediumUrl!!)
        } else {
            switchRoute()
        }
        // send request
        fetchActivityPointsIfNeeded()
        // analytics
        if (mode == Mode.OTSUKARESAN) {
            Analytics.getInstance(this).logFinish(activity.duration, activity.distance, activity.cumulativeUp)
        } else {
            Analytics.getInstance(this).logView(activity.id)
        }
    }

    override fun onDestroy() {
        // activityFinish is set only in OTSUKARESAN mode, so the finish event is logged only for
        // that flow.
        this.activityFinish?.let {
            FinishAnalytics.getInstance(this).logActivityFinish(
                it.activity.map?.id,
                it.latitude,
                it.longitude,
                it.activity.duration,
                it.activity.cumulativeUp,
                it.isPowerSaveMode,
            )
        }

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Hides any open soft keyboard when the screen leaves the foreground.
        ActivityUtils.hideKeyboard(this)
    }

    @SuppressLint("SetTextI18n")
    private fun bindMainLayout() {
        ViewUtils.resetPadding(binding.dialogLayout)
        ViewUtils.resetPadding(binding.shareView)

        binding.headerView.render(mode.getDialogTitleResId(), null, onClose = {
            finishWithResultOk()
        })

        // OTSUKARESAN and PUBLISHED each show their own description; SHARE hides it.
        when (mode) {
            Mode.OTSUKARESAN -> {
                binding.descriptionTextView.setText(R.string.I)
                binding.descriptionTextView.isVisible = true
            }
            Mode.PUBLISHED -> {
                binding.descriptionTextView.setText(R.string.M)
                binding.descriptionTextView.isVisible = true
            }
            else -> {
                binding.descriptionTextView.isVisible = false
            }
        }

        // Share panel height is the screen width minus 80dp, e.g. a 1080px-wide screen at density
        // 3 gives 1080 - 240 = 840px.
        val screenWidth = DisplayUtils.getScreenSize(this).x - DimenUtils.dp(80)
        val params = binding.shareView.layoutParams
        params.height = screenWidth

        // Builds the picture menu each time it is tapped. The select-image entry appears only when
        // the activity has no cover image, in every mode.
        binding.switchButton.setOnClickListener { view ->
            val menu = MenuPopupWindow(this, view)
            if (mode == Mode.OTSUKARESAN) {
                menu.addItem(textResId = R.string.ye, onClick = {
                    switchOtsukaresanImage()
                })
            } else {
                if (hasCoverImage) {
                    menu.addItem(textResId = R.string.d3, onClick = {
                        val mediumUrl = activity.image?.mediumUrl!!
                        switchCoverImage(mediumUrl)
                    })
                }
                menu.addItem(textResId = R.string.kn, onClick = {
                    switchRoute()
                }, )
            }
            if (!hasCoverImage) {
                menu.addItem(textResId = R.string.qk, onClick = {
                    launchSelectImage()
                })
            }
            menu.showPopupWindow()
        }

        val latitude = activity.map?.longitude ?: 0.0
        val longitude = activity.map?.latitude ?: 0.0
        val latLon = Point.fromLngLat(latitude, longitude)
        // The map's premium flag comes from the logged-in user, not from the activity.
        val loggedInUser = userUseCase.getUser()
        binding.mapboxLayout.bind(
            forShare = true,
            mapStyleUrl = "mapbox://styles/example/share-style",
            premium = loggedInUser.isPremium,
            latLon = latLon,
        )
        binding.mapboxLayout.bindMapPluginForShare()
        binding.startAtTextView.text = DateUtils.formatDate(activity.startAt)
        binding.dayCountTextView.text = activity.getDayCount(this)
        // Title falls back to the map name, then to an empty string.
        binding.titleTextView.text = activity.title ?: activity.map?.name ?: ""

        // bind StatsLayout
        val duration = DateUtils.formatDuration(activity.duration)
        binding.statsLayout.durationTextView.text = duration
        binding.statsLayout.unitTextView1.isVisible = false
        // Below 1000 the distance is shown in whole metres, truncated: 999.9 shows "999" m.
        if (activity.distance < 1000) {
            binding.statsLayout.distanceTextView.text = activity.distance.toInt().toString()
            binding.statsLayout.distanceUnitTextView.text = "m"
        } else {
            // Going through the decimal string and FLOOR rounds down to one place, e.g. 1999m
            // gives 1.999, shown as "1.9" km, never rounded up to 2.0.
            val km = BigDecimal((activity.distance / 1000.0).toString())
                .setScale(1, RoundingMode.FLOOR)
                .toDouble()
            binding.statsLayout.distanceTextView.text = String.format("%.1f", km)
            binding.statsLayout.distanceUnitTextView.text = "km"
        }
        binding.statsLayout.cumulativeUpTextView.text = String.format("%d", activity.cumulativeUp)
        binding.statsLayout.cumulativeUpUnitTextView.text = "m"
    }

    /**
     * Each app button checks once, at bind time, whether its app is installed. A missing app gets
     * a tinted button that stays clickable and shows a toast instead of sharing.
     */
    private fun bindShareLayout() {
        val shareText = getShareText()
        val shareHash = getString(R.string.Lk)

        val twitterInstalled = ShareUtils.isTwitterInstalled(this)
        binding.twitterButton.applyDisabledStyle(!twitterInstalled)
        binding.twitterButton.setOnClickListener {
            if (twitterInstalled) {
                Analytics.getInstance(this).logShare("activity", from, "twitter", activity.id, true)
                share("com.twitter.android", shareText)
            } else {
                ToastUtils.show(this, R.string.tn)
            }
        }

        val facebookInstalled = ShareUtils.isFacebookInstalled(this)
        binding.facebookButton.applyDisabledStyle(!facebookInstalled)
        binding.facebookButton.setOnClickListener {
            if (facebookInstalled) {
                Analytics.getInstance(this).logShare("activity", from, "facebook", activity.id, true)
                // This button sends the hashtag string rather than the full share text.
                share("com.facebook.katana", shareHash)
            } else {
                ToastUtils.show(this, R.string.U6)
            }
        }

        val instagramInstalled = ShareUtils.isInstagramInstalled(this)
        binding.instaButton.applyDisabledStyle(!instagramInstalled)
        binding.instaButton.setOnClickListener {
            if (instagramInstalled) {
                Analytics.getInstance(this).logShare("activity", from, "instagram", activity.id, true)
                // This button sends no text; share passes only the captured bitmap to the
                // Instagram helper.
                share("com.instagram.android", "")
            } else {
                ToastUtils.show(this, R.string.x8)
            }
        }

        binding.saveImageButton.setOnClickListener {
            Analytics.getInstance(this).logShare("activity", from, "save_image", activity.id, true)
            // With permission granted the save runs now; otherwise it runs later from
            // externalStoragePermissionLauncher.
            if (ShareUtils.hasStoragePermission(this)) {
                saveBitmap()
            } else {
                externalStoragePermissionLauncher.launch(PermissionUtils.getStoragePermissions())
            }
        }

        // Hidden after a fresh finish, where the activity's share URL is not used.
        binding.copyLinkButton.isVisible = mode != Mode.OTSUKARESAN
        binding.copyLinkButton.setOnClickListener {
            Analytics.getInstance(this).logShare("activity", from, "copy_link", activity.id, true)
            ClipboardUtils.copyToClipboard(this, activity.getShareUrl(), R.string.I2)
        }

        binding.shareOtherButton.setOnClickListener {
            Analytics.getInstance(this).logShare("activity", from, "other", activity.id, true)
            share(null, shareText)
        }

        // others
        if ((mode == Mode.SHARE || mode == Mode.PUBLISHED) && activity.hasPoints) {
            binding.share3dReplay.isVisible = true
            ViewUtils.setTopMargin(binding.share3dReplay, DimenUtils.dp(10))
            binding.share3dReplayButton.setOnClickListener {
                Analytics.getInstance(this).logReplay(activity.id)

                val intent = ThreeDimensionReplayActivity.createIntent(this, activity.id)
                startActivity(intent)

                finishWithResultOk()
            }
        } else {
            binding.share3dReplay.isVisible = false
        }
    }

    /**
     * True only when the medium image URL is present and not empty.
     */
    private val hasCoverImage: Boolean
        get() = activity.image?.mediumUrl?.isNotEmpty() ?: false

    /**
     * OTSUKARESAN text uses the map name when there is one. Otherwise the title and, for public
     * activities only, the share URL are joined with a space, e.g. "Hike <url>". With neither, an
     * empty string is formatted in.
     */
    private fun getShareText(): String {
        return if (mode == Mode.OTSUKARESAN) {
            val mapName = activity.map?.name ?: ""
            if (mapName.isNotEmpty()) {
                getString(R.string.L, mapName)
            } else {
                getString(R.string.K)
            }
        } else {
            val list = ArrayList<String>()
            activity.title?.let { list.add(it) }
            if (activity.isPublic) {
                list.add(activity.getShareUrl())
            }
            getString(R.string.H, list.joinToString(" "))
        }
    }

    /**
     * Opens a chooser for any image content; the result comes back through selectImageLauncher.
     */
    internal fun launchSelectImage() {
        val photoPickerIntent = Intent()
        photoPickerIntent.setType("image/*")
        photoPickerIntent.action = Intent.ACTION_GET_CONTENT
        selectImageLauncher.launch(Intent.createChooser(photoPickerIntent, getString(R.string.Gi)))
    }

    /**
     * Hides the switch button around the capture so it does not appear in the image, then shows it
     * again.
     */
    private fun captureBitmap(onCaptured: (bitmap: Bitmap) -> Unit) {
        val createBitmap = {
            binding.switchButton.isVisible = false
            val bitmap = BitmapUtils.captureView(binding.shareView)
            binding.switchButton.isVisible = true
            bitmap
        }
        // ROUTE clears shareImageView (see switchRoute), so a snapshot has to be placed there to
        // get the map into the capture.
        if (bitmapShareTarget.isImage()) {
            onCaptured(createBitmap())
        } else {
            // the map snapshot is put into the image view so that it is part of the captured view
            binding.mapboxLayout.snapshot { bitmap ->
                runOnUiThread {
                    binding.shareImageView.setImageBitmap(bitmap)
                    onCaptured(createBitmap())
                }
            }
        }
    }

    /**
     * Captures the current panel and reports success or failure of the save with a toast.
     */
    private fun saveBitmap() {
        captureBitmap { bitmap ->
            val isSuccess = ShareUtils.saveImage(this, bitmap)
            if (isSuccess) {
                ToastUtils.show(this, R.string.tl)
            } else {
                ToastUtils.show(this, R.string.W6)
            }
        }
    }

    /**
     * Picks the share helper by package name; null or any other name goes to the generic share.
     */
    private fun share(packageName: String?, text: String) {
        captureBitmap { bitmap ->
            when (packageName) {
                "com.twitter.android" -> ShareUtils.shareToTwitter(this, text, bitmap)
                "com.facebook.katana" -> ShareUtils.shareToFacebook(this, text, bitmap)
                "com.instagram.android" -> ShareUtils.shareToInstagram(this, bitmap)
                else -> ShareUtils.shareToOthers(this, text, bitmap)
            }
        }
    }

    /**
     * Marks the cover as the target and loads the URL into shareImageView with Picasso,
     * centre-cropped to fit and with a colour placeholder while it loads.
     */
    internal fun switchCoverImage(mediumUrl: String) {
        bitmapShareTarget = BitmapShareTarget.COVER_IMAGE
        binding.coverImageView.setImageResource(R.drawable.R3)
        Picasso.get()
            .load(mediumUrl)
            .placeholder(R.color.c0)
            .centerCrop()
            .fit()
            .into(binding.shareImageView)
    }

    /**
     * Same as switchCoverImage but loads a bundled drawable instead of a URL.
     */
    internal fun switchOtsukaresanImage() {
        bitmapShareTarget = BitmapShareTarget.OTSUKARESAN_IMAGE
        binding.coverImageView.setImageResource(R.drawable.R3)
        Picasso.get()
            .load(R.drawable.C3)
            .placeholder(R.color.c0)
            .centerCrop()
            .fit()
            .into(binding.shareImageView)
    }

    /**
     * Clearing shareImageView lets the map underneath show through; captureBitmap later fills it
     * with a snapshot.
     */
    internal fun switchRoute() {
        bitmapShareTarget = BitmapShareTarget.ROUTE
        binding.coverImageView.setImageResource(R.drawable.Q3)
        binding.shareImageView.setImageDrawable(null)
    }

    /**
     * Rotates by the image's EXIF rotation so that photos come out upright; unlike the other loads
     * it sets no placeholder.
     */
    private fun switchSelectImage(uri: Uri) {
        bitmapShareTarget = BitmapShareTarget.SELECT_IMAGE
        binding.coverImageView.setImageResource(R.drawable.R3)
        val rotation = BitmapUtils.getExifRotation(this, uri)
        Picasso.get()
            .load(uri)
            .rotate(rotation)
            .centerCrop()
            .fit()
            .into(binding.shareImageView)
    }

    /**
     * The received-domo view is rendered and shown only for PUBLISHED activities.
     */
    private fun bindDomoLayoutIfNeeded() {
        if (mode != Mode.PUBLISHED) {
            return
        }
        binding.domoReceivedView.render(activity, ActivityDomoReceivedView.From.PUBLISHED, true)
        binding.domoReceivedView.isVisible = true
    }

    /**
     * In OTSUKARESAN mode the share buttons are enabled at once. Otherwise they are enabled only
     * after the route points load and are drawn. On error the loading view is hidden but
     * enableToShare is not called, so the buttons keep their layout state.
     */
    private fun fetchActivityPointsIfNeeded() {
        if (!mode.showRoute) {
            binding.loadingView.visibility = View.GONE
            enableToShare()
            return
        }
        // The request runs on the io scheduler and its result is delivered on the main thread; the
        // subscription is kept in disposables.
        disposables.add(activityUseCase.getPoints(activity)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ points ->
                binding.mapboxLayout.drawRoute(points)
                binding.loadingView.visibility = View.GONE
                enableToShare()
            }, { e ->
                ToastUtils.showError(this, e)
                binding.loadingView.visibility = View.GONE
            }, {
            }))
    }

    /**
     * Enables every share and save button at once; it is called only from
     * fetchActivityPointsIfNeeded.
     */
    private fun enableToShare() {
        binding.twitterButton.isEnabled = true
        binding.facebookButton.isEnabled = true
        binding.instaButton.isEnabled = true
        binding.saveImageButton.isEnabled = true
        binding.copyLinkButton.isEnabled = true
        binding.shareOtherButton.isEnabled = true
    }

    /**
     * Only tints the button when disabled; it never clears a tint or changes isEnabled.
     */
    private fun AppCompatImageButton.applyDisabledStyle(isDisabled: Boolean) {
        if (isDisabled) {
            this.setColorFilter(
                ContextCompat.getColor(this.context, R.color.A),
                PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    /**
     * Close, back and replay all finish this way, so the caller always gets RESULT_OK with an
     * empty intent.
     */
    private fun finishWithResultOk() {
        setResult(RESULT_OK, Intent())
        finish()
    }

    companion object {
        private const val KEY_ACTIVITY_FINISH = "activity_finish"
        /**
         * Puts the activity under the "activity" key, which onCreate reads in every mode except
         * OTSUKARESAN.
         */
        fun createIntent(appActivity: android.app.Activity, activity: Activity, mode: Mode, from: String): Intent {
            return Intent(appActivity, ActivityShareActivity::class.java)
                    .putExtra("activity", activity)
                    .putExtra("mode", mode)
                    .putExtra("from", from)
        }

        /**
         * Builds a minimal Activity from the raw finish values and wraps it in ActivityFinish
         * under KEY_ACTIVITY_FINISH, the only key onCreate reads in OTSUKARESAN mode.
         */
        fun createIntentForActivityFinish(
            appActivity: android.app.Activity,
            map: jp.co.cymefen.domain.entity.Map?,
            type: ActivityType,
            startAt: Long,
            endAt: Long,
            duration: Int,
            distance: Double,
            cumulativeUp: Int,
            latitude: Double,
            longitude: Double,
            isPowerSaveMode: Boolean,
            mode: Mode = Mode.OTSUKARESAN,
            from: String = KEY_ACTIVITY_FINISH,
        ): Intent {
            val activity = Activity(
                    _type = type,
                    _startAt = startAt,
                    _endAt = endAt,
                    _map = map,
            )
            activity.distance = distance
            // duration arrives as an Int and is widened to the entity's Long.
            activity.duration = duration.toLong()
            activity.cumulativeUp = cumulativeUp

            return Intent(appActivity, ActivityShareActivity::class.java)
                .putExtra(KEY_ACTIVITY_FINISH, ActivityFinish(activity, latitude, longitude, isPowerSaveMode))
                .putExtra("mode", mode)
                .putExtra("from", from)
        }
    }
}
