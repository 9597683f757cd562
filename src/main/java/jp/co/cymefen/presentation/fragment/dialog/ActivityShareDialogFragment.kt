/*
 * Shows a full-screen dialog that builds a shareable card for one activity and hands a captured
 * bitmap of that card to a social app or to a generic share. The card's background is either a
 * route map or a photo, and it shows the date, map name, duration, climb and distance.
 * onCreateDialog injects dependencies, reads the activity argument, inflates the layout, binds the
 * views and then starts an asynchronous load of route points. The share buttons stay disabled
 * until those points arrive and the route is drawn. The isUsingPhoto flag decides at share time
 * whether the card is captured as it is or first filled with a map snapshot.
 */
package jp.co.cymefen.presentation.fragment.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.squareup.picasso.Picasso
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Locale
import jp.co.cymefen.R
import jp.co.cymefen.CymefenApp
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import jp.co.cymefen.databinding.FragmentActivityShareBinding
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Point
import jp.co.cymefen.logic.usecase.ActivityUseCase
import jp.co.cymefen.logic.usecase.UserUseCase
import jp.co.cymefen.util.DateUtil
import jp.co.cymefen.util.DensityUtils
import jp.co.cymefen.util.ImageUtil
import jp.co.cymefen.util.SnsShareHelper
import jp.co.cymefen.util.ViewUtils
import jp.co.cymefen.util.analytics.AnalyticsTracker

/**
 * Must be created through show, so that the "activity" and "from" arguments exist; onCreateDialog
 * and bindView read them with no fallback.
 */
class ActivityShareDialogFragment : DialogFragment() {

    /**
     * Chosen by the caller of show; bindView maps each value to its title text and hides the
     * description only for SHARE.
     */
    enum class From { SHARE, AFTER_UPLOAD, AFTER_PUBLIC }

    /**
     * Both use cases are set by the component's inject call at the start of onCreateDialog, and
     * bindView already needs userUseCase for the map style setting.
     */
    lateinit var activityUseCase: ActivityUseCase
    lateinit var userUseCase: UserUseCase

    /**
     * Created lazily by getDisposable and replaced whenever it is null or already disposed.
     */
    private var _disposable: CompositeDisposable? = null

    /**
     * True while the card background is a photo rather than the map; share checks it to decide
     * whether a map snapshot must be taken first.
     */
    private var isUsingPhoto = false
    private lateinit var targetActivity: Activity
    private lateinit var binding: FragmentActivityShareBinding

    // region Override Methods

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Injection has to run first because bindView and fetchActivityPoints both use the
        // injected use cases.
        requireActivity()
            .application.let {
                (it as CymefenApp).component.inject(this)
            }

        // Throws if the fragment was not created through show, because both the arguments bundle
        // and the "activity" key are required.
        targetActivity = arguments!!.getSerializable("activity") as Activity

        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.fragment_dialog_activity_share,
            null,
            false
        )

        return Dialog(requireContext()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(binding.c())
            // Passing -1 for both sizes makes the window match its parent, so the dialog fills the
            // screen over a transparent background.
            window!!.setLayout(-1, -1)
            window!!.setBackgroundDrawableResource(R.drawable.background_transparent)
            // bindView runs before fetchActivityPoints, so the map view exists and the share
            // buttons are disabled before the route can arrive and enable them.
            bindView(savedInstanceState)
            fetchActivityPoints()
            AnalyticsTracker.getInstance(requireContext()).logActivityShareDialogOpen(targetActivity.id)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindView(savedInstanceState: Bundle?) {
        // Prepare Image container
        ViewUtils.adjustLayout(binding.contentLayout)
        // The card width is the screen width minus 12dp on each side. On a 1080px screen at 3x
        // density that is 1080 - 72 = 1008px, which gives a height of 1008 * 0.5625 = 567px.
        val imageWidth = ViewUtils.getScreenSize(context).x - DensityUtils.dpToPx(context, 12f) * 2
        val imageHeight = (imageWidth * 0.5625f).toInt() // 9対16
        binding.shareView.layoutParams.height = imageHeight
        // The logo is 7% of the card height at a 5:1 ratio; for a 567px card it is 39px tall
        // (truncated from 39.69) and 195px wide.
        val logoHeight = (imageHeight * 0.07).toInt()
        val logoWidth = logoHeight * 5
        binding.cymefenLogoImageView.apply {
            layoutParams.width = logoWidth
            layoutParams.height = logoHeight
        }

        // 閉じるボタン
        binding.closeButton.setOnClickListener {
            dismiss()
        }

        // 写真差し替え
        binding.replaceImageButton.setOnClickListener {
            // Acts as a toggle. With a photo shown, it reverts to map mode with a black logo and
            // an empty background, which share later fills with a snapshot. Otherwise it opens an
            // image picker whose result arrives in onActivityResult.
            if (isUsingPhoto) {
                isUsingPhoto = false
                binding.replaceImageButton.setText(R.string.replace_image)
                binding.cymefenLogoImageView.setImageResource(R.drawable.ic_vc_cymefen_logo_black)
                binding.backgroundImageView.setImageDrawable(null)
            } else {
                val intent = Intent()
                intent.type = "image/*"
                intent.action = Intent.ACTION_GET_CONTENT
                startActivityForResult(
                    Intent.createChooser(
                        intent,
                        requireContext().getString(R.string.replace_image)
                    ),
                    CHOOSE_IMAGE_REQUEST_CODE
                )
            }
        }

        // Map
        binding.mapLayout.apply {
            // The embedded map is configured as a static card, and its lifecycle is driven here by
            // hand; onDestroyView pairs this with onDestroy.
            isShareDialog = true
            disableMapboxScroll()
            disableScaleBar()
            setToolButtonsVisibility(false)
            setMapStyleUrl(targetActivity.map, userUseCase.getMapStyleSetting())
            onCreate(savedInstanceState)
            onStart()
            onResume()
        }

        // An activity that already carries an image starts in photo mode, using its medium-size
        // URL.
        targetActivity.image?.let {
            usePhoto(imageUrl = it.mediumUrl)
        }

        // Set other texts
        binding.dateTextView.text =
            DateUtil
                .format(targetActivity.startAt * 1000, "yyyy.MM.dd E", Locale.US)
                .uppercase(Locale.getDefault())
        binding.mapTextView.text = targetActivity.map?.name
        // One leading "0" is removed from the formatted duration, so a result such as "05:30"
        // would show as "5:30".
        binding.timeTextView.text = DateUtil.formatDuration(targetActivity.duration).let {
            if (it.startsWith("0")) it.substring(1) else it
        }
        binding.upTextView.text = targetActivity.cumulativeUp.toString()
        // Below 1000 the distance shows as whole meters, truncated (999.9 shows as 999 m). From
        // 1000 up it shows as kilometers rounded half-up to one decimal.
        if (targetActivity.distance < 1000) {
            binding.distanceTextView.text = "${targetActivity.distance.toInt()}"
            binding.distanceUnitTextView.text = "m"
        } else {
            val distanceKm = 1.0 * targetActivity.distance / 1000.0
            // The BigDecimal is built from the double's string form, so 1250 m gives "1.25", which
            // rounds to 1.3, and 1234 m gives 1.2.
            val bd = BigDecimal(distanceKm.toString())
            val ds = bd.setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()
            binding.distanceTextView.text = String.format("%.1f", ds)
            binding.distanceUnitTextView.text = "km"
        }

        // Dialog Title
        when (arguments?.getSerializable("from") as From) {
            From.SHARE -> {
                binding.dialogTitleTextView.setText(R.string.share_activity)
                binding.dialogDescriptionTextView.visibility = View.GONE
            }
            From.AFTER_UPLOAD -> {
                binding.dialogTitleTextView.setText(R.string.activity_uploaded_dialog_title)
                binding.dialogDescriptionTextView.setText(R.string.activity_uploaded_dialog_description)
            }
            From.AFTER_PUBLIC -> {
                binding.dialogTitleTextView.setText(R.string.activity_posted)
                binding.dialogDescriptionTextView.setText(R.string.share_activity_with_friends)
            }
        }

        // ShareButton
        val shareText = targetActivity.getShareText(requireContext())
        // The Facebook button passes this hashtag string, not shareText.
        val hashtag = requireContext().getString(R.string.share_hashtag)

        // - Twitter
        SnsShareHelper.isTwitterInstalled(requireContext()).let { hasTwitter ->
            binding.twitterButton.isEnabled = false
            // A missing app does not remove the listener: the icon switches to a disabled drawable
            // and a click shows a toast instead of sharing. All three buttons start disabled, and
            // only enableToShare turns them on.
            binding.twitterButton.setImageResource(
                when (hasTwitter) {
                    true -> R.drawable.button_share_twitter
                    else -> jp.co.cymefen.R.drawable.ic_vc_share_button_twitter_disable
                }
            )
            binding.twitterButton.setOnClickListener {
                when (hasTwitter) {
                    true -> {
                        AnalyticsTracker.getInstance(requireContext()).logActivityShareTwitter(targetActivity.id)
                        share("com.twitter.android", shareText)
                    }
                    else -> {
                        Toast.makeText(
                            requireContext(),
                            R.string.twitter_is_not_installed,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }

        // - Facebook
        SnsShareHelper.isFacebookInstalled(requireContext()).let { hasFacebook ->
            binding.facebookButton.isEnabled = false
            // Same pattern as the Twitter button, keyed to com.facebook.katana.
            binding.facebookButton.setImageResource(
                when (hasFacebook) {
                    true -> R.drawable.button_share_facebook
                    else -> jp.co.cymefen.R.drawable.ic_vc_share_button_facebook_disable
                }
            )
            binding.facebookButton.setOnClickListener {
                when (hasFacebook) {
                    true -> {
                        AnalyticsTracker.getInstance(requireContext()).logActivityShareFacebook(targetActivity.id)
                        share("com.facebook.katana", hashtag)
                    }
                    else -> {
                        Toast.makeText(
                            requireContext(),
                            R.string.facebook_is_not_installed,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }

        // - Others
        binding.otherButton.apply {
            // Disabled like the others until the route loads; it passes null as the package, which
            // leads to the generic share path.
            isEnabled = false
            setOnClickListener {
                AnalyticsTracker.getInstance(requireContext()).logActivityShareOther(targetActivity.id)
                share(null, shareText)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful pick for this request code that returns an Intent is used. If that
        // Intent has no data URI, usePhoto still switches to photo mode but loads nothing.
        if (resultCode == android.app.Activity.RESULT_OK && requestCode == CHOOSE_IMAGE_REQUEST_CODE && data != null) {
            usePhoto(data.data)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _disposable?.d()
        // Ends the map lifecycle that bindView started by hand.
        binding.mapLayout.onDestroy()
    }

    // endregion

    private fun enableToShare() {
        // Called only after a successful route load, so a failed load leaves every share button
        // disabled.
        binding.twitterButton.isEnabled = true
        binding.facebookButton.isEnabled = true
        binding.otherButton.isEnabled = true
    }

    /**
     * Photo mode captures the card as it stands. Map mode first takes an asynchronous map snapshot
     * and sets it behind the card, then captures inside the callback so the bitmap includes the
     * snapshot.
     */
    private fun share(packageName: String?, shareText: String?) {
        if (isUsingPhoto) {
            val bitmap = ImageUtil.getBitmapFromView(binding.shareView)
            share(packageName, shareText, bitmap)
        } else {
            // Render the route map into the share view before capturing it
            binding.mapLayout.mapboxMap.snapshot(MapboxMap.SnapshotReadyCallback {
                binding.backgroundImageView.setImageBitmap(it)
                val bitmap = ImageUtil.getBitmapFromView(binding.shareView)
                share(packageName, shareText, bitmap)
            })
        }
    }

    /**
     * Dispatches by package name. Only Twitter and Facebook receive the bitmap; any other value,
     * including null from the other button, goes to the generic share with the text alone.
     */
    private fun share(packageName: String?, shareText: String?, bitmap: Bitmap) {
        when (packageName) {
            "com.facebook.katana" -> {
                SnsShareHelper.shareToFacebook(requireActivity(), shareText, bitmap)
            }
            "com.twitter.android" ->
                SnsShareHelper.shareToTwitter(requireContext(), shareText, bitmap)
            else -> SnsShareHelper.share(requireActivity(), shareText)
        }
    }

    /**
     * Switches to photo mode and the white logo at once, before the image finishes loading. A
     * picked content URI is loaded with the rotation ImageUtil reports for it, and a URL is loaded
     * without rotation. If both arguments are null, only the mode changes.
     */
    private fun usePhoto(imageUri: Uri? = null, imageUrl: String? = null) {
        isUsingPhoto = true
        binding.replaceImageButton.setText(R.string.dont_replace_image)
        binding.cymefenLogoImageView.setImageResource(R.drawable.ic_vc_cymefen_logo_white)
        if (imageUri != null) {
            val rotation = ImageUtil.getRotation(requireContext(), imageUri)
            with(Picasso.get().load(imageUri)) {
                rotate(rotation)
                a()
                c()
                into(binding.backgroundImageView)
            }
        } else if (imageUrl != null) {
            with(Picasso.get().load(imageUrl)) {
                a()
                c()
                into(binding.backgroundImageView)
            }
        }
    }

    /**
     * Returns the current container, or makes a new one when none exists or the old one is
     * disposed, so a later fetch gets a live container.
     */
    private fun getDisposable(): CompositeDisposable {
        if (_disposable == null || _disposable!!.isDisposed) {
            _disposable = CompositeDisposable()
        }
        return _disposable as CompositeDisposable
    }

    /**
     * Loads the route points for the target activity. On success it draws the route, hides the
     * spinner and enables sharing; on failure it shows an error toast and hides the spinner, and
     * the buttons stay disabled.
     */
    private fun fetchActivityPoints() {
        val disposable = getDisposable()
        val single =
            activityUseCase
                .getActivityPoints(targetActivity.id)
                .b(Schedulers.a())
                .a(AndroidSchedulers.mainThread())
        disposable.b(
            single.subscribe(
                Consumer<ArrayList<Point>> {
                    binding.mapLayout.drawRoute(it)
                    binding.progressBar.visibility = View.GONE
                    enableToShare()
                },
                Consumer<Throwable> {
                    RepositoryErrorBundle.showToast(requireContext(), it)
                    binding.progressBar.visibility = View.GONE
                },
                Action {}
            )
        )
    }

    companion object {
        /**
         * Matched in onActivityResult to recognise the image picker's result.
         */
        private const val CHOOSE_IMAGE_REQUEST_CODE = 3000

        @JvmStatic
        fun show(activity: Activity, manager: FragmentManager, from: From) {
            Bundle().apply {
                putSerializable("activity", activity)
                putSerializable("from", from)
            }.run {
                ActivityShareDialogFragment().apply { arguments = this@run }
            }.show(manager, "ActivityShareDialogFragment")
        }
    }
}
