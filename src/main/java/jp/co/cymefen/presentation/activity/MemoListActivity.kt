/*
 * Shows a list of memos picked by the "type" and "id" intent extras and lets the user like,
 * dislike, edit, delete, report, or open maps, images and user pages from each row. onCreate
 * checks the extras, subscribes to the event bus, binds the list and loads it. load() runs again
 * on pull-to-refresh and on load-more. Like, dislike and delete post M_2 or I_2 events after their
 * own change, and onSubscribeEventBus applies incoming events of those types to the adapter, so
 * edits made on other screens also reach this list. Each Rx chain is added to disposables.
 * onResume checks for stored local memos and may pass them to memoUseCase.V.
 */
package jp.co.cymefen.presentation.activity

import J6.a0_2
import J6.i_2

import N5.N_2

import R5.H0_2

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.s_2

import d6.h_2
import d6.t_2

import dagger.hilt.android.AndroidEntryPoint

import e6.b_2

import i6.I_2
import i6.M_2

import javax.inject.Inject

import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.response.MemosResponse
import jp.co.cymefen.domain.usecase.H_2
import jp.co.cymefen.domain.usecase.K_2
import jp.co.cymefen.domain.usecase.i0_2
import jp.co.cymefen.domain.usecase.u0_2
import jp.co.cymefen.domain.usecase.x_2
import jp.co.cymefen.presentation.adapter.recyclerview.MemoListAdapter
import jp.co.cymefen.presentation.view.RidgeDialog
import jp.co.cymefen.presentation.viewholder.MemoViewHolder

import o6.p_2

import s5.e_2
import s5.g_2

@AndroidEntryPoint
class MemoListActivity : Hilt_MemoListActivity(), MemoViewHolder.Callback {

    /**
     * Each extra is read lazily on first access. A missing "type" or "id" falls back to 0, which
     * the checks in onCreate reject.
     */
    private val type: Int by lazy { intent.getIntExtra("type", 0) }
    private val id: Long by lazy { intent.getLongExtra("id", 0L) }
    private val showMapButton: Boolean by lazy { intent.getBooleanExtra("show_map_button", true) }
    /**
     * If the caller gives no title extra, the title falls back to N_2.Zb.
     */
    private val titleResId: Int by lazy { intent.getIntExtra("title_res_id", N_2.Zb) }
    private val from: String by lazy { intent.getStringExtra("from") ?: "" }

    @Inject lateinit var memoUseCase: K_2
    @Inject lateinit var userUseCase: u0_2
    @Inject lateinit var mapUseCase: H_2
    @Inject lateinit var reportUseCase: i0_2
    @Inject lateinit var logUseCase: x_2

    private lateinit var binding: H0_2
    private lateinit var adapter: MemoListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        b_2.b.a(this).D0(from)

        binding = androidx.databinding.g_2.j(this, N5.K_2.O)

        // check throws IllegalStateException, so a launch without a valid type or id ends here,
        // after the layout is set and before anything subscribes or loads.
        check(type != 0) { "Invalid type" }
        check(id != 0L) { "Invalid id" }

        subscribeBus()
        bindView()
        load()
    }

    override fun onResume() {
        super.onResume()

        postMemosIfNeeded()
    }

    override fun onSubscribeEventBus(event: Any) {
        when (event) {
            is M_2 -> {
                var updatedMemo = event.a()
                // && binds tighter than ||, so an item matches on equal positive server ids, or on
                // equal local ids when the event memo has one. For example, an event memo with id
                // 0, localId 7 and hasLocalId matches the row whose localId is 7, not every row
                // with id 0.
                val memo = adapter.memos.find { it.id == event.a().id && it.id > 0 || it.localId == event.a().localId && event.a().hasLocalId }
                // For a memo with a local id, the result of memoUseCase.n, when not null, replaces
                // the event payload. The user is then set from userUseCase.y0() before the row is
                // updated.
                if (memo != null && memo.hasLocalId) {
                    val dbLocalMemo = memoUseCase.n(memo.localId!!)
                    if (dbLocalMemo != null) {
                        updatedMemo = Memo.fromDbLocalMemo(dbLocalMemo)
                    }
                    updatedMemo.user = userUseCase.y0()
                }

                adapter.update(updatedMemo)
            }
            is I_2 -> {
                adapter.remove(event.a())
                // Once the last row is removed, load-more is reset and the list reloads from
                // binding.C's current page index.
                if (adapter.getItemCount() == 0) {
                    binding.C.resetLoadMore()
                    load()
                }
            }
        }
    }

    //region MemoViewHolder
    override fun onClickEdit(memo: Memo) {
        update(memo)
    }

    override fun onClickDelete(memo: Memo) {
        showDeleteItemDialog(memo)
    }

    override fun onClickMap(memo: Memo) {
        startActivity(MemoMapActivity.createIntent(this, memo))
    }

    override fun onClickVisibleSetting(memo: Memo) {}

    override fun onClickDislike(memo: Memo) {
        b_2.b.a(this).I0(memo.id)

        // The progress cancel action hides the progress and calls disposables.d(), which acts on
        // every chain held there, not just this request.
        showProgress(N_2.A2) {
            hideProgress()
            disposables.d()
        }
        // This toggles the dislike. A disliked memo sends null, and any other memo sends false.
        // For example, isDislike true gives S(memo, null).
        val value: Boolean? = if (memo.isDislike) null else false
        disposables.a(
            memoUseCase.S(memo, value)
                .m0(K5.a_2.c())
                .X(o5.b_2.e())
                .j0(e_2 { latestMemo: Memo ->
                    hideProgress()
                    // Posting M_2 tells other bus subscribers about the change, and adapter.update
                    // refreshes this row directly.
                    h6.b_2.a.a().a(M_2(latestMemo))
                    adapter.update(latestMemo)
                }, e_2 { throwable: Throwable ->
                    hideProgress()
                    h_2.a(this, throwable)
                })
        )
    }

    override fun onClickLike(memo: Memo) {
        b_2.b.a(this).H0(memo.id)

        showProgress(N_2.A2) {
            hideProgress()
            disposables.d()
        }
        // This mirrors the dislike toggle. isLike true sends null, and isLike false sends true.
        val value: Boolean? = if (memo.isLike) null else true
        disposables.a(
            memoUseCase.S(memo, value)
                .m0(K5.a_2.c())
                .X(o5.b_2.e())
                .j0(e_2 { latestMemo: Memo ->
                    hideProgress()
                    h6.b_2.a.a().a(M_2(latestMemo))
                    adapter.update(latestMemo)
                }, e_2 { throwable: Throwable ->
                    hideProgress()
                    h_2.a(this, throwable)
                })
        )
    }

    override fun onClickLikeUserList(memo: Memo) {
        startActivity(UserListActivity.createIntentForLikeMemoUserList(this, memo.id, false, memo.isTweet))
    }

    override fun onClickUser(user: User) {
        startActivity(UserDetailActivity.createIntent(this, user))
    }

    override fun onClickImage(memo: Memo, index: Int) {
        startActivity(ImageViewPagerActivity.createIntentForImages(this, memo.availableImagesToShow, index))
    }

    override fun onClickReport(memo: Memo) {
        startActivity(ReportMemoActivity.createIntent(this, "Memo", memo.id))
    }
    //endregion

    private fun bindView() {
        binding.D.setTitle(getString(titleResId))
        binding.D.setNavigationOnClickListener { finish() }

        // Only the offline own-memo list passes true for both adapter flags.
        val hasMoreMenu = type == TYPE_OFFLINE_MY_MEMO_LIST
        adapter = MemoListAdapter(userUseCase.q(), hasMoreMenu, hasMoreMenu, showMapButton, false, false, this)
        val bottomSpace = t_2.b(24)
        binding.C.setEmptyTexts(N_2.Yb, N_2.Ib)
        binding.C.rawRecyclerView.setPadding(0, 0, 0, bottomSpace)
        binding.C.setRawRecyclerViewAdapter(adapter)
        // Refresh and load-more both call load(). Only TYPE_USERS_MEMO_LIST uses the page index,
        // and the other sources ignore it.
        binding.C.setOnRefreshListener { load() }
        binding.C.setOnLoadMoreListener { load() }
    }

    private fun load() {
        // The page is read before startRefresh, from binding.C's current state.
        val page = binding.C.getPageIndex()
        binding.C.startRefresh()

        val single: p5.k_2<MemosResponse>

        when (type) {
            TYPE_OFFLINE_MY_MEMO_LIST -> {
                single = memoUseCase.o(id)
            }
            TYPE_USERS_MEMO_LIST -> {
                single = memoUseCase.A(id, page)
            }
            TYPE_MEMO_DETAIL -> {
                // A single memo is wrapped so that every type ends in one MemosResponse shape.
                single = memoUseCase.w(id)
                    .T(g_2 { memo: Memo -> MemosResponse(p_2.h(memo)) })
            }
            TYPE_LANDMARK_MEMO_LIST -> {
                // A landmark with null memos falls back to p_2.l(), and the result is copied into
                // a new ArrayList.
                single = mapUseCase.S(id)
                    .T(g_2 { landmark: Landmark -> MemosResponse(ArrayList(landmark.memos ?: p_2.l())) })
            }
            else -> throw IllegalStateException("Invalid type")
        }

        // Success hands the memos and hasMore() to binding.C. Failure passes the throwable to
        // binding.C.handleFailure and not to h_2.a.
        disposables.a(
            single
                .m0(K5.a_2.c())
                .X(o5.b_2.e())
                .j0(
                    e_2 { response: MemosResponse ->
                        binding.C.handleSuccess(response.memos, response.hasMore())
                    },
                    e_2 { t: Throwable ->
                        binding.C.handleFailure(t)
                    }
                )
        )
    }

    /**
     * The memoUseCase.B() query runs inside i_2.g(a0_2.b()) before the check. memoUseCase.V is
     * called only when stored local memos exist and logUseCase.y() returns false.
     */
    private fun postMemosIfNeeded() {
        i_2.d(s_2.a(this)) {
            val dbLocalMemos = i_2.g(a0_2.b()) {
                memoUseCase.B()
            }
            val hasDbLocalMemos = dbLocalMemos.isNotEmpty()
            val hasPostedMemos = logUseCase.y()
            if (!hasPostedMemos && hasDbLocalMemos) {
                memoUseCase.V(this@MemoListActivity)
            }
        }
    }

    private fun showDeleteItemDialog(memo: Memo) {
        d6.H_2.b(
            RidgeDialog(this),
            N_2.h7,
            true
        ) { delete(memo) }
    }

    private fun update(memo: Memo) {
        if (type == TYPE_OFFLINE_MY_MEMO_LIST && memo.hasLocalId) {
            // For offline own memos, the editor opens from the local copy. If memoUseCase.n
            // returns null, nothing happens.
            val localMemo = memoUseCase.n(memo.localId!!) ?: return
            startActivity(MemoEditActivity.createIntentForEditBasedOnLocalMemo(this, localMemo))
        } else {
            // Every other case fetches the memo again by server id before opening the editor with
            // the server copy.
            showProgress()
            disposables.a(
                memoUseCase
                    .w(memo.id)
                    .m0(K5.a_2.c())
                    .X(o5.b_2.e())
                    .j0(
                        e_2 { response: Memo ->
                            hideProgress()
                            startActivity(MemoEditActivity.createIntentForEditBasedOnServerMemo(this@MemoListActivity, response))
                        },
                        e_2 { throwable: Throwable ->
                            hideProgress()
                            h_2.a(this, throwable)
                        }
                    )
            )
        }
    }

    private fun delete(memo: Memo) {
        b_2.b.a(this)
            .f("x_memo_delete_click")

        // The stored local copy, when one is found, decides isUploaded in place of the row's memo.
        val localMemo = if (memo.localId != null) memoUseCase.n(memo.localId!!) else null
        (if (localMemo != null) Memo.fromDbLocalMemo(localMemo) else memo).apply {
            // A memo that is not uploaded is removed only locally and from the adapter, the I_2
            // event is posted, and no server call is made.
            if (!isUploaded) {
                memoUseCase.j(memo.localId!!)
                adapter.remove(memo.id, memo.localId)
                h6.b_2.a.a().a(I_2(memo.id))
                return
            }
        }

        showProgress()
        disposables.a(
            memoUseCase.l(memo.id)
                .w(K5.a_2.c())
                .p(o5.b_2.e())
                .u(
                    {
                        hideProgress()
                        // The detail screen holds one memo, so deleting it disposes the screen's
                        // chains and closes the screen, leaving the adapter untouched.
                        if (type == TYPE_MEMO_DETAIL) {
                            dispose()
                            finish()
                        } else {
                            // In list screens, any local copy is also removed through
                            // memoUseCase.j before the row is dropped.
                            val localId = memo.localId
                            if (localId != null) {
                                memoUseCase.j(localId)
                            }
                            adapter.remove(memo.id)
                        }
                        // I_2 is posted in both branches, so other screens drop the memo too.
                        h6.b_2.a.a().a(I_2(memo.id))
                    },
                    e_2 { throwable: Throwable ->
                        hideProgress()
                        h_2.a(this, throwable)
                    }
                )
        )
    }

    /**
     * These values are the "type" extra that load(), bindView() and update() branch on. Any other
     * value makes load() throw.
     */
    companion object {
        const val TYPE_OFFLINE_MY_MEMO_LIST = 1
        const val TYPE_USERS_MEMO_LIST = 2
        const val TYPE_MEMO_DETAIL = 3
        const val TYPE_LANDMARK_MEMO_LIST = 4

        /**
         * The factories for the own-memo list, the user's memo list and the notification
         * PendingIntent set no "show_map_button" or "title_res_id" extra, so those screens show
         * the map button and the default title.
         */
        fun createIntentForMyListRelatedActivity(context: Context, id: Long): Intent {
            return Intent(context, MemoListActivity::class.java).apply {
                action = android.content.Intent.ACTION_VIEW
                putExtra("id", id)
                putExtra("type", TYPE_OFFLINE_MY_MEMO_LIST)
                putExtra("from", "logging")
            }
        }

        fun createIntentForUsersMemoList(context: Context, id: Long): Intent {
            return Intent(context, MemoListActivity::class.java).apply {
                action = android.content.Intent.ACTION_VIEW
                putExtra("id", id)
                putExtra("type", TYPE_USERS_MEMO_LIST)
                putExtra("from", "user_detail")
            }
        }

        /**
         * titleResId defaults to null, so the "title_res_id" extra is written with a nullable
         * value.
         */
        fun createIntentForLandmarkMemoList(context: Context, id: Long, titleResId: Int? = null, from: String): Intent {
            return Intent(context, MemoListActivity::class.java).apply {
                action = android.content.Intent.ACTION_VIEW
                putExtra("type", TYPE_LANDMARK_MEMO_LIST)
                putExtra("id", id)
                putExtra("show_map_button", false)
                putExtra("title_res_id", titleResId)
                putExtra("from", from)
            }
        }

        fun createIntentForMemoDetail(context: Context, id: Long, showMapButton: Boolean, titleResId: Int? = null, from: String): Intent {
            return Intent(context, MemoListActivity::class.java).apply {
                action = android.content.Intent.ACTION_VIEW
                putExtra("type", TYPE_MEMO_DETAIL)
                putExtra("id", id)
                putExtra("show_map_button", showMapButton)
                putExtra("title_res_id", titleResId)
                putExtra("from", from)
            }
        }

        /**
         * This uses request code 0 with FLAG_CANCEL_CURRENT, so each call cancels any earlier
         * matching PendingIntent before a new one is made. FLAG_IMMUTABLE keeps its extras fixed.
         */
        fun getPendingIntent(context: Context, id: Long): PendingIntent {
            return Intent(context, MemoListActivity::class.java).apply {
                action = android.content.Intent.ACTION_VIEW
                putExtra("id", id)
                putExtra("type", TYPE_USERS_MEMO_LIST)
                putExtra("from", "notification")
            }.let { PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE) }
        }
    }
}
