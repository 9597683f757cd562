/*
 * Shows a finished activity's route, checkpoint landmarks and memo markers on a map, so the user
 * can read and rate memos afterwards. onCreate sets up the full-screen layout and the event bus,
 * then calls load. load fetches the activity with its points and the memo markers in parallel,
 * stores them in fields, and then calls renderView, which builds the map fragment from those
 * fields. Tapping a marker opens the memo list bottom sheet through the presenter. Its callbacks
 * open other screens or save like/dislike reviews, and each saved review is copied back into the
 * cached markers so the sheet can refresh.
 */
package jp.co.cymefen.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import d6.dp
import d6.setTopMargin
import d6.showError
import dagger.hilt.android.AndroidEntryPoint
import e6.FirebaseTracker
import i6.BottomSheetEvent
import i6.MemoUpdateEvent
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.databinding.ActivityMemoLaterReviewBinding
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
import jp.co.cymefen.presentation.fragment.MapboxFragment
import jp.co.cymefen.presentation.presenter.MemoListBottomSheetPresenter
import jp.co.cymefen.presentation.view.MemoUpdateCompleteDialog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MemoLaterReviewActivity : Hilt_MemoLaterReviewActivity(), MapboxFragment.MemoMarkerCallback {

    @Inject lateinit var activityUseCase: ActivityUseCase
    @Inject lateinit var memoUseCase: MemoUseCase
    @Inject lateinit var userUseCase: UserUseCase
    @Inject lateinit var preferenceRepo: PreferenceRepository
    @Inject lateinit var mapUseCase: MapUseCase

    /**
     * Read lazily from the extra written by createIntent, and falls back to 0 when the extra is
     * absent.
     */
    private val activityId: Long by lazy { intent.getLongExtra("activity_id", 0) }

    private lateinit var binding: ActivityMemoLaterReviewBinding
    private val firebaseTracker by lazy { FirebaseTracker.getInstance(this) }
    /**
     * Keeps the running review save so that cancelling the saving progress can cancel it.
     */
    private var job: Job? = null
    private var activity: Activity? = null
    /**
     * points and memoMarkers stay null until load has filled them; renderView and the marker
     * handlers read these cached values.
     */
    private var points: List<Point>? = null
    private var memoMarkers: List<MemoMarker>? = null
    /**
     * Lazy because it needs binding, which is only assigned in onCreate; the first access at
     * hideBottomSheetIfNeeded comes after that assignment.
     */
    private val memoBottomSheetPresenter by lazy {
        MemoListBottomSheetPresenter(
            binding.memoBottomSheet,
            R.string.memo_list_title,
            object : MemoListBottomSheetPresenter.Callback {
                override fun onClickMemoBottomSheetDelete(memo: Memo) {}
                override fun onClickMemoBottomSheetLike(memo: Memo) {
                    firebaseTracker.logMemoLike(memo.id)
                    // Acts as a toggle: a memo that is already liked sends null to clear the
                    // review, otherwise it sends true.
                    postMemoReview(memo, if (memo.isLike) null else true)
                }
                override fun onClickMemoBottomSheetLikeUserList(memo: Memo) {
                    startActivity(UserListActivity.createIntentForLikeMemoUserList(this@MemoLaterReviewActivity, memo.id, false, memo.isTweet))
                }
                override fun onClickMemoBottomSheetDisLike(memo: Memo) {
                    firebaseTracker.logMemoDislike(memo.id)
                    // Mirrors the like toggle: an existing dislike is cleared with null, otherwise
                    // false is sent.
                    postMemoReview(memo, if (memo.isDislike) null else false)
                }
                override fun onClickMemoBottomSheetEdit(memo: Memo) {
                    val user = memo.user
                    // A memo with no user maps to id 0, so editing only goes ahead when the stored
                    // user id equals the author's id.
                    val userId = user?.id ?: 0L
                    if (preferenceRepo.getUserId() != userId) {
                        return
                    }
                    showProgress()
                    // If getMemo fails, the handler dismisses the progress and shows the error
                    // instead of leaving the progress open.
                    lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
                        dismissProgress()
                        this@MemoLaterReviewActivity.showError(throwable)
                    }) {
                        // Fetches the full memo from the server before opening the editor, rather
                        // than passing the list item.
                        val memoDetail = memoUseCase.getMemo(memo.id)
                        dismissProgress()
                        startActivity(MemoEditActivity.createIntentForEditBasedOnServerMemo(this@MemoLaterReviewActivity, memoDetail))
                    }
                }
                override fun onClickMemoBottomSheetVisibleSetting(memo: Memo) {
                    startActivity(MemoSettingsActivity.createIntent(this@MemoLaterReviewActivity))
                }
                override fun onClickMemoBottomSheetReport(memo: Memo) {
                    startActivity(ReportMemoActivity.createIntent(this@MemoLaterReviewActivity, "Memo", memo.id))
                }
                override fun onClickMemoBottomSheetImage(memo: Memo, index: Int) {
                    startActivity(ImageViewPagerActivity.createIntentForImages(this@MemoLaterReviewActivity, memo.availableImagesToShow, index))
                }
                override fun onClickMemoBottomSheetUser(user: User) {
                    startActivity(UserDetailActivity.createIntent(this@MemoLaterReviewActivity, user))
                }
                override fun onDismissMemoBottomSheet() {
                    // Keeps the map's marker selection in step with the sheet when the sheet
                    // closes.
                    mapboxFragment?.deselectMemoMarker()
                }
            },
        )
    }
    private var mapboxFragment: MapboxFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_memo_later_review)
        // The back button's top margin becomes the system bar inset plus 12dp. The fragment call
        // does nothing while mapboxFragment is still null, so renderView applies the inset itself.
        activateFullScreen(binding.root as CoordinatorLayout) { systemBarInsets ->
            binding.backImageView.setTopMargin(systemBarInsets.top + dp(12))
            mapboxFragment?.bindMapPluginForFullScreen(systemBarInsets.top)
        }

        subscribeBus()

        binding.backImageView.setOnClickListener {
            finish()
        }

        memoBottomSheetPresenter.hideBottomSheetIfNeeded()

        load()
    }

    private fun load() {
        // Cancelling the loading progress closes the screen.
        showProgress { finish() }
        // A failure in either load hides the progress, shows the error and finishes, because the
        // screen has nothing to show without this data.
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            hideProgress()
            showError(throwable)
            finish()
        }) {
            // The two async children run at the same time; getPoints needs the loaded activity, so
            // it runs inside the same child.
            val loadActivityJob = async {
                val activity = activityUseCase.getActivity(activityId)
                this@MemoLaterReviewActivity.activity = activity
                points = activityUseCase.getPoints(activity)
            }
            val loadMemoJob = async {
                activityUseCase.getActivityMemoMarkers(activityId, memoUseCase)
            }
            // Both jobs are awaited before renderView, so activity, points and memoMarkers are all
            // set when it reads them.
            loadActivityJob.await()
            memoMarkers = loadMemoJob.await()
            hideProgress()
            renderView()
        }
    }

    private fun postMemoReview(memo: Memo, like: Boolean?) {
        // The local copy is looked up before launching and is passed to saveReview along with the
        // new like state.
        val dbMemo = memoUseCase.findDbMemo(memo.id)
        // The cancel action hides the progress and cancels the pending save job.
        showProgress(R.string.saving) {
            hideProgress()
            job?.cancel()
            job = null
        }
        job = lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            hideProgress()
            showError(throwable)
        }) {
            val newMemo = memoUseCase.saveReview(memo, like, dbMemo)
            hideProgress()
            // Flattens every marker's detailMemos and updates only the first memo with the same id
            // in place, then refreshes the sheet adapter. When memoMarkers is null, nothing on
            // screen changes.
            memoMarkers?.let { markers ->
                val memos = arrayListOf<Memo>()
                markers.forEach { marker ->
                    memos.addAll(marker.detailMemos ?: emptyList())
                }
                memos.find { memo.id == it.id }?.let {
                    it.currentUserReview = newMemo.currentUserReview
                    it.likeCount = newMemo.likeCount
                    it.dislikeCount = newMemo.dislikeCount
                    memoBottomSheetPresenter.updateAdapter(it)
                }
            }
        }
    }

    private fun renderView() {
        // Guard so the map fragment is created and drawn at most once.
        if (mapboxFragment == null) {
            val fragment = MapboxFragment.createInstance(activity?.map, 64)
            supportFragmentManager.beginTransaction()
                    .replace(R.id.map_container, fragment)
                    .commit()
            // Can be null if no insets are known yet; in that case only the activateFullScreen
            // callback adjusts the map.
            val metrics = getSystemBarInsets()
            metrics?.run {
                fragment.bindMapPluginForFullScreen(metrics.top)
            }
            fragment.drawRouteOrGradientRoute(points, null)
            // ランドマーク
            val courseLandmarks = activity?.checkpoints?.map { CourseLandmark(it.landmark) } ?: listOf()
            fragment.drawLandmarks(ArrayList(courseLandmarks), mapUseCase.getLandmarkIcons())
            // クチコミ・メモ
            val gson = Gson()
            fragment.drawMemos(
                activity?.map?.toDbMap(),
                courseLandmarks.mapNotNull { it.landmark?.toDbLandmark(gson) },
                memoMarkers
            )
            mapboxFragment = fragment
        }
    }

    override fun onClickMemoMarker(memoMarker: MemoMarker) {
        firebaseTracker.logMemoMarkerTap("activity")
        // Looks up the cached marker by id, so memos updated by postMemoReview are shown. If that
        // marker has no detailMemos, the method returns without opening the sheet.
        memoMarkers?.find { it.id == memoMarker.id }?.run {
            memoBottomSheetPresenter.showMemoBottomSheet(detailMemos
                ?: return, memoMarker.category, preferenceRepo.getUserId(), canEdit = false, showTime = true)
        }
    }

    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)
        when (event) {
            is BottomSheetEvent -> {
                memoBottomSheetPresenter.hideBottomSheetIfNeeded()
            }
            is MemoUpdateEvent -> {
                // Confirms a memo update by showing the completion dialog over this screen.
                MemoUpdateCompleteDialog.show(this)
            }
        }
    }

    companion object {
        /**
         * Builds the intent whose activity_id extra is read by the lazy activityId field.
         */
        fun createIntent(context: Context, activityId: Long): Intent {
            return Intent(context, MemoLaterReviewActivity::class.java).apply {
                putExtra("activity_id", activityId)
            }
        }
    }
}
