/*
 * Shows a dialog-style share card for one activity and lets the user share it, save it, or change
 * its background. onCreate reads the entry mode and then either a plain activity or a finish
 * bundle from the intent, fills the card, and picks a first background. shareBitmapMode records
 * the current background, and captureBitmap uses it to decide whether the map must be snapshotted
 * before the card is drawn into a bitmap. The share buttons stay disabled until enableToShare
 * runs, which happens after the route points load, or at once when no route is shown. Every close
 * path returns RESULT_OK with the entry mode.
 */
package jp.co.cymefen.presentation.activity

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
import androidx.databinding.DataBindingUtil
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import jp.co.cymefen.databinding.ActivityActivityShare2Binding
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.ActivityType
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.view.MenuPopupWindow
import jp.co.cymefen.tracking.FinishTracker
import jp.co.cymefen.tracking.ShareTracker
import jp.co.cymefen.util.DateTimeUtil
import jp.co.cymefen.util.DensityUtil
import jp.co.cymefen.util.ImageUtil
import jp.co.cymefen.util.IntentUtil
import jp.co.cymefen.util.PermissionUtil
import jp.co.cymefen.util.ShareUtil
import jp.co.cymefen.util.ViewUtil
import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode

@AndroidEntryPoint
class ActivityShare2Activity : Hilt_ActivityShare2Activity() {
    @Inject lateinit var activityUseCase: ActivityUseCase
    @Inject lateinit var userUseCase: UserUseCase
    /**
     * Set once in onCreate, taken from the ActivityFinish extra for OTSUKARESAN and from the
     * ACTIVITY extra for every other entry.
     */
    lateinit var activity: Activity
    /**
     * Non-null only when the screen was opened from OTSUKARESAN; it gates the safe-watch layout
     * and the finish tracking in onDestroy.
     */
    private var activityFinish: ActivityFinish? = null
    private lateinit var from: From
    private lateinit var binding: ActivityActivityShare2Binding

    /**
     * Says what fills the photo area of the card, and so how captureBitmap builds the shared
     * image.
     */
    enum class ShareBitmapMode {
        ROUTE,
        OTSUKARESAN_IMAGE,
        COVER_IMAGE,
        SELECT_IMAGE;

        /**
         * ROUTE is the only mode that is false here, because its picture comes from a map snapshot
         * rather than from photoImageView.
         */
        val isImage: Boolean
            get() = this == OTSUKARESAN_IMAGE || this == COVER_IMAGE || this == SELECT_IMAGE
    }

    /**
     * ROUTE is just a start value; onCreate always calls one of the switch methods, which
     * overwrites it.
     */
    private var shareBitmapMode = ShareBitmapMode.ROUTE
    /**
     * Receives the image chooser's result. A cancel or an empty result leaves the current
     * background as it is.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK && it.data != null) {
            val uri = it.data!!.data!!
            switchSelectImage(uri)
        }
    }

    /**
     * Entry mode passed by the caller. It picks the title, the description, the intent extra
     * holding the activity, the background choices, and whether the route is loaded.
     */
    enum class From {
        OTSUKARESAN,
        SHARE,
        PUBLISHED;

        val showRoute: Boolean
            get() = this != OTSUKARESAN

        /**
         * PUBLISHED and any later value fall into the else branch.
         */
        @get:StringRes
        val dialogTitleResId: Int
            get() = when (this) {
                OTSUKARESAN -> R.string.activity_share_finished_title
                SHARE -> R.string.activity_share_share_title
                else -> R.string.activity_share_published_title
            }
    }

    /**
     * Extra data that exists only for a just-finished activity. It is Serializable so the second
     * createIntent can put it in the intent.
     */
    class ActivityFinish(
        val activity: Activity,
        val usersPassed: Int,
        val locationsShared: Int,
        val safeWatchSwitchOn: Boolean,
        val latitude: Double,
        val longitude: Double,
        val isPowerSaveMode: Boolean
    ) : Serializable

    /**
     * Order matters: `from` must be read before the activity, because it decides which extra holds
     * it. The bind calls must run before any switch method, since those write into the bound
     * views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back is intercepted so the caller receives RESULT_OK and the entry mode, the same as
        // closing from the header.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishWithResultOk()
            }
        })

        binding = DataBindingUtil.setContentView(this, R.layout.activity_activity_share_2)

        // Both createIntent variants put FROM, and every later branch depends on it.
        from = IntentUtil.getSerializable(intent, FROM) as From

        when (from) {
            From.OTSUKARESAN -> {
                val activityFinish = IntentUtil.getSerializable(intent, ACTIVITY_FINISH) as ActivityFinish
                this.activityFinish = activityFinish
                this.activity = activityFinish.activity
            }
            else -> {
                this.activity = IntentUtil.getSerializable(intent, ACTIVITY) as Activity
            }
        }

        bindMainLayout()
        bindShareLayout()
        bindSafeWatchLayoutIfNeeded()

        // First background: OTSUKARESAN always gets the fixed image. Other entries prefer the
        // cover image and fall back to the route map.
        when (from) {
            From.OTSUKARESAN -> {
                switchOtsukaresanImage()
            }
            else -> {
                if (hasCoverImage) {
                    // hasCoverImage has just confirmed that the URL is non-null and non-empty.
                    switchCoverImage(activity.image?.mediumUrl!!)
                } else {
                    switchRoute()
                }
            }
        }

        fetchActivityPointsIfNeeded()

        // The share screen is tracked only for SHARE and PUBLISHED. For OTSUKARESAN, onDestroy
        // tracks the finish event instead.
        if (from != From.OTSUKARESAN) {
            ShareTracker.of(this).trackShareScreen(activity.id)
        }
    }

    override fun onPause() {
        super.onPause()
        // Zero animations suppress the transition when this screen is left.
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        // Only the OTSUKARESAN entry carries an ActivityFinish, so the finish event is tracked
        // once, when the screen is destroyed while finishing, and only for that entry.
        activityFinish?.takeIf { isFinishing }?.let { activityFinish ->
            val mapId = activityFinish.activity.map?.id
            FinishTracker.of(this).trackActivityFinish(mapId, activityFinish.latitude, activityFinish.longitude, activityFinish.activity.duration, activityFinish.activity.cumulativeUp,
                    activityFinish.isPowerSaveMode)
        }
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    private fun bindMainLayout() {
        // Both the dialog and the card are clipped to rounded corners, so the captured bitmap also
        // has rounded edges.
        ViewUtil.clipToRoundedRect(binding.dialogLayout)
        ViewUtil.clipToRoundedRect(binding.shareView)

        val view = binding.dialogHeaderView
        // The header's close action ends the screen the same way the back press does.
        view.render(from.dialogTitleResId, null) { finishWithResultOk() }

        when (from) {
            From.OTSUKARESAN -> {
                binding.descriptionTextView.setText(R.string.activity_share_finished_description)
                binding.descriptionTextView.visibility = View.VISIBLE
            }
            else -> {
                binding.descriptionTextView.visibility = View.GONE
            }
        }

        // The card height is tied to the screen width, not the screen height. On a screen 1080 px
        // wide, if 80 dp comes to 240 px, the card is 840 px tall.
        val size = ViewUtil.getScreenSize(this)
        val height = size.x - DensityUtil.dpToPx(this, 80f)
        val params = binding.shareView.layoutParams
        params.height = height

        // The menu is rebuilt on each tap. OTSUKARESAN offers the fixed image, other entries offer
        // the cover image (only when one exists) and the route, and every entry offers picking an
        // image.
        binding.switchButton.setOnClickListener {
            val window = MenuPopupWindow(this, it)
            when (from) {
                From.OTSUKARESAN -> window.addItem(null, R.string.otsukaresan) { switchOtsukaresanImage() }
                else -> {
                    if (hasCoverImage) window.addItem(null, R.string.cover_image) { switchCoverImage(activity.image?.mediumUrl!!) }
                    window.addItem(null, R.string.trajectory) { switchRoute() }
                }
            }
            window.addItem(null, R.string.select_image) { launchSelectImage() }
            window.showPopupWindow()
        }

        // The current user's premium flag is passed along with the map style.
        binding.mapboxLayout.bind(styleUrl = "mapbox://styles/example-user/example-style-id", isPremium = userUseCase.getUser().isPremium)
        binding.mapboxLayout.bindMapPluginForShare()

        binding.dateTextView.text = DateTimeUtil.formatDate(activity.startAt)
        binding.dayCountTextView.text = activity.getDayCount(this)

        // An activity with no map shows its activity type name instead; if both are null, the text
        // is null.
        binding.mapNameTextView.text = activity.map?.name ?: activity.activityType?.name

        binding.resultLayout.valueTextView1.text = DateTimeUtil.formatDuration(activity.duration)

        binding.resultLayout.unitTextView1.visibility = View.GONE

        // Below 1000 the distance is shown as whole metres, so 999.7 becomes "999 m". Larger
        // values are floored to one decimal in km: 1999.9 becomes 1.9999, then "1.9 km", never
        // rounded up to 2.0.
        if (activity.distance < 1000) {
            binding.resultLayout.valueTextView2.text = activity.distance.toInt().toString()
            binding.resultLayout.unitTextView2.text = "m"
        } else {
            val scaledDistance = BigDecimal((activity.distance / 1000).toString()).setScale(1, RoundingMode.FLOOR).toDouble()
            binding.resultLayout.valueTextView2.text = String.format("%.1f", scaledDistance)
            binding.resultLayout.unitTextView2.text = "km"
        }

        // The cumulative ascent is an integer and is shown in metres.
        binding.resultLayout.valueTextView3.text = String.format("%d", activity.cumulativeUp)
        binding.resultLayout.unitTextView3.text = "m"
    }

    /**
     * Only OTSUKARESAN with a finish bundle shows this section. The counts and the "on"
     * description appear only when the permission check returns 1001 and the switch was on;
     * otherwise the "off" description shows. Either way the section becomes visible.
     */
    private fun bindSafeWatchLayoutIfNeeded() {
        if (from != From.OTSUKARESAN) return

        val activityFinish = this.activityFinish ?: return
        val middleLayout = binding.safeWatchLayout
        if (PermissionUtil.getLocationPermissionStatus(this) == 1001 && activityFinish.safeWatchSwitchOn) {
            val usersPassedStr = String.format(getString(R.string.format_person), activityFinish.usersPassed)
            val locationsSharedStr = String.format(getString(R.string.format_count), activityFinish.locationsShared)
            middleLayout.userCountTextView.text = usersPassedStr
            middleLayout.locationCountTextView.text = locationsSharedStr
            middleLayout.safeWatchCountLayout.visibility = View.VISIBLE
            middleLayout.safeWatchOnDescriptionView.visibility = View.VISIBLE
            middleLayout.safeWatchOffDescriptionView.visibility = View.GONE
        } else {
            middleLayout.safeWatchCountLayout.visibility = View.GONE
            middleLayout.safeWatchOnDescriptionView.visibility = View.GONE
            middleLayout.safeWatchOffDescriptionView.visibility = View.VISIBLE
        }
        middleLayout.root.visibility = View.VISIBLE
    }

    /**
     * Wires the share targets. trackName holds text only for OTSUKARESAN and stays empty for other
     * entries. Twitter and "more" receive trackName, Facebook receives the hashtag string, and
     * Instagram receives an empty message.
     */
    private fun bindShareLayout() {
        var trackName = ""
        when (from) {
            From.OTSUKARESAN -> {
                trackName = activity.map?.name ?: ""
                trackName = when {
                    trackName.isNotEmpty() -> {
                        getString(R.string.otsukaresan_share_format, trackName)
                    }
                    else -> {
                        getString(R.string.otsukaresan_share)
                    }
                }
            }
            else -> {
            }
        }
        val optionalHashtag = getString(R.string.share_hashtag)

        // Whether each app is installed is checked once, when the screen is bound, and the result
        // is captured by its click listener. A missing app only greys its button; once sharing is
        // enabled, a tap shows a toast.
        val existsTwitter = ShareUtil.isTwitterInstalled(this)

        // All five buttons start disabled; enableToShare turns them on after the card content is
        // ready.
        binding.twitterButton.isEnabled = false
        applyDisabledStyle(binding.twitterButton, !existsTwitter)
        binding.twitterButton.setOnClickListener {
            if (existsTwitter) {
                // イベントトラッキング
                ShareTracker.of(this)
                        .trackShareTwitter(activity.id)
                share("com.twitter.android", trackName)
            } else {
                Toast.makeText(this, R.string.twitter_is_not_installed, Toast.LENGTH_SHORT).show()
            }
        }

        val existsFacebook = ShareUtil.isFacebookInstalled(this)
        binding.facebookButton.isEnabled = false
        applyDisabledStyle(binding.facebookButton, !existsFacebook)
        binding.facebookButton.setOnClickListener {
            if (existsFacebook) {
                // イベントトラッキング
                ShareTracker.of(this)
                        .trackShareFacebook(activity.id)
                share("com.facebook.katana", optionalHashtag)
            } else {
                Toast.makeText(this, R.string.facebook_is_not_installed, Toast.LENGTH_SHORT).show()
            }
        }

        val existsInstagram = ShareUtil.isInstagramInstalled(this)
        binding.instaButton.isEnabled = false
        applyDisabledStyle(binding.instaButton, !existsInstagram)
        binding.instaButton.setOnClickListener {
            if (existsInstagram) {
                // イベントトラッキング
                ShareTracker.of(this)
                        .trackShareInstagram(activity.id)
                share("com.instagram.android", "")
            } else {
                Toast.makeText(this, R.string.instagram_is_not_installed, Toast.LENGTH_SHORT).show()
            }
        }

        binding.saveButton.isEnabled = false
        // Saving uses the same capture path as sharing and reports success or failure with a
        // toast.
        binding.saveButton.setOnClickListener {
            captureBitmap { bitmap ->
                val result = ShareUtil.saveImage(this@ActivityShare2Activity, bitmap)
                showToast(if (result) R.string.success_to_save_image else R.string.failed_to_save_image)
            }
        }

        binding.moreButton.isEnabled = false
        binding.moreButton.setOnClickListener {
            // イベントトラッキング
            ShareTracker.of(this)
                    .trackShareOther(activity.id)
            share(null, trackName)
        }
    }

    /**
     * Puts the entry mode back into the result so the caller can tell which flow ended.
     */
    private fun finishWithResultOk() {
        val intent = Intent()
        intent.putExtra(FROM, from)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Opens a chooser over any app that returns content of an image type, labelled with the
     * replace-image string.
     */
    internal fun launchSelectImage() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        launcher.launch(Intent.createChooser(intent, getString(R.string.replace_image)))
    }

    /**
     * The rotation that ImageUtil reports for the URI is applied before fit and centerCrop, so the
     * picture fills the card in that orientation.
     */
    private fun switchSelectImage(uri: Uri) {
        shareBitmapMode = ShareBitmapMode.SELECT_IMAGE

        // Photo backgrounds use the white logo, and the route map uses the black one.
        binding.cymefenLogoImageView.setImageResource(R.drawable.ic_vc_cymefen_logo_white)
        val rotation = ImageUtil.getRotation(this, uri)
        Picasso.get()
            .load(uri)
            .rotate(rotation)
            .fit()
            .centerCrop()
            .into(binding.photoImageView)
    }

    internal fun switchCoverImage(imageUrl: String) {
        shareBitmapMode = ShareBitmapMode.COVER_IMAGE

        binding.cymefenLogoImageView.setImageResource(R.drawable.ic_vc_cymefen_logo_white)
        Picasso.get()
            .load(imageUrl)
            .fit()
            .centerCrop()
            .into(binding.photoImageView)
    }

    internal fun switchRoute() {
        shareBitmapMode = ShareBitmapMode.ROUTE

        binding.cymefenLogoImageView.setImageResource(R.drawable.ic_vc_cymefen_logo_black)
        // Clearing the photo lets the map beneath show. captureBitmap later fills this view with a
        // map snapshot.
        binding.photoImageView.setImageDrawable(null)
    }

    internal fun switchOtsukaresanImage() {
        shareBitmapMode = ShareBitmapMode.OTSUKARESAN_IMAGE

        binding.cymefenLogoImageView.setImageResource(R.drawable.ic_vc_cymefen_logo_white)
        Picasso.get()
            .load(R.drawable.otsukaresan)
            .fit()
            .centerCrop()
            .into(binding.photoImageView)
    }

    /**
     * True only for a non-null, non-empty medium URL. The `!!` uses in onCreate and in the menu
     * rely on this check.
     */
    private val hasCoverImage: Boolean
        get() {
            val imageUrl = activity.image?.mediumUrl
            return !imageUrl.isNullOrEmpty()
        }

    /**
     * OTSUKARESAN has no route to draw, so sharing is enabled at once. Otherwise the points load
     * on the io scheduler and are drawn on the main thread. On error a toast is shown and the
     * progress bar hides, but the share buttons stay disabled.
     */
    private fun fetchActivityPointsIfNeeded() {
        if (!from.showRoute) {
            binding.progressBar.visibility = View.GONE
            enableToShare()
            return
        }

        // The subscription is added to disposables.
        disposables.add(activityUseCase.getActivityPoints(activity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    binding.mapboxLayout.drawRoute(it)
                    binding.progressBar.visibility = View.GONE
                    enableToShare()
                }, {
                    RepositoryErrorBundle.showToast(this, it)
                    binding.progressBar.visibility = View.GONE
                }) {})
    }

    /**
     * The package name picks the ShareUtil method. null, or any other value, goes to the generic
     * share. Every target gets the same captured card bitmap.
     */
    private fun share(achieve: String?, message: String) {
        captureBitmap { bitmap ->
            when (achieve) {
                "com.instagram.android" -> ShareUtil.shareToInstagram(this@ActivityShare2Activity, bitmap)
                "com.twitter.android" -> ShareUtil.shareToTwitter(this@ActivityShare2Activity, message, bitmap)
                "com.facebook.katana" -> ShareUtil.shareToFacebook(this@ActivityShare2Activity, message, bitmap)
                else -> ShareUtil.shareToOthers(this@ActivityShare2Activity, message, bitmap)
            }
        }
    }

    /**
     * The switch button is hidden only while the card is drawn, so it does not appear in the
     * bitmap.
     */
    private fun captureBitmap(onCaptured: (Bitmap) -> Unit) {
        // The switch button is hidden while the share view is drawn into a bitmap
        val bitmapWithoutMap = {
            binding.switchButton.visibility = View.GONE
            ImageUtil.createBitmap(binding.shareView)
                .also { binding.switchButton.visibility = View.VISIBLE }
        }
        when {
            // In an image mode, photoImageView already holds the picture, so the card is drawn at
            // once.
            shareBitmapMode.isImage -> onCaptured(bitmapWithoutMap())
            else -> {
                // In route mode the map is snapshotted first. The snapshot is put into
                // photoImageView, so drawing the card includes it, and it stays there afterwards.
                // runOnUiThread keeps the view changes on the main thread whichever thread the
                // callback uses.
                binding.mapboxLayout.snapshot { bitmap ->
                    runOnUiThread {
                        binding.photoImageView.setImageBitmap(bitmap)
                        onCaptured(bitmapWithoutMap())
                    }
                }
            }
        }
    }

    /**
     * Called only from fetchActivityPointsIfNeeded, once the card content can be captured.
     */
    private fun enableToShare() {
        binding.twitterButton.isEnabled = true
        binding.facebookButton.isEnabled = true
        binding.instaButton.isEnabled = true
        binding.saveButton.isEnabled = true
        binding.moreButton.isEnabled = true
    }

    /**
     * Only tints the icon; it never clears an existing tint or changes isEnabled.
     */
    private fun applyDisabledStyle(button: AppCompatImageButton, disabled: Boolean) {
        if (disabled) {
            button.setColorFilter(
                ContextCompat.getColor(button.context, R.color.disabled),
                PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    /**
     * Intent extra keys, shared by the createIntent builders, onCreate and the result intent.
     */
    companion object {
        private const val FROM = "from"
        private const val ACTIVITY = "activity"
        private const val ACTIVITY_FINISH = "activity_finish"

        /**
         * For an activity that already exists. `from` should be SHARE or PUBLISHED, because for
         * OTSUKARESAN onCreate reads ACTIVITY_FINISH, which this builder never puts.
         */
        fun createIntent(appActivity: android.app.Activity, activity: Activity, from: From): Intent {
            val intent = Intent(appActivity, ActivityShare2Activity::class.java)
            intent.putExtra(ACTIVITY, activity)
            intent.putExtra(FROM, from)
            return intent
        }

        /**
         * Builds an Activity from raw finish values and wraps it in an ActivityFinish. Only
         * ACTIVITY_FINISH and FROM are put, so `from` has to stay OTSUKARESAN for onCreate to find
         * the activity.
         */
        fun createIntent(appActivity: android.app.Activity, map: Map?, activityType: ActivityType?, startAt: Long, endAt: Long, duration: Int, distance: Double, cumulativeUp: Int, usersPassed: Int, locationsShared: Int, safeWatchSwitchOn: Boolean, latitude: Double, longitude: Double, isPowerSaveMode: Boolean, from: From = From.OTSUKARESAN): Intent {
            val activity = Activity(activityType = activityType, startAt = startAt, endAt = endAt, map = map)
            activity.duration = duration
            activity.distance = distance
            activity.cumulativeUp = cumulativeUp

            val activityFinish = ActivityFinish(activity, usersPassed, locationsShared, safeWatchSwitchOn, latitude, longitude, isPowerSaveMode)

            val intent = Intent(appActivity, ActivityShare2Activity::class.java)
            intent.putExtra(ACTIVITY_FINISH, activityFinish)
            intent.putExtra(FROM, from)
            return intent
        }
    }
}
