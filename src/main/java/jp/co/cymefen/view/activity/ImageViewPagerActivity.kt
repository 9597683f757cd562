/*
 * Shows a swipeable full-screen pager of images taken from the intent, or from a local image cache
 * when the passed list is empty. It can also show a footer with a reaction button and count, a
 * caption that expands, and a credit line that links to the owner. onCreate reads the start
 * position, binds the views, subscribes to the event bus and, when enabled, binds the reaction UI.
 * Each onPageSelected stores the new index in the shared `position` field and re-runs text,
 * reaction and footer binding for that page. activityCache keeps activities fetched per page
 * index, and back press returns the current position as the result.
 */
package jp.co.cymefen.view.activity

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.analytics.AppAnalytics
import bus.EventBus
import event.DomoEvent
import cymefen.wrapper.PointProvidedEvent
import event.PositionChangedEvent
import app.extension.overrideExitTransition
import app.extension.requireListExtra
import app.extension.requireSerializableExtra
import app.extension.showErrorToast
import app.extension.startActivityWithTransition
import logging.AppLogger
import app.res.R
import app.ui.binding.PhotoViewerBinding2
import app.view.ellipsizeWithReadMore
import app.view.fadeIn
import app.view.fadeOut
import app.view.setBottomMarginDp
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.NotificationUrlRouter
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.ClickableLinkHelper
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.view.fragment.dialog.SelectableBottomSheetDialogFragment
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ImageViewPagerActivity : Hilt_ImageViewPagerActivity(), ViewPager.OnPageChangeListener, PhotoViewTapListener {

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy { PhotoViewerBinding2.inflate(layoutInflater) }
    /**
     * Only createIntentForActivityImagesUseImagesCacheIfNeeded puts this extra. The lazy read
     * defers it until a reaction path or a count-text click actually uses the user.
     */
    private val user by lazy { intent.requireSerializableExtra<User>("user") }
    /**
     * 0L is the default when no activity id was passed, and canShowDomo treats it as "no
     * reactions".
     */
    private val activityId by lazy { intent.getLongExtra("activity_id", 0L) }
    private val showFooter by lazy { intent.getBooleanExtra("show_footer", false) }
    private val showUserFooter by lazy { intent.getBooleanExtra("show_activity_user_footer", false) }
    private val showDomo by lazy { intent.getBooleanExtra("show_like_count", false) }
    /**
     * An empty "images" list means the factory chose the cache, so the list is loaded from the
     * local DB by imagesCacheId. It is first read after super.onCreate, when the injected
     * localDbRepository is available.
     */
    private val images by lazy {
        val list = intent.requireListExtra<Image>("images")
        if (list.isEmpty()) {
            localDbRepository.getImagesFromDbImagesCache(imagesCacheId)
        } else {
            list
        }
    }
    private val imagesCacheId by lazy { intent.getLongExtra("images_cache_id", 0L) }
    private val from by lazy { intent.getStringExtra("from") }
    /**
     * Set while the top bar fades in or out, so a "read more" tap cannot open the full caption in
     * the middle of that animation.
     */
    private var photoViewAnimationRunning = false
    /**
     * Index of the visible page, read by every click listener and compared inside coroutines to
     * detect that the user has since swiped away.
     */
    private var position = 0

    /**
     * Reactions need both the flag and a positive activity id. Among the factories, only the
     * activity-images one sets both.
     */
    private val canShowDomo
        get() = showDomo && activityId > 0L
    /**
     * Keyed by page index, not image id, and filled when renderUserFooterIfNeeded fetches an
     * activity for a page.
     */
    private val activityCache = mutableMapOf<Int, Activity>()


    /**
     * Rebinds the shared buttons to one image on every page change: tap sends a one-tap reaction,
     * long press opens the ten-key path, the balloon's cancel undoes it, and the count opens the
     * reaction list. closeButton serves as the reaction button here.
     */
    private fun bindDomoUi(image: Image, activityId: Long, user: User) {
        image.domoTargetActivityId = activityId
        binding.closeButton.setOnClickListener {
            domoSendManager.onOneTapDomoClick(
                lifecycleScope,
                this,
                image,
                user,
                binding.closeButton,
                binding.balloonView,
                binding.timeText
            ) { intent -> startActivityWithTransition(this, intent) }
        }
        binding.closeButton.setOnLongClickListener {
            domoSendManager.onTenKeyDomoClick(
                DomoSendManager.getFirebaseLogParameterFrom(this),
                lifecycleScope,
                this,
                image,
                user,
                binding.closeButton,
                binding.timeText
            ) { intent -> startActivityWithTransition(this, intent) }
            // Returning true consumes the long press, so the tap listener does not also fire.
            true
        }
        binding.balloonView.onClickCancel = {
            domoSendManager.onOneTapDomoCancelClick(
                DomoSendManager.getFirebaseLogParameterFrom(this),
                image,
                it,
                binding.closeButton,
                binding.timeText,
                true
            )
        }
        // Replaces the count listener set in bindView, so with reactions on, the list opens for
        // the image captured here.
        binding.timeText.setOnClickListener {
            AppAnalytics.getInstance(this).logDomoCountOpen(
                image.id,
                DomoSendManager.getFirebaseLogParameterCategory(image),
                DomoSendManager.getFirebaseLogParameterFrom(this)
            )
            startActivity(ReactionDomoActivity.createIntent(this, image, user.id, activityId))
        }

        // Resets the balloon before re-rendering, so a balloon shown for the previous page does
        // not stay on screen.
        binding.balloonView.hide()
        binding.balloonView.isAnchorRight = true

        // If the manager still has a queued one-tap reaction for this image, for example after
        // swiping back before the queue was submitted, the image is marked so the button renders
        // as already sent.
        if (!image.isPointProvided && domoSendManager.isQueuing(image)) {
            image.turnOnPointProvidedStatus()
        }
        DomoSendManager.renderDomoButtonAndCountText(
            this,
            binding.closeButton,
            binding.timeText,
            image.clapUuCount,
            image.isPointProvided,
            userUseCase.isCurrentUserId(user.id),
            true,
            false
        )
    }

    /**
     * Hides the two-line caption, fades in the overlay and slides the scroll view up to its place.
     * With a scroll view 600 px tall and a caption 80 px tall, it starts 520 px down, so it seems
     * to grow from where the short caption sat.
     */
    private fun showFullCaption() {
        binding.nameText.visibility = View.INVISIBLE

        fadeIn(binding.overlayLayout, ANIMATION_DURATION)
        binding.bottomLayout.visibility = View.VISIBLE
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.ABSOLUTE,
            binding.scrollView.height.toFloat() - binding.nameText.height,
            Animation.ABSOLUTE,
            0f
        )
        animation.duration = ANIMATION_DURATION
        binding.scrollView.startAnimation(animation)
    }

    /**
     * Wires the credit line and share menu once. The text and icon visibility are filled later,
     * per page, by renderUserFooterView.
     */
    private fun bindUserFooterIfNeeded() {
        if (!showUserFooter) return

        binding.rightLayout.visibility = View.VISIBLE

        binding.dateText.setOnClickListener {
            val activity = activityCache[position] ?: images[position].activity
            if (activity != null) {
                startActivity(UserDetailActivity.createIntent(this, activity.user))
            } else {
                val copyrightUrl = images[position].copyrightUrl
                if (!copyrightUrl.isNullOrEmpty()) {
                    openUrl(copyrightUrl)
                }
            }
        }

        // Stays hidden until renderUserFooterView knows a non-empty name for the page.
        binding.shareIcon.visibility = View.GONE
        binding.shareIcon.setOnClickListener {
            // The menu is built fresh on each click, so its items always match the current page.
            val bottomSheetDialogFragment = SelectableBottomSheetDialogFragment()

            val activity = activityCache[position] ?: images[position].activity
            if (activity != null) {
                bottomSheetDialogFragment.addItem(getString(R.string.bottom_sheet_dialog_name)) {
                    startActivity(
                        UserDetailActivity.createIntent(
                            this,
                            activity.user
                        )
                    )
                }
                bottomSheetDialogFragment.addItem(getString(R.string.bottom_sheet_dialog_activity)) {
                    startActivity(ActivityDetailActivity.createIntent(this, activity))
                }
            } else {
                val copyrightUrl = images[position].copyrightUrl
                if (!copyrightUrl.isNullOrEmpty()) {
                    bottomSheetDialogFragment.addItem(getString(R.string.bottom_sheet_dialog_name)) {
                        openUrl(
                            copyrightUrl
                        )
                    }
                }
            }
            // The cancel item has no action and is always added last.
            bottomSheetDialogFragment.addItem(getString(R.string.bottom_sheet_dialog_cancel))

            bottomSheetDialogFragment.show(supportFragmentManager, null)
        }

        // Lifts the bottom layout 40 dp.
        val moveSize = 40
        setBottomMarginDp(binding.bottomLayout, moveSize)
    }

    /**
     * One-time setup of the pager and listeners, called from onCreate before the event bus is
     * subscribed.
     */
    private fun bindView() {
        // Goes through the dispatcher, so the back callback still sets the position result.
        binding.coverImage.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        binding.pager.adapter = ImagePagerAdapter(supportFragmentManager, images)
        // Set before the listener is added, so the initial page does not trigger onPageSelected;
        // onCreate binds that page itself.
        binding.pager.currentItem = this.position
        binding.pager.addOnPageChangeListener(this)

        // Drag-to-dismiss uses the same back path, so the result is set here too.
        binding.dragFrame.onDragDismissed = {
            try {
                onBackPressedDispatcher.onBackPressed()
            } catch (e: NullPointerException) {
            }
        }

        binding.overlayLayout.setOnClickListener { hideFullCaption() }
        binding.thumbnailLayout.setOnClickListener { hideFullCaption() }

        // Default count handler; when canShowDomo holds, bindDomoUi replaces it with one bound to
        // a specific image.
        binding.timeText.setOnClickListener {
            AppAnalytics.getInstance(this).logDomoCountOpen(
                images[position].id,
                DomoSendManager.getFirebaseLogParameterCategory(images[position]),
                DomoSendManager.getFirebaseLogParameterFrom(this)
            )
            startActivity(
                ReactionDomoActivity.createIntent(
                    this,
                    images[position],
                    user.id,
                    activityId
                )
            )
        }

        binding.bottomBar.visibility = if (showFooter) View.VISIBLE else View.GONE
        binding.centerPanel.visibility = if (showDomo) View.VISIBLE else View.GONE
        // The left panel and right layout are mutually exclusive, both decided by showUserFooter.
        binding.leftPanel.visibility = if (showUserFooter) View.GONE else View.VISIBLE
        binding.rightLayout.visibility = if (showUserFooter) View.VISIBLE else View.GONE

        if (showUserFooter) {
            binding.nameText.translationY = 0f
        }

        // Fills the page counter and captions for the starting position; this also collapses the
        // caption.
        updateTextView()

        bindUserFooterIfNeeded()
    }

    private fun hideDomoBalloonIfShowing() {
        binding.balloonView.hide()
    }

    /**
     * Reverses showFullCaption: the overlay fades out, the scroll view slides down by the same
     * offset, and only when the slide ends is the bottom layout hidden. updateTextView calls it on
     * every page change, so it also runs when the caption is already collapsed.
     */
    private fun hideFullCaption() {
        fadeOut(binding.overlayLayout, ANIMATION_DURATION, {}, {
            binding.overlayLayout.visibility = View.GONE
            binding.nameText.visibility = View.VISIBLE
        })

        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.ABSOLUTE,
            0f,
            Animation.ABSOLUTE,
            binding.scrollView.height.toFloat() - binding.nameText.height
        )
        animation.duration = ANIMATION_DURATION
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                binding.bottomLayout.visibility = View.INVISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        binding.scrollView.startAnimation(animation)
    }

    /**
     * Handles two bus events. A DomoEvent for an image not sent before reverts every image with
     * that id, but redraws the buttons only if that image is on screen. A PointProvidedEvent marks
     * matching images as sent.
     */
    private fun handleDomoEvent(event: Any?) {
        if (event is DomoEvent && event.target is Image) {
            val target = event.target as Image
            if (!target.isPointProvidedBefore) {
                images.forEachIndexed { index, img ->
                    if (target.id == img.id) {
                        img.restorePointProvidedStatus()
                        if (index == position) {
                            domoSendManager.revertToBefore(
                                img,
                                target,
                                binding.closeButton,
                                binding.timeText,
                                true,
                                false
                            )
                        }
                    }
                }
                // Skips the PointProvidedEvent branch once a revert has been handled.
                return
            }
        }

        if (event is PointProvidedEvent) {
            images.forEachIndexed { index, img ->
                if (event.isSameContent(img)) {
                    // The status is captured before it is turned on, so the button is redrawn only
                    // when the visible page actually changes from unsent to sent.
                    val originalProvided = img.isPointProvided
                    img.isPointProvidedBefore = true
                    img.turnOnPointProvidedStatus()
                    if (index == position && !originalProvided) {
                        DomoSendManager.renderDomoButtonAndCountText(
                            this,
                            binding.closeButton,
                            binding.timeText,
                            img.clapUuCount,
                            img.isPointProvided,
                            userUseCase.isCurrentUserId(user.id),
                            true,
                            false
                        )
                    }
                }
            }
        }
    }

    /**
     * Toggles the bars on a photo tap, keyed on whether the top bar is visible. The footer panels
     * follow only when showFooter is set. If the caption is expanded (nameText INVISIBLE), the
     * overlay and bottom layout are hidden or shown at once with the bars.
     */
    private fun handlePhotoViewClick() {
        if (binding.topBar.visibility == View.VISIBLE) {
            fadeOut(
                binding.topBar,
                ANIMATION_DURATION,
                { photoViewAnimationRunning = true },
                {
                    photoViewAnimationRunning = false
                    binding.topBar.visibility = View.GONE
                }
            )
            // Without a footer there is nothing else to hide, so the top bar is the only change.
            if (!showFooter) return

            fadeOut(binding.bottomBar, ANIMATION_DURATION)
            if (showDomo) {
                fadeOut(binding.centerPanel, ANIMATION_DURATION)
            }

            if (binding.nameText.visibility == View.INVISIBLE) {
                binding.overlayLayout.visibility = View.GONE
                binding.bottomLayout.visibility = View.INVISIBLE
            }
        } else {
            fadeIn(
                binding.topBar,
                ANIMATION_DURATION,
                {
                    photoViewAnimationRunning = true
                    binding.topBar.visibility = View.VISIBLE
                },
                { photoViewAnimationRunning = false }
            )
            if (!showFooter) return

            fadeIn(binding.bottomBar, ANIMATION_DURATION)
            if (showDomo) {
                fadeIn(binding.centerPanel, ANIMATION_DURATION)
            }

            if (binding.nameText.visibility == View.INVISIBLE) {
                binding.overlayLayout.visibility = View.VISIBLE
                binding.bottomLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Lets the injected router handle the URL and shows any failure as an error toast.
     * lifecycleScope cancels the work when the activity is destroyed.
     */
    private fun openUrl(url: String) {
        lifecycleScope.launch(CoroutineExceptionHandler { _, t ->
            showErrorToast(this, t)
        }) {
            internalUrlUseCase.handleNotificationUrl(this@ImageViewPagerActivity, url)
        }
    }

    private fun renderUserFooterIfNeeded() {
        if (!showUserFooter) return

        val activity = activityCache[position]
        val image = images[position]

        if (image.activityId == 0L && image.copyrightName.isNullOrEmpty()) {
            hideUserFooterView()
            return
        }

        when {
            !image.copyrightName.isNullOrEmpty() -> renderUserFooterView(image.copyrightName)
            activity != null -> renderUserFooterView(activity.user?.name)
            image.activityId != 0L -> {
                renderUserFooterView(null)
                // Captured so that a slow response for page 2, arriving after a swipe to page 3,
                // is only cached and does not overwrite page 3's footer; a failure hides the
                // footer only if the page is still shown.
                val fetchPosition = position

                lifecycleScope.launch(CoroutineExceptionHandler { _, _ ->
                    if (fetchPosition == position) {
                        hideUserFooterView()
                    }
                }) {
                    val loadedActivity = activityUseCase.getActivity(image.activityId)
                    activityCache[fetchPosition] = loadedActivity
                    if (fetchPosition == position) {
                        renderUserFooterView(loadedActivity.user?.name)
                    }
                }
            }
        }
    }

    /**
     * A null name is formatted as an empty string, and the share icon appears only for a non-empty
     * name.
     */
    private fun renderUserFooterView(name: String?) {
        binding.rightLayout.visibility = View.VISIBLE
        binding.dateText.text = getString(R.string.image_view_activity_title_with_name, name ?: "")
        binding.shareIcon.visibility = if (name.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun hideUserFooterView() {
        binding.rightLayout.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    private fun updateTextView() {
        // Shows a one-based counter, e.g. position 2 of 5 gives "3/5". It is hidden, but keeps its
        // space, when there are one or fewer images.
        binding.pageCounterText.text = "${position + 1}/${images.size}"
        binding.pageCounterText.visibility =
            if (images.size <= 1) View.INVISIBLE else View.VISIBLE

        images[position].also { image ->
            binding.descriptionText.text = if (image.takenAt == 0L) "" else run {
                DateTextFormatter.formatDateTimeWeekday(image.takenAt, image.activity?.getTimeZone())
            }
            binding.nameText.text = ClickableLinkHelper.setAutoLinkText(
                this,
                image.caption ?: ""
            ) { url ->
                openUrl(url)
            }

            binding.nameText.movementMethod = LinkMovementMethod.getInstance()

            val vto = binding.nameText.viewTreeObserver
            // Ellipsizing needs the laid-out width, so it waits for the next pre-draw, and the
            // listener removes itself so this runs once per page update.
            vto.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Cuts the caption to two lines with a "read more" that opens the full
                    // caption, unless the top bar is still animating.
                    binding.nameText.ellipsizeWithReadMore(2, true) {
                        if (!photoViewAnimationRunning) {
                            showFullCaption()
                        }
                    }

                    // 一度処理を行ったらイベントリスナーを削除する
                    binding.nameText.viewTreeObserver.removeOnPreDrawListener(this)

                    return true
                }
            })

            // The same caption is shown in full inside the scrolling overlay opened by
            // showFullCaption.
            binding.captionText.text = ClickableLinkHelper.setAutoLinkText(
                this,
                image.caption ?: ""
            ) { url ->
                openUrl(url)
            }

            binding.captionText.movementMethod = LinkMovementMethod.getInstance()
        }

        // Every page change starts with the caption collapsed.
        hideFullCaption()
    }

    override fun finish() {
        super.finish()

        // Applied after super.finish so the exit animation replaces the default transition.
        overrideExitTransition(this, R.anim.exit_animation)
    }

    override fun onClickPhotoView() {
        handlePhotoViewClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every back path, including cover taps and drag dismissal, ends here and returns the
        // current page index as the result.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val result = Intent()
                    result.putExtra("position", position)
                    setResult(RESULT_OK, result)
                    try {
                        finish()
                    } catch (e: NullPointerException) {
                        // finish時のNullPointerExceptionはログに出力して無視する
                        AppLogger.d(e)
                    }
                }
            }
        )

        setContentView(binding.root, false, true, true)

        // Must be read before bindView, which sets the pager's current item from it.
        position = intent.getIntExtra("position", 0)
        // getOrNull keeps this log call from throwing on an out-of-range position, and logs id 0
        // in that case; true marks the first display.
        from?.let { AppAnalytics.getInstance(this).logImage(it, images.getOrNull(position)?.id ?: 0L, position, images.size, true) }

        bindView()
        subscribeBus()

        // The balloon anchor is set once here; later pages only rebind the buttons.
        if (canShowDomo) {
            bindDomoUi(images[position], activityId, user)
            binding.balloonView.setTargetPosition(binding.closeButton)
        }

        renderUserFooterIfNeeded()
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * position is updated first because every render call below reads it.
     */
    override fun onPageSelected(position: Int) {
        this.position = position
        from?.let { AppAnalytics.getInstance(this).logImage(it, images.getOrNull(position)?.id ?: 0L, position, images.size, false) }
        updateTextView()

        if (canShowDomo) {
            bindDomoUi(images[position], activityId, user)
        }

        renderUserFooterIfNeeded()

        // ドラッグ状態をリセットする
        binding.dragFrame.clearTranslationY()
        binding.dragFrame.isDragEnabled = true
        // Lets other bus subscribers follow the pager's current index.
        EventBus.getInstance().post(PositionChangedEvent(position))
    }

    /**
     * Sends any queued one-tap reactions when the screen stops, instead of waiting, and hides the
     * balloon.
     */
    override fun onStop() {
        super.onStop()

        if (canShowDomo) {
            domoSendManager.submitOneTapDomoQueueImmediately()
            hideDomoBalloonIfShowing()
        }
    }

    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)
        handleDomoEvent(event)
    }

    /**
     * Lets other code turn drag-to-dismiss off; the next page change turns it back on.
     */
    fun setDraggableFrameLayoutDragEnable(enable: Boolean) {
        binding.dragFrame.isDragEnabled = enable
    }

    @Inject
    lateinit var domoUseCase: DomoUseCase

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var localDbRepository: LocalDbRepository

    @Inject
    lateinit var domoSendManager: DomoSendManager

    @Inject
    lateinit var internalUrlUseCase: NotificationUrlRouter

    @Inject
    lateinit var activityUseCase: ActivityUseCase

    companion object {
        /**
         * Shared by every fade and slide in this screen.
         */
        private const val ANIMATION_DURATION = 250L

        /**
         * Plain viewer with no footer, no credit line and no reactions.
         */
        fun createIntentForImages(context: Context, images: List<Image>, position: Int, from: String? = null): Intent {
            return makeIntent(context, false, false, false, images, null, position, from)
        }

        /**
         * Footer and credit line on, reactions off.
         */
        fun createIntentForImagesWithUserFooter(context: Context, images: List<Image>, position: Int, from: String? = null): Intent {
            return makeIntent(context, true, true, false, images, null, position, from)
        }

        /**
         * If the cache id is already inserted, the intent carries an empty list plus the id, and
         * the activity reloads from the DB. Otherwise it carries the list and a null id.
         */
        fun createIntentForImagesWithUserFooterUseImagesCacheIfNeeded(context: Context, images: List<Image>, imagesCacheId: Long?, localDbRepository: LocalDbRepository, position: Int, from: String? = null): Intent {
            val useCache = imagesCacheId != null && localDbRepository.isInsertedDbImagesCache(imagesCacheId)
            return makeIntent(context, true, true, false, if (useCache) null else images, if (useCache) imagesCacheId else null, position, from)
        }

        /**
         * A null list becomes an empty ArrayList, which the activity reads as "load from cache". A
         * null imagesCacheId is read back by getLongExtra as 0L.
         */
        private fun makeIntent(
            context: Context,
            showFooter: Boolean,
            showActivityUserFooter: Boolean,
            showLikeCount: Boolean,
            images: List<Image>? = null,
            imagesCacheId: Long? = null,
            position: Int,
            from: String? = null
        ): Intent {
            val intent = Intent(context, ImageViewPagerActivity::class.java)
                .putExtra("show_footer", showFooter)
                .putExtra("show_activity_user_footer", showActivityUserFooter)
                .putExtra("show_like_count", showLikeCount)
                .putExtra("images", ArrayList(images.orEmpty()))
                .putExtra("images_cache_id", imagesCacheId)
                .putExtra("position", position)
                .putExtra("from", from)
            return intent
        }

        /**
         * Images without an activity get one that carries only the parent's time zone, so their
         * dates format in that zone. When the insert returns a cache id, the list is left out of
         * the intent. Reactions are on and the credit line is off, and the activity id and user
         * are added for the reaction UI.
         */
        fun createIntentForActivityImagesUseImagesCacheIfNeeded(context: Context, activity: Activity, rawImages: List<Image>, localDbRepository: LocalDbRepository, position: Int): Intent {
            val images = rawImages.map {
                if (it.activity == null) {
                    it.copy(
                        activity = Activity(
                            timeZone = activity.getTimeZone()
                        )
                    )
                } else {
                    it
                }
            }

            val imagesCacheId = localDbRepository.insertDbImagesCacheIfNeeded(images)
            return makeIntent(context, true, false, true, if (imagesCacheId != null) null else images, imagesCacheId, position)
                .putExtra("activity_id", activity.id)
                .putExtra("user", activity.user)
        }
    }
}
