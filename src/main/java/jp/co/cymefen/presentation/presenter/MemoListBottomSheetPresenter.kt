/*
 * Drives a memo list shown in a bottom sheet: it attaches a BottomSheetBehavior to the binding's
 * root, fills a MemoListAdapter when a list is shown, and forwards memo row actions except map
 * taps to the owner's Callback. A nonzero emptyTitleResId selects a pinned mode whose closed state
 * is a 60dp collapsed strip showing the empty text; with zero the closed state is fully hidden.
 * showMemoBottomSheet opens the sheet half expanded, and each later return to the closed state,
 * whether by the user or by hideBottomSheetIfNeeded, ends in onDismissMemoBottomSheet.
 */
package jp.co.cymefen.presentation.presenter

import R5.MemoBottomSheetBinding

import android.annotation.SuppressLint
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior

import d6.DpUtils

import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.entity.MemoVisibility
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.presentation.adapter.recyclerview.MemoListAdapter
import jp.co.cymefen.presentation.view.MemoUpdateCompleteDialog
import jp.co.cymefen.presentation.viewholder.MemoViewHolder

/**
 * The root view must sit in a CoordinatorLayout, because init casts its layoutParams to
 * CoordinatorLayout.LayoutParams; the presenter passes itself to each adapter as the
 * MemoViewHolder.Callback.
 */
class MemoListBottomSheetPresenter(
    private val bottomSheetBinding: MemoBottomSheetBinding,
    private val emptyTitleResId: Int = 0,
    private var callback: Callback
) : MemoViewHolder.Callback {
    interface Callback {
        fun onClickMemoBottomSheetDisLike(memo: Memo)
        fun onClickMemoBottomSheetLike(memo: Memo)
        fun onClickMemoBottomSheetReport(memo: Memo)
        fun onClickMemoBottomSheetDelete(memo: Memo)
        fun onClickMemoBottomSheetEdit(memo: Memo)
        fun onClickMemoBottomSheetVisibleSetting(memo: Memo)
        fun onClickMemoBottomSheetUser(user: User)
        fun onClickMemoBottomSheetImage(memo: Memo, index: Int)
        fun onClickMemoBottomSheetLikeUserList(memo: Memo)
        fun onDismissMemoBottomSheet()
    }

    private val context = bottomSheetBinding.root.context
    private val behavior = BottomSheetBehavior<View>()
    private var adapter: MemoListAdapter? = null
    /**
     * Set only by showMemoBottomSheet with a non-null category and never cleared, so after a close
     * it still holds the last shown category for hideBottomSheetIfNeeded.
     */
    private var category: String? = null  // 表示しているリストのカテゴリ

    init {
        (bottomSheetBinding.root.layoutParams as CoordinatorLayout.LayoutParams).behavior = behavior
        behavior.addBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Pinned mode resets the header to the empty text, locks dragging and empties
                    // the list on each close; hidden mode keeps the adapter contents until the
                    // next showMemoBottomSheet replaces the adapter.
                    if (newState == stateClosed) {
                        if (emptyTitleResId != 0) {
                            bottomSheetBinding.titleTextView.visibility = View.INVISIBLE
                            bottomSheetBinding.emptyTextView.visibility = View.VISIBLE
                            behavior.isDraggable = false
                            adapter?.removeAll()
                        }
                        callback.onDismissMemoBottomSheet()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            }
        )

        // BottomSheetの画面表示割合をここで決めている
        val bottomSheetHeight = context.resources.displayMetrics.heightPixels
        // Half expanded covers 40% of the parent, and the sheet is capped at 90% of the display
        // height, e.g. 1800px on a 2000px-tall screen.
        behavior.halfExpandedRatio = 0.4f
        behavior.maxHeight = (bottomSheetHeight * 0.9f).toInt()

        // 下部固定のBottomSheetの場合
        // ・ヘッダー表示時の高さ
        // ・スワイプで非表示にするかどうか
        // ・折りたたみ状態をスキップするかどうか
        // ・ドラッグを操作
        if (emptyTitleResId != 0) {
            behavior.peekHeight = DpUtils.dp(60)
            behavior.isHideable = false
            behavior.isSkipCollapsed = false
            behavior.isDraggable = false
            bottomSheetBinding.titleTextView.visibility = View.INVISIBLE
            bottomSheetBinding.emptyTextView.visibility = View.VISIBLE
            bottomSheetBinding.emptyTextView.text = context.getString(emptyTitleResId)
        } else {
            behavior.peekHeight = 0
            behavior.isHideable = true
            behavior.isSkipCollapsed = true
        }
        // Both modes start closed; stateClosed is a computed getter, so it already resolves here
        // even though it is declared after init.
        behavior.state = stateClosed

        // MemoBottomSheetを構成する部品のセットアップ
        bottomSheetBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        bottomSheetBinding.recyclerView.clipToPadding = false
    }


    // BottomSheetが開いていたら「更新完了」と出す
    fun showCompleteViewIfNeeded() {
        // A pinned sheet resting collapsed counts as closed, so no dialog appears for it;
        // isShowing uses the same two states.
        if (behavior.state == BottomSheetBehavior.STATE_EXPANDED
            || behavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED
        ) {
            MemoUpdateCompleteDialog.show(context)
        }
    }

    /**
     * Collapsed for pinned mode, so the 60dp strip stays on screen, and hidden otherwise; init,
     * the state callback and hideBottomSheetIfNeeded all close through this value.
     */
    private val stateClosed: Int
        get() = if (emptyTitleResId != 0) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_HIDDEN

    /**
     * With no visibility the sheet always closes; otherwise it closes only when memoVisibility
     * reports the stored category as not visible, and that category may still be null if no list
     * with a category has been shown.
     */
    fun hideBottomSheetIfNeeded(memoVisibility: MemoVisibility? = null) {
        if (memoVisibility != null) {
            if (memoVisibility.isCategoryVisibility(category).not()) {
                behavior.state = stateClosed
            }
        } else {
            behavior.state = stateClosed
        }
    }

    val isShowing: Boolean
        get() = behavior.state == BottomSheetBehavior.STATE_EXPANDED || behavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED

    @SuppressLint("SetTextI18n")
    fun showMemoBottomSheet(
        memos: List<Memo>,
        category: String?,
        loginUserId: Long,
        isEditable: Boolean = true,
        isDeletable: Boolean = false,
    ) {
        // A null category leaves the header, the drag lock and the stored category as they were,
        // so in pinned mode the empty text stays and dragging stays off. The title joins the name
        // and count, e.g. a name of Cafe with three memos reads Cafe(3).
        category?.let {
            val categoryName = context.getString(Memo.getCategoryTitle(it))
            bottomSheetBinding.titleTextView.visibility = View.VISIBLE
            bottomSheetBinding.titleTextView.text = "$categoryName(${memos.size})"
            bottomSheetBinding.emptyTextView.visibility = View.INVISIBLE
            behavior.isDraggable = true
            this.category = it
        }

        // A new adapter is built on every call, replacing the previous list; updateAdapter always
        // acts on this latest one.
        adapter = MemoListAdapter(loginUserId, false, true, false, isEditable, isDeletable,this).apply {
            addAll(memos, true)
        }
        bottomSheetBinding.recyclerView.adapter = adapter
        behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
    }

    override fun onClickLike(memo: Memo) {
        callback.onClickMemoBottomSheetLike(memo)
    }

    override fun onClickDislike(memo: Memo) {
        callback.onClickMemoBottomSheetDisLike(memo)
    }

    override fun onClickUser(user: User) {
        callback.onClickMemoBottomSheetUser(user)
    }

    override fun onClickReport(memo: Memo) {
        callback.onClickMemoBottomSheetReport(memo)
    }

    override fun onClickEdit(memo: Memo) {
        callback.onClickMemoBottomSheetEdit(memo)
    }

    override fun onClickDelete(memo: Memo) {
        callback.onClickMemoBottomSheetDelete(memo)
    }

    override fun onClickVisibleSetting(memo: Memo) {
        callback.onClickMemoBottomSheetVisibleSetting(memo)
    }

    override fun onClickLikeUserList(memo: Memo) {
        callback.onClickMemoBottomSheetLikeUserList(memo)
    }

    override fun onClickImage(memo: Memo, index: Int) {
        callback.onClickMemoBottomSheetImage(memo, index)
    }

    override fun onClickMap(memo: Memo) {
        // MemoBottomSheet内ではMAPボタンは無効化
    }

    /**
     * Does nothing before the first showMemoBottomSheet call, since the adapter is still null.
     */
    fun updateAdapter(memo: Memo) {
        adapter?.update(memo)
    }
}
