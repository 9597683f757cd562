/*
 * Shows a scrolling list of memos from one of four sources, chosen by the "type" and "id" extras
 * that the companion's intent builders set. onCreate checks those extras, then calls subscribeBus,
 * bindView and load in that order. load asks the use case matching the type for memos and passes
 * the result or the error to the recycler view, which also starts reloads on pull-to-refresh and
 * load-more. The view holder's callbacks drive delete, edit and like or dislike through the use
 * cases. Their results update the adapter and are posted as MemoUpdateEvent or MemoDeleteEvent,
 * and onSubscribeEventBus applies the same events to the adapter.
 */
package jp.co.cymefen.view.activity

import app.analytics.AppAnalytics
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import bus.EventBus
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ListScreenBinding2
import jp.co.cymefen.util.dpToPx
import event.MemoDeleteEvent
import event.MemoUpdateEvent
import app.extension.showErrorToast
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.response.MemosResponse
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.MemoUseCase
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.ClipboardHelper
import jp.co.cymefen.util.ShareHelper
import jp.co.cymefen.view.adapter.recyclerview.MemoListAdapter
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.viewholder.MemoViewHolder
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.format.getMemoShareText
import app.format.getMemoUrl

@AndroidEntryPoint
class MemoListActivity : Hilt_MemoListActivity(), MemoViewHolder.Callback {

    /**
     * The screen mode constants start at 1, because onCreate treats a type of 0 (a missing extra)
     * as invalid and throws.
     */
    companion object {
        const val TYPE_OFFLINE_MY_MEMO_LIST = 1
        const val TYPE_USERS_MEMO_LIST = 2
        const val TYPE_MEMO_DETAIL = 3
        const val TYPE_LANDMARK_MEMO_LIST = 4

        /**
         * Here "id" is a local memo id, which load passes to getLocalMemosResponse. "from" is the
         * analytics source that onCreate logs.
         */
        fun createIntentForMyListRelatedActivity(context: Context, localMemoId: Long): Intent {
            return Intent(context, MemoListActivity::class.java)
                    .setAction(Intent.ACTION_VIEW)
                    .putExtra("id", localMemoId)
                    .putExtra("type", TYPE_OFFLINE_MY_MEMO_LIST)
                    .putExtra("from", "logging")
        }

        fun createIntentForUsersMemoList(context: Context, userId: Long): Intent {
            return Intent(context, MemoListActivity::class.java)
                    .setAction(Intent.ACTION_VIEW)
                    .putExtra("id", userId)
                    .putExtra("type", TYPE_USERS_MEMO_LIST)
                    .putExtra("from", "user_detail")
        }

        /**
         * Landmark lists always hide the map button, whatever the caller passes.
         */
        fun createIntentForLandmarkMemoList(context: Context, landmarkId: Long, @StringRes titleResId: Int? = null, from: String): Intent {
            return Intent(context, MemoListActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .putExtra("type", TYPE_LANDMARK_MEMO_LIST)
                .putExtra("id", landmarkId)
                .putExtra("show_map_button", false)
                .putExtra("title_res_id", titleResId)
                .putExtra("from", from)
        }

        fun createIntentForMemoDetail(context: Context, memoId: Long, showMapButton: Boolean, @StringRes titleResId: Int? = null, from: String): Intent {
            return Intent(context, MemoListActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .putExtra("type", TYPE_MEMO_DETAIL)
                .putExtra("id", memoId)
                .putExtra("show_map_button", showMapButton)
                .putExtra("title_res_id", titleResId)
                .putExtra("from", from)
        }

        /**
         * Request code 0 with FLAG_CANCEL_CURRENT cancels any matching pending intent and replaces
         * it. Only the userId from the latest call is delivered, and FLAG_IMMUTABLE stops the
         * extras from being changed afterwards.
         */
        fun getPendingIntent(context: Context, userId: Long): PendingIntent {
            val intent = Intent(context, MemoListActivity::class.java).setAction(Intent.ACTION_VIEW)
                    .putExtra("id", userId)
                    .putExtra("type", TYPE_USERS_MEMO_LIST)
                    .putExtra("from", "notification")
            return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
    }

    @Inject lateinit var memoUseCase: MemoUseCase
    @Inject lateinit var userUseCase: UserUseCase
    @Inject lateinit var mapUseCase: MapUseCase
    @Inject lateinit var logUseCase: ActivityRecordingUseCase
    @Inject lateinit var toolTipUseCase: ToolTipPreferences
    /**
     * A missing type or id falls back to 0, which onCreate rejects by throwing
     * IllegalStateException.
     */
    private val type by lazy { intent.getIntExtra("type", 0) }
    private val id by lazy { intent.getLongExtra("id", 0) }
    /**
     * The offline-list and users-list intents never set this extra, so those screens show the map
     * button.
     */
    private val showMapButton by lazy { intent.getBooleanExtra("show_map_button", true) }
    /**
     * Intents without a title resource fall back to the generic memo list title.
     */
    private val titleResId by lazy { intent.getIntExtra("title_res_id", R.string.memo_list_title) }
    private val firebaseTracker by lazy { AppAnalytics.getInstance(this) }
    private val from by lazy { intent.getStringExtra("from") ?: "" }
    private lateinit var binding: ListScreenBinding2
    private lateinit var adapter: MemoListAdapter
    /**
     * Holds the latest like or dislike request. The progress dialog's cancel action can then stop
     * it, and onClickLike and onClickDislike both overwrite it.
     */
    private var updateMemoReviewJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is logged before the extras are checked, so a launch with an invalid type or id
        // is still recorded.
        firebaseTracker.logViewMemo(from = from)
        binding = ListScreenBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        if (type == 0) throw IllegalStateException("Invalid type")
        if (id == 0L) throw IllegalStateException("Invalid id")
        // bindView must run before load, because load reads pageIndex and calls startRefresh on
        // the recycler view that bindView configures.
        subscribeBus()
        bindView()
        load()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when returning from the edit screen, so local memos
        // saved meanwhile get uploaded.
        postMemosIfNeeded()
    }

    private fun bindView() {
        binding.toolbar.title = getString(titleResId)
        binding.toolbar.setNavigationOnClickListener { finish() }
        // Both fromLogActivity and shouldHideMyMenu depend only on whether the screen is the
        // offline list of the user's own memos.
        adapter = MemoListAdapter(
                localUserId = userUseCase.getUserId(),
                hideFooter = false,
                fromLogActivity = type == TYPE_OFFLINE_MY_MEMO_LIST,
                showMapButton = showMapButton,
                showMemoLayerSetting = false,
                shouldHideMyMenu = type != TYPE_OFFLINE_MY_MEMO_LIST,
                callback = this
        )
        // Adds 24dp of bottom padding so the last card is not flush with the screen edge.
        val spaceSize = 24.dpToPx()
        binding.recyclerView.setEmptyTexts(R.string.memo_list_empty_title, R.string.memo_list_empty_message)
        binding.recyclerView.getRawRecyclerView().setPadding(0, 0, 0, spaceSize)
        binding.recyclerView.rawRecyclerViewAdapter = adapter
        // Refresh and load-more both call load. The page that gets fetched comes from the recycler
        // view's own pageIndex, not from either listener.
        binding.recyclerView.setOnRefreshListener { load() }
        binding.recyclerView.setOnLoadMoreListener { load() }
    }

    private fun load() {
        // Only the users list uses the page. The other types return their whole list whatever
        // pageIndex is.
        val page = binding.recyclerView.pageIndex
        binding.recyclerView.startRefresh()
        // Any failure in the block goes to handleFailure, including the else branch's exception
        // and errors thrown by the use cases.
        lifecycleScope.launch(CoroutineExceptionHandler { _, error ->
            binding.recyclerView.handleFailure(error)
        }) {
            val memosResponse = when (type) {
                TYPE_OFFLINE_MY_MEMO_LIST -> memoUseCase.getLocalMemosResponse(id)
                TYPE_USERS_MEMO_LIST -> memoUseCase.getMemos(id, page)
                TYPE_MEMO_DETAIL -> {
                    // Detail mode wraps its single memo in a one-element list so it renders like
                    // any other list.
                    val memoResponse = MemosResponse(arrayListOf(memoUseCase.getMemo(id)))
                    memoResponse
                }
                TYPE_LANDMARK_MEMO_LIST -> {
                    val landmark = mapUseCase.getLandmark(id)
                    val serverMemos = landmark.memos
                    val memoResponse = MemosResponse(
                        memos = ArrayList<Memo>(serverMemos ?: emptyList<Memo>()),
                    )
                    memoResponse
                }
                else -> throw IllegalStateException("Invalid type")
            }
            val memos = memosResponse.memos
            val hasMore = memosResponse.hasMore()
            binding.recyclerView.handleSuccess(memos, hasMore)
        }
    }

    private fun postMemosIfNeeded() {
        lifecycleScope.launch {
            // Reads the un-uploaded local memos on the IO dispatcher. The upload decision and call
            // then continue on lifecycleScope's main context.
            val memos = withContext(Dispatchers.IO) {
                memoUseCase.getUnUploadedLocalMemos()
            }
            // Uploads only when activity recording is not saving and at least one memo is waiting.
            // The same id extra is passed for every screen type.
            if (!logUseCase.isSaving() && memos.isNotEmpty()) {
                memoUseCase.uploadLocalMemos(this@MemoListActivity, id, toolTipUseCase)
            }
        }
    }

    private fun showDeleteItemDialog(memo: Memo) {
        RidgeDialog(this).show {
            message(R.string.memo_delete_confirm)
            positiveButton(R.string.delete, useSecondaryColor = true) { delete(memo) }
            negativeButton(R.string.cancel)
        }
    }

    private fun delete(memo: Memo) {
        firebaseTracker.logEvent("x_memo_delete_click")
        // A memo with a localId is re-read from the local database so that isUploaded reflects the
        // stored state. If no row is found, the passed memo is used.
        var fullMemo =
            if (memo.localId != null) {
                val localDbMemo = memoUseCase.getLocalMemo(memo.localId)
                localDbMemo?.let {
                    Memo.fromDbLocalMemo(it)
                } ?: memo
            } else {
            memo
        }
        // A memo that is not uploaded is removed locally and synchronously, with no network call.
        // This branch relies on such a memo having a localId.
        if (!fullMemo.isUploaded()) {
            memoUseCase.deleteLocalMemo(memo.localId!!)
            adapter.remove(memo.id, memo.localId)
            EventBus.getInstance().post(MemoDeleteEvent(memo.id))
        } else {
            // An uploaded memo is deleted on the server first. If that call fails, the handler
            // hides the progress and shows a toast, and the list is left unchanged.
            showProgress()
            lifecycleScope.launch(CoroutineExceptionHandler { _, error ->
                hideProgress()
                showErrorToast(this@MemoListActivity, error)
            }) {
                memoUseCase.deleteMemo(memo.id)
                hideProgress()

                // In detail mode the screen closes after its only memo is deleted, instead of
                // removing a row.
                if (type == TYPE_MEMO_DETAIL) {
                    dispose()
                    finish()
                } else {
                    // After the server delete succeeds, any local copy is also removed, so
                    // postMemosIfNeeded cannot upload it again.
                    memo.localId?.let { memoUseCase.deleteLocalMemo(it) }
                    adapter.remove(memo.id)
                }
                EventBus.getInstance().post(MemoDeleteEvent(memo.id))
            }
        }
    }

    private fun update(memo: Memo) {
        // Only the offline list edits from the local record. If that record is missing, the method
        // returns and nothing opens.
        if (type == TYPE_OFFLINE_MY_MEMO_LIST && memo.hasLocalId) {
            val localMemo = memoUseCase.getLocalMemo(memo.localId!!) ?: return
            startActivity(MemoEditActivity.createIntentForEditBasedOnLocalMemo(this, localMemo))
        } else {
            showProgress()
            lifecycleScope.launch(CoroutineExceptionHandler { _, error ->
                hideProgress()
                showErrorToast(this@MemoListActivity, error)
            }) {
                // Fetches the memo again from the server so the editor starts from its current
                // state, not from the list's copy.
                val serverMemo = memoUseCase.getMemo(memo.id)
                hideProgress()
                startActivity(MemoEditActivity.createIntentForEditBasedOnServerMemo(this@MemoListActivity, serverMemo))
            }
        }
    }

    override fun onClickImage(memo: Memo, startPosition: Int) {
        startActivity(ImageViewPagerActivity.createIntentForImages(this, memo.getAvailableImagesToShow(), startPosition))
    }

    override fun onClickLikeUserList(memo: Memo) {
        startActivity(UserListActivity.createIntentForLikeMemoUserList(this, memo.id, showFooter = false, isMemoTweet = memo.isTweet()))
    }

    override fun onClickUser(user: User) {
        startActivity(UserDetailActivity.createIntent(this, user))
    }

    override fun onClickEdit(memo: Memo) {
        update(memo)
    }

    override fun onClickVisibleSetting(memo: Memo) {

    }

    override fun onClickMap(memo: Memo) {
        startActivity(MemoMapActivity.createIntent(this, memo))
    }

    override fun onClickDelete(memo: Memo) {
        showDeleteItemDialog(memo)
    }

    override fun onClickLike(memo: Memo) {
        firebaseTracker.logReviewUseful(memo.id)
        // Cancelling the progress dialog hides it and cancels whatever request is stored in
        // updateMemoReviewJob.
        showProgress(R.string.progress_updating) {
            hideProgress()
            updateMemoReviewJob?.cancel()
        }
        updateMemoReviewJob = lifecycleScope.launch(CoroutineExceptionHandler { _, error ->
            hideProgress()
            showErrorToast(this@MemoListActivity, error)
        }) {
            // This toggles the like. A memo already liked sends null, which clears the review, and
            // otherwise it sends true. For example, tapping like on a liked memo sends null.
            var newIsLike: Boolean? = true
            if (memo.isLike()) {
                newIsLike = null
            } else {
                newIsLike = true
            }
            val newMemo = memoUseCase.syncMemoReview(memo, newIsLike)
            hideProgress()
            // The update event lets other subscribers refresh this memo, and adapter.update
            // refreshes this list directly.
            EventBus.getInstance().post(MemoUpdateEvent(newMemo))
            adapter.update(newMemo)
        }
    }

    override fun onClickDislike(memo: Memo) {
        firebaseTracker.logReviewUseless(memo.id)
        showProgress(R.string.progress_updating) {
            hideProgress()
            updateMemoReviewJob?.cancel()
        }
        updateMemoReviewJob = lifecycleScope.launch(CoroutineExceptionHandler { _, error ->
            hideProgress()
            showErrorToast(this@MemoListActivity, error)
        }) {
            // This mirrors onClickLike but uses false. A memo already disliked sends null, and
            // otherwise it sends false.
            var newIsLike: Boolean? = false
            if (memo.isDislike()) {
                newIsLike = null
            } else {
                newIsLike = false
            }
            val newMemo = memoUseCase.syncMemoReview(memo, newIsLike)
            hideProgress()
            EventBus.getInstance().post(MemoUpdateEvent(newMemo))
            adapter.update(newMemo)
        }
    }

    override fun onClickReport(memo: Memo) {
        startActivity(ReportMemoActivity.createIntent(this, "Memo", memo.id))
    }

    override fun onShareClick(memo: Memo) {
        firebaseTracker.logShare("memo", from, "other")
        ShareHelper.shareText(this, memo.getMemoShareText(this))
    }

    override fun onShareUrlClick(memo: Memo) {
        firebaseTracker.logShare("memo", from, "copy_link")
        ClipboardHelper.copyToClipboard(this, memo.getMemoUrl(), R.string.copied_to_clipboard)
    }

    override fun onSubscribeEventBus(event: Any?) {
        if (event is MemoUpdateEvent) {
            var memo = event.memo
            val modelMemo = event.memo
            // Matches the incoming memo to a row by server id when that id is positive, or by
            // localId when the incoming memo has one. For example, an incoming memo with id 0 and
            // localId 5 matches the row whose localId is 5.
            val oldMemo = adapter.getMemos().find {
                (it.id == modelMemo.id && it.id > 0) || (it.localId == modelMemo.localId && modelMemo.hasLocalId)
            }
            // When the matched row is backed by a local record, it is rebuilt from the database
            // and given the current user, so the row keeps its local fields.
            if (oldMemo != null && oldMemo.hasLocalId) {
                val localMemo = memoUseCase.getLocalMemo(oldMemo.localId!!)
                if (localMemo != null) {
                    memo = Memo.fromDbLocalMemo(localMemo)
                }
                memo.user = userUseCase.requireUser()
            }
            adapter.update(memo)
        } else if (event is MemoDeleteEvent) {
            adapter.remove(event.memoId)
            // When the last row is removed, paging is reset and the list reloaded, which either
            // shows the empty state or fetches further memos.
            if (adapter.itemCount == 0) {
                binding.recyclerView.resetLoadMore()
                load()
            }
        }
    }
}
