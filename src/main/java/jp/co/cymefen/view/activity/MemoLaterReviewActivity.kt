/*
 * Shows one recorded activity on a map with its memo markers, and lets the viewer open, review,
 * share, edit or report the memos behind each marker from a bottom sheet. onCreate sets up the
 * layout and event bus. It then calls load, which fetches the activity, its track points and the
 * memo markers in parallel; renderView then builds the map fragment once from them. Tapping a
 * marker hands that marker's detail memos to the bottom sheet presenter, whose callbacks start
 * other screens or post a like or dislike review. memoMarkers is shared state: a review result is
 * written into the memo objects inside it, so the open sheet can be refreshed without reloading.
 */
package jp.co.cymefen.view.activity

import app.format.getMemoShareText
import app.format.getMemoUrl
import jp.co.cymefen.util.DensityUtils
import app.analytics.AppAnalytics
import app.extension.showErrorToast
import app.res.ResourceIds
import app.res.ViewIds
import app.view.setTopMarginPx
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import app.ui.binding.CoordinatorImageBinding
import cymefen.wrapper.MemoDeselectEvent
import event.MemoUpdateEvent
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.CourseLandmark
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.entity.MemoMarker
import jp.co.cymefen.domain.entity.Point
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.MemoUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.ClipboardHelper
import jp.co.cymefen.util.ShareHelper
import jp.co.cymefen.view.customview.MemoUpdateCompleteDialog
import jp.co.cymefen.view.fragment.MapboxFragment
import jp.co.cymefen.view.presenter.MemoListBottomSheetPresenter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class MemoLaterReviewActivity : Hilt_MemoLaterReviewActivity(), MapboxFragment.MemoMarkerCallback {

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    @Inject
    lateinit var memoUseCase: MemoUseCase
    @Inject
    lateinit var activityUseCase: ActivityUseCase
    @Inject
    lateinit var mapUseCase: MapUseCase
    @Inject
    lateinit var userUseCase: UserUseCase

    /**
     * Inflated on first access; setContentView in onCreate and the presenter's binding.list both
     * rely on this single instance.
     */
    private val binding: CoordinatorImageBinding by lazy {
        CoordinatorImageBinding.inflate(layoutInflater)
    }

    /**
     * Falls back to 0 when the intent was not built with createIntent.
     */
    private val activityId: Long by lazy {
        intent.getLongExtra(ARG_ACTIVITY_ID, 0)
    }

    /**
     * Both stay null until the first async block in load finishes; renderView reads them
     * afterwards.
     */
    private var activity: Activity? = null
    private var points: List<Point>? = null

    /**
     * Non-null means the map is already rendered; renderView uses this as its guard, and the
     * insets callback and sheet dismissal only reach the map through it.
     */
    private var mapboxFragment: MapboxFragment? = null
    /**
     * Holds only the in-flight review request so the progress dialog's cancel action can stop it;
     * each new review overwrites it.
     */
    private var job: Job? = null

    private val memoBottomSheetPresenter: MemoListBottomSheetPresenter by lazy {
        MemoListBottomSheetPresenter(
            binding.list,
            ResourceIds.memoBottomSheetTitle,
            object : MemoListBottomSheetPresenter.Callback {
                override fun onClickMemoBottomSheetEdit(memo: Memo) {
                    // Only the memo's author may edit; a memo without a user is compared as 0L.
                    if (preferenceRepo.userId != (memo.user?.id ?: 0L)) return
                    showProgress()
                    lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
                        dismissProgress()
                        showErrorToast(throwable)
                    }) {
                        // Refetches the memo by id before opening the editor, so the editor starts
                        // from the server's current copy; a failure dismisses progress and shows a
                        // toast instead.
                        val newMemo = memoUseCase.getMemo(memo.id)
                        dismissProgress()
                        startActivity(MemoEditActivity.createIntentForEditBasedOnServerMemo(
                            this@MemoLaterReviewActivity,
                            newMemo,
                        ))
                    }
                }

                override fun onClickMemoBottomSheetDelete(memo: Memo) {}

                override fun onClickMemoBottomSheetVisibleSetting(memo: Memo) {
                    startActivity(MemoSettingsActivity.createIntent(this@MemoLaterReviewActivity))
                }

                override fun onClickMemoBottomSheetImage(memo: Memo, position: Int) {
                    startActivity(ImageViewPagerActivity.createIntentForImages(
                        this@MemoLaterReviewActivity,
                        memo.getAvailableImagesToShow(),
                        position,
                    ))
                }

                override fun onClickMemoBottomSheetUser(user: User) {
                    startActivity(UserDetailActivity.createIntent(this@MemoLaterReviewActivity, user))
                }

                override fun onClickMemoBottomSheetLike(memo: Memo) {
                    firebaseTracker.logReviewUseful(memo.id)
                    // Acts as a toggle: liking an already liked memo sends null to clear the
                    // review, otherwise true; for example isLike() true gives null, false gives
                    // true.
                    val newReviewResult = if (memo.isLike()) null else true
                    postMemoReview(memo, newReviewResult)
                }

                override fun onClickMemoBottomSheetDisLike(memo: Memo) {
                    firebaseTracker.logReviewUseless(memo.id)
                    // Same toggle for dislike: an existing dislike is cleared with null, otherwise
                    // false is sent.
                    val newReviewResult = if (memo.isDislike()) null else false
                    postMemoReview(memo, newReviewResult)
                }

                override fun onClickMemoBottomSheetLikeUserList(memo: Memo) {
                    startActivity(UserListActivity.createIntentForLikeMemoUserList(
                        this@MemoLaterReviewActivity,
                        memo.id,
                        false,
                        memo.isTweet(),
                    ))
                }

                override fun onDismissMemoBottomSheet() {
                    // Keeps the map selection in step with the sheet: closing the sheet also
                    // deselects the marker.
                    mapboxFragment?.deselectMemoMarker()
                }

                override fun onClickMemoBottomSheetShare(memo: Memo) {
                    firebaseTracker.logShare("memo", "activity_memo_review", "other")
                    ShareHelper.shareText(this@MemoLaterReviewActivity, memo.getMemoShareText(this@MemoLaterReviewActivity))
                }

                override fun onClickMemoBottomSheetShareUrl(memo: Memo) {
                    firebaseTracker.logShare("memo", "activity_memo_review", "copy_link")
                    ClipboardHelper.copyToClipboard(this@MemoLaterReviewActivity, memo.getMemoUrl(), ResourceIds.linkCopiedMessage)
                }

                override fun onClickMemoBottomSheetReport(memo: Memo) {
                    startActivity(ReportMemoActivity.createIntent(this@MemoLaterReviewActivity, "Memo", memo.id))
                }
            },
        )
    }

    /**
     * The local DB copy is looked up before the coroutine starts. The server sync then returns the
     * updated memo, whose review and counts are copied into the matching memo already held in
     * memoMarkers.
     */
    private fun postMemoReview(memo: Memo, reviewResult: Boolean?) {
        val dbMemo = memoUseCase.getDbMemoByRemoteId(memo.id)
        // Dismissing the progress dialog cancels the pending review request
        showProgress(ResourceIds.reviewProgressMessage) {
            hideProgress()
            job?.cancel()
            job = null
        }
        job = lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            hideProgress()
            showErrorToast(throwable)
        }) {
            val newMemo = memoUseCase.syncMemoReview(memo, reviewResult, dbMemo)
            hideProgress()
            // Flattens every marker's detail memos and updates the first with the same id in
            // place. The presenter then redraws that same object; if no memo matches, nothing is
            // refreshed.
            memoMarkers?.flatMap { it.detailMemos ?: listOf() }?.let { allMemos ->
                allMemos.find { it.id == memo.id }?.let { target ->
                    target.currentUserReview = newMemo.currentUserReview
                    target.likeCount = newMemo.likeCount
                    target.dislikeCount = newMemo.dislikeCount
                    memoBottomSheetPresenter.updateAdapter(target)
                }
            }
        }
    }

    /**
     * Set only when load completes. While null, onClickMemoMarker returns early and postMemoReview
     * skips the in-place update.
     */
    private var memoMarkers: List<MemoMarker>? = null

    private val firebaseTracker: AppAnalytics by lazy {
        AppAnalytics.getInstance(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback sets the back image's top margin to the top system bar inset plus 12dp and,
        // if the map already exists, passes the inset to it. A map created later gets the inset in
        // renderView instead.
        setContentView(binding.root, true) { systemBarInsets ->
            binding.image.setTopMarginPx(systemBarInsets.top + DensityUtils.dpToPx(12))
            mapboxFragment?.bindMapPluginForFullScreen(systemBarInsets.top)
        }
        subscribeBus()
        binding.image.setOnClickListener { finish() }

        // Keeps the sheet hidden while nothing is loaded yet.
        memoBottomSheetPresenter.hideBottomSheetIfNeeded()
        load()
    }

    private fun load() {
        // Cancelling the initial progress closes the screen. The error handler below also finishes
        // it, so the screen never stays open without data.
        showProgress { finish() }
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            hideProgress()
            showErrorToast(throwable)
            finish()
        }) {
            // The activity and the memo markers load concurrently. Points are fetched after the
            // activity inside the same block because they need it. Both results are awaited before
            // rendering, so renderView sees activity, points and memoMarkers together.
            val deferredActivity = async {
                val tmpActivity = activityUseCase.getActivity(activityId)
                activity = tmpActivity
                points = activityUseCase.getActivityPoints(tmpActivity)
            }
            val deferredMemos = async { activityUseCase.attachDetailMemos(activityId, memoUseCase) }
            deferredActivity.await()
            memoMarkers = deferredMemos.await()
            hideProgress()
            renderView()
        }
    }

    private fun renderView() {
        // Renders only once; later calls are ignored after the fragment is stored.
        if (mapboxFragment != null) return
        val fragment = MapboxFragment.createInstance(activity?.map, 64)
        supportFragmentManager.beginTransaction().replace(ViewIds.fragmentContainer, fragment).commit()

        systemBarInsets?.let {
            fragment.bindMapPluginForFullScreen(it.top)
        }
        fragment.drawRouteOrGradientRoute(points, null)

        // Missing checkpoints give an empty list, so no landmarks are drawn.
        val courseLandmarks = activity?.checkpoints.orEmpty().map { CourseLandmark(it.landmark) }
        fragment.drawLandmarks(ArrayList(courseLandmarks), mapUseCase.getAllLandmarkTypes())

        val dbMap = activity?.map?.toDbMap()
        val gson = Gson()
        // Checkpoints whose landmark is null are dropped before the memos are drawn.
        fragment.drawMemos(dbMap, courseLandmarks.mapNotNull { it.landmark?.toDbLandmark(gson) }, memoMarkers)
        mapboxFragment = fragment
    }

    override fun onClickMemoMarker(memoMarker: MemoMarker) {
        firebaseTracker.logViewMemo("activity")
        // Looks up the stored marker by id rather than using the tapped object, because the stored
        // markers carry the detail memos that reviews update. Nothing is shown if the id is
        // unknown or the marker has no detail memos.
        val bottomSheetMemos = memoMarkers?.firstOrNull { it.id == memoMarker.id } ?: return
        val bottomSheetMemo = bottomSheetMemos.detailMemos ?: return
        memoBottomSheetPresenter.showMemoBottomSheet(
            bottomSheetMemo,
            memoMarker.category,
            preferenceRepo.userId,
            false,
            true,
        )
    }

    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)
        // The two event checks are independent. A deselect hides the sheet, and a memo update
        // shows the completion dialog.
        if (event is MemoDeselectEvent) {
            memoBottomSheetPresenter.hideBottomSheetIfNeeded()
        }

        if (event is MemoUpdateEvent) {
            MemoUpdateCompleteDialog.show(this)
        }
    }

    companion object {
        private const val ARG_ACTIVITY_ID = "activity_id"

        /**
         * Builds the only intent that supplies the activity id read by activityId.
         */
        fun createIntent(context: Context, activityId: Long): Intent =
            Intent(context, MemoLaterReviewActivity::class.java).putExtra(ARG_ACTIVITY_ID, activityId)
    }
}
