/*
 * A full-screen, swipeable image viewer. It gets its images either as an Intent extra list or as
 * an id of a local DB cache, plus display flags, all set by the companion factories, and shows one
 * image per ViewPager page. `position` is the shared state: onCreate reads it from the intent,
 * onPageSelected updates it, and the click handlers, the domo UI, the activity-user footer and the
 * back handler all read it. The back handler returns it as the result. The domo UI is bound only
 * when canShowDomo holds, bus events keep each image's point-provided flags in sync, and activity
 * lookups for the footer are cached per page index.
 */
package jp.co.cymefen.presentation.activity

import W5.CaptionLinkifier
import W5.DateFormatter
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isInvisible
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import d6.ActivityTransition
import d6.ErrorReporter
import d6.TextLayoutUtils
import d6.ViewAnimations
import d6.getParcelableArrayListExtraCompat
import d6.getParcelableExtraCompat
import dagger.hilt.android.AndroidEntryPoint
import e6.ReactionTracker
import h6.Bus
import i6.DomoEvent
import i6.ImagePageSelectedEvent
import i6.PointProvidedEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.databinding.ActivityImageViewPagerBinding
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.InternalUrlUseCase
import jp.co.cymefen.domain.usecase.ToolTipUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.fragment.dialog.SelectableBottomSheetDialogFragment
import timber.log.Timber

/**
 * Page changes reach this class through onPageSelected. Taps on the photo view reach it through
 * onClickPhotoView, which toggles the toolbar and footers.
 */
@AndroidEntryPoint
class ImageViewPagerActivity : Hilt_ImageViewPagerActivity(), ViewPager.OnPageChangeListener, PhotoViewTapListener {
    private lateinit var binding: ActivityImageViewPagerBinding
    /**
     * Only createIntentForActivityImagesUseImagesCacheIfNeeded puts this extra, along with
     * activity_id. Other launch paths leave it unset, so it should be read only where the domo UI
     * is active.
     */
    private val user: User by lazy { intent.getParcelableExtraCompat<User>("user") }
    /**
     * Defaults to 0 when absent. canShowDomo treats 0 as "no activity", so domo binding needs a
     * positive id.
     */
    private val activityId: Long by lazy { intent.getLongExtra("activity_id", 0) }
    private val showFooter: Boolean by lazy { intent.getBooleanExtra("show_footer", false) }
    private val showActivityUserFooter: Boolean by lazy { intent.getBooleanExtra("show_activity_user_footer", false) }
    /**
     * Read from the show_like_count extra. It decides whether the domo container is visible and,
     * together with activityId, whether the domo UI is bound.
     */
    private val showDomo: Boolean by lazy { intent.getBooleanExtra("show_like_count", false) }

    // Falls back to the local DB cache when no images were passed in the intent
    private val images: List<Image> by lazy { intent.getParcelableArrayListExtraCompat<Image>("images").ifEmpty { localDbRepository.getImagesFromDbImagesCache(imagesCacheId) } }
    /**
     * Defaults to 0 when the extra is absent or null. It matters only when the images extra list
     * is empty and the images fallback reads the DB cache.
     */
    private val imagesCacheId: Long by lazy { intent.getLongExtra("images_cache_id", 0) }
    private val from: String? by lazy { intent.getStringExtra("from") }

    /**
     * Index of the page now shown. Every handler indexes images with it, so it must stay within
     * images.indices.
     */
    private var position: Int = 0
    /**
     * Activity lookups keyed by page index. renderActivityUserFooterIfNeeded fills it
     * asynchronously, and the footer icon and menu clicks read it.
     */
    private val activityCache = mutableMapOf<Int, Activity>()
    /**
     * True while the toolbar fade runs. The caption's expand callback in updateTextView checks it
     * so the full caption does not open mid-animation.
     */
    var photoViewAnimationRunning = false

    @Inject
    lateinit var toolTipUseCase: ToolTipUseCase

    @Inject
    lateinit var internalUrlUseCase: InternalUrlUseCase

    @Inject
    lateinit var activityUseCase: ActivityUseCase

    @Inject
    lateinit var domoUseCase: DomoUseCase

    @Inject
    lateinit var domoSendManager: DomoSendManager

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var localDbRepository: LocalDbRepository

    /**
     * Setup order matters: the back callback first, then the binding, then position, because
     * bindView and the domo/footer binding all index images with position.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The caller gets back the page the user ended on, so it can sync its own list
                    // position.
                    val i = Intent().putExtra("position", position)
                    setResult(RESULT_OK, i)
                    // A NullPointerException thrown by finish is logged rather than crashing the
                    // back press.
                    try {
                        finish()
                    } catch (e: NullPointerException) {
                        Timber.e(e)
                    }
                }
            },
        )

        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_view_pager)

        // If images is empty or this index is out of range, the later images[position] reads
        // throw.
        position = intent.getIntExtra("position", 0)
        // The view is logged only when a from value was supplied. The resource id falls back to 0
        // when the index has no image. isOpen=true marks the initial open.
        from?.let { ReactionTracker.get(this).logImageView(component = it, resourceId = images.getOrNull(position)?.id ?: 0, isOpen = true) }
        bindView()
        // Subscribes to the event bus, whose events reach onSubscribeEventBus and handleDomoEvent.
        subscribeBus()
        // The initial page is bound here because the page listener is attached after currentItem
        // is set, so onPageSelected does not fire for it.
        if (canShowDomo) {
            bindDomoUi(images[position], activityId, user)
            binding.domoBalloonView.setTargetPosition(binding.domoButton)
        }
        renderActivityUserFooterIfNeeded()
    }

    /**
     * Re-evaluated on every read. Both the like-count flag and a positive activity id are needed.
     */
    private val canShowDomo: Boolean get() = showDomo && activityId > 0

    /**
     * When the screen stops, any queued one-tap domo is submitted at once so it is not held back,
     * and the balloon is hidden.
     */
    override fun onStop() {
        super.onStop()
        if (canShowDomo) {
            domoSendManager.submitOneTapDomoQueueImmediately()
            hideDomoBalloonIfShowing()
        }
    }

    override fun onSubscribeEventBus(obj: Any?) {
        super.onSubscribeEventBus(obj)
        handleDomoEvent(obj)
    }

    /**
     * A DomoEvent carrying an Image that was not point-provided before restores the status of
     * every image with the same id. Only the page now shown re-renders its button, through
     * revertToBefore. A PointProvidedEvent marks matching images as provided.
     */
    private fun handleDomoEvent(event: Any?) {
        when (event) {
            is DomoEvent -> {
                // Payloads that are not Images are ignored, and the smart cast lets later lines
                // read Image fields.
                if (event.payload !is Image) {
                    return
                }
                if (event.payload.isPointProvidedBefore) {
                    return
                }
                for ((index, iImage) in images.withIndex()) {
                    if (event.payload.id == iImage.id) {
                        iImage.restorePointProvidedStatus()
                        if (index == position) {
                            domoSendManager.revertToBefore(iImage, event.payload, binding.domoButton, binding.domoCountTextView, force = true, isBirdAnimation = false)
                        }
                    }
                }
            }
            is PointProvidedEvent -> {
                for ((index, iImage) in images.withIndex()) {
                    if (event.matches(iImage)) {
                        // The flag is captured before turnOnPointProvidedStatus so the button
                        // re-renders only on a first transition to provided, and only for the page
                        // now shown.
                        val isPointProvidedBefore = iImage.isPointProvided
                        iImage.isPointProvidedBefore = true
                        iImage.turnOnPointProvidedStatus()
                        if (index == position && !isPointProvidedBefore) {
                            DomoSendManager.renderDomoButtonAndCountText(
                                this,
                                binding.domoButton,
                                binding.domoCountTextView,
                                iImage.clapUuCount,
                                iImage.isPointProvided,
                                userUseCase.uncapped(user.id),
                                force = true,
                                isBirdAnimation = false,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Wires the pager, the drag-dismiss and the caption overlay, then sets footer visibility from
     * the intent flags.
     */
    private fun bindView() {
        binding.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.viewPager.adapter = ImagePagerAdapter(supportFragmentManager, images)
        binding.viewPager.currentItem = position
        // The listener is added after currentItem is set, so the initial page does not trigger
        // onPageSelected.
        binding.viewPager.addOnPageChangeListener(this)

        // Drag-dismiss goes through the back dispatcher so the position result is set the same way
        // as a back press.
        binding.draggableFrameLayout.setOnDragDismissed {
            try {
                onBackPressedDispatcher.onBackPressed()
            } catch (_: NullPointerException) {
            }
        }

        binding.transparentBackground.setOnClickListener { hideFullCaption() }
        binding.fullCaptionHeaderLayout.setOnClickListener { hideFullCaption() }
        // Default count-tap handler that resolves the image at tap time. When canShowDomo holds,
        // bindDomoUi replaces it with a handler bound to one image.
        binding.domoCountTextView.setOnClickListener {
            val iImage = images[position]
            ReactionTracker.get(this).logDomoTap(
                resourceId = iImage.id,
                resourceName = DomoSendManager.getFirebaseLogParameterCategory(images[position]),
                from = DomoSendManager.getFirebaseLogParameterFrom(this@ImageViewPagerActivity),
            )
            startActivity(ReactionDomoActivity.createIntent(this, iImage, user.id, activityId))
        }
        binding.footerLayout.visibility = if (showFooter) View.VISIBLE else View.GONE
        binding.domoContainer.visibility = if (showDomo) View.VISIBLE else View.GONE
        // The two footer content views are exclusive: the activity-user flag shows one and hides
        // the other.
        binding.footerContents.visibility = if (showActivityUserFooter) View.GONE else View.VISIBLE
        binding.footerContentsForActivityUser.visibility = if (showActivityUserFooter) View.VISIBLE else View.GONE
        if (showActivityUserFooter) {
            // With the activity-user footer, the caption starts without vertical offset.
            binding.captionTextView.translationY = 0F
        }
        updateTextView()
        bindActivityUserFooterIfNeeded()
    }

    /**
     * The menu starts hidden. renderActivityUserFooterView shows it once an activity is known, and
     * the bottom margin gives room above this footer for the full caption.
     */
    private fun bindActivityUserFooterIfNeeded() {
        if (!showActivityUserFooter) {
            return
        }
        binding.footerContentsForActivityUser.visibility = View.VISIBLE
        binding.menuImageView.visibility = View.GONE
        binding.activityUserIconView.setOnClickListener {
            // Only the fetched cache is used here. Before the fetch finishes, the icon tap does
            // nothing.
            activityCache[position]?.user?.let { user -> startActivity(UserDetailActivity.createIntent(this, user)) }
        }
        binding.menuImageView.setOnClickListener {
            // Falls back to the image's embedded activity when the fetch has not finished or
            // failed. The detail item is added only when some activity exists.
            val activity = activityCache[position] ?: images[position].activity
            val selectableBottomSheetDialogFragment = SelectableBottomSheetDialogFragment()
            if (activity != null) {
                selectableBottomSheetDialogFragment.addItem(getString(R.string.ue)) {
                    startActivity(ActivityDetailActivity.createIntent(this, activity))
                }
            }
            selectableBottomSheetDialogFragment.addItem(getString(R.string.G1))
            selectableBottomSheetDialogFragment.show(supportFragmentManager, null)
        }
        ViewAnimations.setBottomMarginDp(binding.fullCaptionFooterLayout, 72)
    }

    /**
     * Runs once per shown page. Each listener captures this iImage, so rebinding on page change
     * points the button, balloon and count at the new image.
     */
    private fun bindDomoUi(iImage: Image, activityId: Long, user: User) {
        // Tags the image with the activity id it is shown under.
        iImage.setDomoTargetActivityId(activityId)
        binding.domoButton.setOnClickListener {
            domoSendManager.onClickOneTapDomo(
                disposables,
                this,
                iImage,
                user,
                binding.domoButton,
                binding.domoBalloonView,
                binding.domoCountTextView,
                onLaunchIntent = { intent -> ActivityTransition.startActivity(this, intent) },
            )
        }
        binding.domoButton.setOnLongClickListener {
            domoSendManager.onClickTenKeyDomo(
                DomoSendManager.getFirebaseLogParameterFrom(this),
                disposables,
                this,
                iImage,
                user,
                binding.domoButton,
                binding.domoCountTextView,
                onLaunchIntent = { intent -> ActivityTransition.startActivity(this, intent) },
            )
            // Returning true consumes the long press so it does not also fire the click.
            true
        }
        binding.domoBalloonView.setOnClickCancel { domoCount ->
            domoSendManager.onClickOneTapDomoCancel(
                DomoSendManager.getFirebaseLogParameterFrom(this),
                iImage,
                domoCount,
                binding.domoButton,
                binding.domoCountTextView,
                true,
            )
        }
        binding.domoCountTextView.setOnClickListener {
            ReactionTracker.get(this).logDomoTap(
                resourceId = iImage.id,
                resourceName = DomoSendManager.getFirebaseLogParameterCategory(iImage),
                from = DomoSendManager.getFirebaseLogParameterFrom(this@ImageViewPagerActivity),
            )
            startActivity(ReactionDomoActivity.createIntent(this, iImage, user.id, activityId))
        }
        // The balloon is hidden and re-anchored for each page, so the previous page's balloon
        // state is not carried over.
        binding.domoBalloonView.hide()
        binding.domoBalloonView.setAnchorRight(true)
        // An image whose domo is still queued in domoSendManager is marked provided, so the render
        // below shows the pending tap.
        if (!iImage.isPointProvided && domoSendManager.isQueuing(iImage)) {
            iImage.turnOnPointProvidedStatus()
        }
        DomoSendManager.renderDomoButtonAndCountText(
            this,
            binding.domoButton,
            binding.domoCountTextView,
            iImage.clapUuCount,
            iImage.isPointProvided,
            userUseCase.uncapped(user.id),
            true,
            false,
        )
    }

    private fun hideDomoBalloonIfShowing() {
        binding.domoBalloonView.hide()
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
    ) {
    }

    /**
     * The order matters: position is updated first because updateTextView, bindDomoUi and the
     * footer all read it.
     */
    override fun onPageSelected(position: Int) {
        this.position = position
        // isOpen=false separates swipes from the initial open that onCreate logs.
        from?.let { ReactionTracker.get(this).logImageView(component = it, resourceId = images.getOrNull(position)?.id ?: 0, isOpen = false) }
        updateTextView()
        if (canShowDomo) {
            bindDomoUi(images[position], activityId, user)
        }
        renderActivityUserFooterIfNeeded()
        // Clears any drag offset left from the previous page and re-enables dragging, which
        // setDraggableFrameLayoutDragEnable may have turned off.
        binding.draggableFrameLayout.clearTranslationY()
        binding.draggableFrameLayout.setDragEnabled(true)
        // Tells other bus subscribers which page index is now shown.
        Bus.instance.post(ImagePageSelectedEvent(position))
    }

    override fun finish() {
        super.finish()
        // The R.anim.none transition is applied right after finishing.
        ActivityTransition.apply(this, R.anim.none)
    }

    /**
     * Toggles the chrome based on the toolbar's visibility. The photoViewAnimationRunning flag is
     * set for the length of the fade.
     */
    override fun onClickPhotoView() {
        if (binding.toolbar.visibility == View.VISIBLE) {
            ViewAnimations.fadeOut(
                binding.toolbar,
                ANIMATION_DURATION,
                onStartAnimation = { photoViewAnimationRunning = true },
                onEndAnimation = {
                    photoViewAnimationRunning = false
                    binding.toolbar.visibility = View.GONE
                },
            )
            if (showFooter) {
                ViewAnimations.slideDown(binding.footerLayout, ANIMATION_DURATION)
                if (showDomo) {
                    ViewAnimations.slideDown(binding.domoContainer, ANIMATION_DURATION)
                }
                // An invisible captionTextView means showFullCaption is open, so the full-caption
                // overlay is hidden along with the footer.
                if (binding.captionTextView.isInvisible) {
                    binding.transparentBackground.visibility = View.GONE
                    binding.fullCaptionFooterLayout.visibility = View.INVISIBLE
                }
            }
        } else {
            ViewAnimations.fadeIn(
                binding.toolbar,
                ANIMATION_DURATION,
                onStartAnimation = {
                    photoViewAnimationRunning = true
                    binding.toolbar.visibility = View.VISIBLE
                },
                onEndAnimation = { photoViewAnimationRunning = false },
            )
            if (showFooter) {
                ViewAnimations.slideUp(binding.footerLayout, ANIMATION_DURATION)
                if (showDomo) {
                    ViewAnimations.slideUp(binding.domoContainer, ANIMATION_DURATION)
                }
                // Brings back the full-caption overlay that the hide branch hid, but only when it
                // was open.
                if (binding.captionTextView.isInvisible) {
                    binding.transparentBackground.visibility = View.VISIBLE
                    binding.fullCaptionFooterLayout.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * There are three cases. An image with activityId 0 has no footer. A cached activity renders
     * at once. Otherwise the embedded activity renders first and a fetch replaces it.
     */
    private fun renderActivityUserFooterIfNeeded() {
        if (!showActivityUserFooter) {
            return
        }
        val cacheActivity = activityCache[position]
        val iImage = images[position]
        if (iImage.activityId == 0L) {
            hideActivityUserFooterView()
        } else if (cacheActivity != null) {
            renderActivityUserFooterView(cacheActivity)
        } else {
            renderActivityUserFooterView(iImage.activity)
            // The page index is captured so a late result is still cached under the page that
            // asked for it.
            val requestPosition = position
            disposables.add(
                activityUseCase
                    .map(iImage.activityId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { activity ->
                            activityCache[requestPosition] = activity
                            // If the user swiped away before the result arrived, it is only cached
                            // and the current page's footer is left alone.
                            if (requestPosition == position) {
                                renderActivityUserFooterView(activity)
                            }
                        },
                        {
                            // A failed fetch hides the footer only if its page is still shown.
                            // Nothing is cached, so returning to that page fetches again.
                            if (requestPosition == position) {
                                hideActivityUserFooterView()
                            }
                        },
                    ),
            )
        }
    }

    private fun hideActivityUserFooterView() {
        binding.footerContentsForActivityUser.visibility = View.GONE
    }

    /**
     * A null activity still shows the footer, but with an empty name and no menu.
     */
    private fun renderActivityUserFooterView(activity: Activity?) {
        binding.footerContentsForActivityUser.visibility = View.VISIBLE
        binding.activityUserIconView.user = activity?.user
        binding.activityUserNameTextView.text = activity?.user?.name ?: ""
        binding.menuImageView.visibility = if (activity != null) View.VISIBLE else View.GONE
    }

    /**
     * Slides the full caption up from where the short caption sits. For example, with
     * fullCaptionLayout 600 px and captionTextView 100 px tall, it starts 500 px down and animates
     * to 0 over 250 ms.
     */
    fun showFullCaption() {
        binding.captionTextView.visibility = View.INVISIBLE
        ViewAnimations.slideUp(binding.transparentBackground, ANIMATION_DURATION)
        binding.fullCaptionFooterLayout.visibility = View.VISIBLE

        val relativeY: Float = binding.fullCaptionLayout.height.toFloat() - binding.captionTextView.height.toFloat()
        val translate = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F, Animation.ABSOLUTE, relativeY, Animation.ABSOLUTE, 0F)
        translate.duration = ANIMATION_DURATION
        binding.fullCaptionLayout.startAnimation(translate)
    }

    @SuppressLint("SetTextI18n")
    private fun updateTextView() {
        // Shows the 1-based index over the count, so position 2 of 5 images reads "3/5". It is
        // hidden when there is only one image.
        binding.titleTextView.text = "${position + 1}/${images.size}"
        binding.titleTextView.visibility = if (images.size > 1) View.VISIBLE else View.INVISIBLE

        val iImage = images[position]
        // A takenAt of 0 gives an empty date. Otherwise it is formatted in the activity's time
        // zone, which may be null.
        val date = if (iImage.takenAt == 0L) "" else DateFormatter.format(iImage.takenAt, iImage.activity?.timeZone)
        binding.dateTextView.text = date
        binding.activityUserDateTextView.text = date

        // Links in the caption navigate through internalUrlUseCase off the main thread. Errors are
        // reported, not thrown.
        binding.captionTextView.text = CaptionLinkifier.linkify(this, iImage.caption ?: "") { s ->
            disposables.add(
                internalUrlUseCase.navigate(this, s)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {},
                        { e -> ErrorReporter.report(this, e) },
                    ),
            )
        }
        binding.captionTextView.movementMethod = LinkMovementMethod.getInstance()
        // Waits until layout so the caption's line count is known, then removes itself so it runs
        // once per updateTextView call.
        binding.captionTextView.viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Limits the caption to 2 lines. The lambda opens the full caption unless the
                    // toolbar animation is running.
                    TextLayoutUtils.ellipsizeLines(binding.captionTextView, 2, true) {
                        if (!photoViewAnimationRunning) {
                            showFullCaption()
                        }
                    }
                    binding.captionTextView.viewTreeObserver.removeOnPreDrawListener(this)
                    return true
                }
            },
        )
        binding.fullCaptionTextView.text = CaptionLinkifier.linkify(this, iImage.caption ?: "") { s ->
            disposables.add(
                internalUrlUseCase.navigate(this, s)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {},
                        { e -> ErrorReporter.report(this, e) },
                    ),
            )
        }
        binding.fullCaptionTextView.movementMethod = LinkMovementMethod.getInstance()
        // Every page change collapses any open full caption.
        hideFullCaption()
    }

    /**
     * Reverses showFullCaption. It fades out the dimmed background, shows the short caption again,
     * and slides the full caption down by the height difference before making its footer
     * invisible.
     */
    private fun hideFullCaption() {
        ViewAnimations.fadeOut(
            binding.transparentBackground,
            ANIMATION_DURATION,
            onStartAnimation = {},
            onEndAnimation = {
                binding.transparentBackground.visibility = View.GONE
                binding.captionTextView.visibility = View.VISIBLE
            },
        )
        val relativeY: Float = binding.fullCaptionLayout.height.toFloat() - binding.captionTextView.height.toFloat()
        val translate = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F, Animation.ABSOLUTE, 0F, Animation.ABSOLUTE, relativeY)
        translate.duration = ANIMATION_DURATION
        translate.setAnimationListener(
            object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    binding.fullCaptionFooterLayout.visibility = View.INVISIBLE
                }

                override fun onAnimationRepeat(animation: Animation) {}
            },
        )
        binding.fullCaptionLayout.startAnimation(translate)
    }

    /**
     * Lets other code turn off drag-to-dismiss. onPageSelected turns it back on for each new page.
     */
    fun setDraggableFrameLayoutDragEnable(enable: Boolean) {
        binding.draggableFrameLayout.setDragEnabled(enable)
    }

    companion object {
        /**
         * Shared duration, in milliseconds, for the toolbar, footer and caption animations.
         */
        private const val ANIMATION_DURATION = 250L

        /**
         * Opens with the activity-user footer and no domo UI, and passes images directly.
         */
        fun createIntentForImagesWithActivityUserFooter(context: Context, images: List<Image>, position: Int, from: String? = null): Intent {
            return makeIntent(context, showFooter = true, showActivityUserFooter = true, showLikeCount = false, images = images, position = position, from = from)
        }

        /**
         * A plain viewer with no footers and no domo UI.
         */
        fun createIntentForImages(context: Context, images: List<Image>, position: Int): Intent {
            return makeIntent(context, showFooter = false, showActivityUserFooter = false, showLikeCount = false, images = images, position = position)
        }

        fun createIntentForImagesWithActivityUserFooterUseImagesCacheIfNeeded(
            context: Context,
            images: List<Image>,
            imagesCacheId: Long?,
            localDbRepository: LocalDbRepository,
            position: Int,
            from: String? = null,
        ): Intent {
            // The cache id is sent only when it is non-null and already inserted. Otherwise the
            // full list travels in the Intent and the id is left null.
            val isImagesCacheInserted = imagesCacheId != null && localDbRepository.isInsertedDbImagesCache(imagesCacheId)
            return makeIntent(
                context,
                showFooter = true,
                showActivityUserFooter = true,
                showLikeCount = false,
                images = if (isImagesCacheInserted) null else images,
                imagesCacheId = if (isImagesCacheInserted) imagesCacheId else null,
                position = position,
                from = from,
            )
        }

        /**
         * Opens with the domo UI for one activity. Images without their own activity get one
         * holding only the activity's time zone, so dates are formatted in that zone.
         */
        fun createIntentForActivityImagesUseImagesCacheIfNeeded(context: Context, activity: Activity, rawImages: List<Image>, localDbRepository: LocalDbRepository, position: Int): Intent {
            val images = rawImages.map {
                if (it.activity == null) {
                    it.copy(activity = Activity(timeZone = activity.timeZone))
                } else {
                    it
                }
            }
            // A non-null id means the list was stored in the DB. In that case only the id is sent
            // and the images extra stays empty.
            val imagesCacheId = localDbRepository.insertDbImagesCacheIfNeeded(images)
            return makeIntent(
                context,
                showFooter = true,
                showActivityUserFooter = false,
                showLikeCount = true,
                images = if (imagesCacheId != null) null else images,
                imagesCacheId = imagesCacheId,
                position = position,
            ).apply {
                // These extras make canShowDomo true when activity.id is positive, and supply the
                // user the domo UI needs.
                putExtra("activity_id", activity.id)
                putExtra("user", activity.user)
            }
        }

        private fun makeIntent(
            context: Context,
            showFooter: Boolean,
            showActivityUserFooter: Boolean,
            showLikeCount: Boolean,
            images: List<Image>? = null,
            imagesCacheId: Long? = null,
            position: Int,
            from: String? = null,
        ): Intent {
            // images is always put as an ArrayList, possibly empty. An empty list is what makes
            // the images fallback read the DB cache by images_cache_id.
            return Intent(context, ImageViewPagerActivity::class.java)
                .putExtra("show_footer", showFooter)
                .putExtra("show_activity_user_footer", showActivityUserFooter)
                .putExtra("show_like_count", showLikeCount)
                .putExtra("images", ArrayList(images ?: emptyList<Image>()))
                .putExtra("images_cache_id", imagesCacheId)
                .putExtra("position", position)
                .putExtra("from", from)
        }
    }
}
