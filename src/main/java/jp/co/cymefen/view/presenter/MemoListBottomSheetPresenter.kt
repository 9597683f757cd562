/*
 * Shows a list of memos in a bottom sheet and passes each row action on to the owner's Callback.
 * The constructor attaches its own BottomSheetBehavior and picks one of two modes from
 * emptyTitleResId. With a non-zero id, a 60dp header stays on screen, collapsed and not draggable.
 * With zero, the sheet hides completely. showMemoBottomSheet builds a fresh adapter and
 * half-expands the sheet. Each time the sheet settles back into the closed state,
 * onDismissMemoBottomSheet fires, and in header mode the list is also cleared and the header
 * restored.
 */
package jp.co.cymefen.view.presenter

import app.format.getCategoryTitle
import jp.co.cymefen.util.DensityUtils
import android.annotation.SuppressLint
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.InterceptableListBinding2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.entity.MemoVisibility
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.view.adapter.recyclerview.MemoListAdapter
import jp.co.cymefen.view.customview.MemoUpdateCompleteDialog
import jp.co.cymefen.view.viewholder.MemoViewHolder

class MemoListBottomSheetPresenter(private val bottomSheetBinding: InterceptableListBinding2, private val emptyTitleResId : Int = 0, private var callback: Callback) : MemoViewHolder.Callback {

    private val context = bottomSheetBinding.root.context
    private val behavior = BottomSheetBehavior<View>()
    private var adapter: MemoListAdapter? = null
    /**
     * Set only by a showMemoBottomSheet call with a non-null category and never cleared on
     * dismiss, so hideBottomSheetIfNeeded compares against the last category shown.
     */
    private var category: String? = null

    // With an empty title the sheet stays visible as a collapsed header instead of hiding
    private val stateClosed get() = if (emptyTitleResId != 0) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_HIDDEN

    init {
        // The cast throws ClassCastException unless the root's parent is a CoordinatorLayout, and
        // assigning the behavior replaces any behavior set in the layout.
        val layoutParams = bottomSheetBinding.root.layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.behavior = behavior
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // This catches a user drag down as well as programmatic closes: STATE_HIDDEN in
                // hideable mode, STATE_COLLAPSED in header mode.
                if (newState == stateClosed) {
                    if (emptyTitleResId != 0) {
                        bottomSheetBinding.footerText.isInvisible = true
                        bottomSheetBinding.headerText.isInvisible = false
                        behavior.isDraggable = false
                        // The adapter object is kept but emptied, so a later updateAdapter call
                        // still reaches it.
                        adapter?.removeAll()
                    }
                    callback.onDismissMemoBottomSheet()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        val screenHeight = context.resources.displayMetrics.heightPixels
        // The half-expanded stop is 40% of the parent's height; maxHeight caps the sheet, e.g. a
        // 2000px screen gives 1800px.
        behavior.halfExpandedRatio = 0.4f
        behavior.maxHeight = (screenHeight * 0.9f).toInt()

        if (emptyTitleResId != 0) {
            // The peek shows only the header row; the sheet cannot be hidden and stays undraggable
            // until showMemoBottomSheet enables dragging for a category.
            behavior.peekHeight = DensityUtils.dpToPx(60)
            behavior.isHideable = false
            behavior.skipCollapsed = false
            behavior.isDraggable = false
            bottomSheetBinding.footerText.isInvisible = true
            bottomSheetBinding.headerText.isInvisible = false
            bottomSheetBinding.headerText.text = context.getString(emptyTitleResId)
        } else {
            behavior.peekHeight = 0
            behavior.isHideable = true
            // Together with isHideable, dragging down from open goes straight to hidden and skips
            // any collapsed stop.
            behavior.skipCollapsed = true
        }
        behavior.state = stateClosed

        bottomSheetBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        bottomSheetBinding.recyclerView.clipToPadding = false
    }

    /**
     * A collapsed header in header mode counts as not showing.
     */
    fun isShowing(): Boolean {
        return behavior.state == BottomSheetBehavior.STATE_EXPANDED || behavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED
    }

    /**
     * A null visibility always closes the sheet; otherwise it closes only when the given
     * visibility no longer covers the current category.
     */
    fun hideBottomSheetIfNeeded(visibility : MemoVisibility? = null) {
        if (visibility == null) {
            behavior.state = stateClosed
        }
        else if (!visibility.isCategoryVisibility(category)) {
            behavior.state = stateClosed
        }
    }

    fun showCompleteViewIfNeeded() {
        if (behavior.state != BottomSheetBehavior.STATE_EXPANDED
            && behavior.state != BottomSheetBehavior.STATE_HALF_EXPANDED)
        {
            return
        }
        // The dialog appears only while the sheet is open, so updates made with the sheet closed
        // show no confirmation.
        MemoUpdateCompleteDialog.show(context)
    }

    @SuppressLint("SetTextI18n")
    fun showMemoBottomSheet(memos: List<Memo>, category : String?, userId: Long, isVisibleMap : Boolean = true, isContact: Boolean = false) {
        // A null category leaves the previous title, category and drag setting as they were. The
        // footer shows the title with the count, e.g. three memos give "Title(3)".
        category?.also {
            val title = context.getString(it.getCategoryTitle())
            bottomSheetBinding.footerText.isInvisible = false
            bottomSheetBinding.footerText.text = "$title(${memos.size})"
            bottomSheetBinding.headerText.isInvisible = true
            behavior.isDraggable = true
            this.category = it
        }
        // A new adapter is built on every call, so the previous list is dropped and updateAdapter
        // affects only this latest adapter.
        val adapter = MemoListAdapter(userId, false, true, false, isVisibleMap, isContact, this)
        this.adapter = adapter
        adapter.addAll(memos, true)
        bottomSheetBinding.recyclerView.adapter = adapter

        // The sheet always opens at the 40% stop, even if it was fully expanded.
        behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
    }

    /**
     * Does nothing before the first showMemoBottomSheet call.
     */
    fun updateAdapter(memo: Memo) {
        adapter?.update(memo)
    }

    /**
     * Each row action is forwarded one to one to the matching Callback method.
     */
    override fun onClickUser(user: User) = callback.onClickMemoBottomSheetUser(user)
    override fun onClickDelete(memo: Memo) = callback.onClickMemoBottomSheetDelete(memo)
    override fun onClickLike(memo: Memo) = callback.onClickMemoBottomSheetLike(memo)
    override fun onClickLikeUserList(memo: Memo) = callback.onClickMemoBottomSheetLikeUserList(memo)
    override fun onClickDislike(memo: Memo) = callback.onClickMemoBottomSheetDisLike(memo)
    override fun onClickEdit(memo: Memo) = callback.onClickMemoBottomSheetEdit(memo)
    override fun onClickReport(memo: Memo) = callback.onClickMemoBottomSheetReport(memo)
    override fun onClickImage(memo: Memo, position: Int) = callback.onClickMemoBottomSheetImage(memo, position)
    override fun onShareClick(memo: Memo) = callback.onClickMemoBottomSheetShare(memo)
    override fun onShareUrlClick(memo: Memo) = callback.onClickMemoBottomSheetShareUrl(memo)
    override fun onClickVisibleSetting(memo: Memo) = callback.onClickMemoBottomSheetVisibleSetting(memo)
    /**
     * Map taps from rows are not forwarded.
     */
    override fun onClickMap(memo: Memo) {}

    /**
     * Implemented by the owner to receive row actions and the dismiss event.
     */
    interface Callback {
        fun onClickMemoBottomSheetUser(user: User)
        fun onClickMemoBottomSheetDelete(memo: Memo)
        fun onClickMemoBottomSheetLike(memo: Memo)
        fun onClickMemoBottomSheetLikeUserList(memo: Memo)
        fun onClickMemoBottomSheetDisLike(memo: Memo)
        fun onClickMemoBottomSheetEdit(memo: Memo)
        fun onClickMemoBottomSheetReport(memo: Memo)
        fun onClickMemoBottomSheetShare(memo: Memo)
        fun onClickMemoBottomSheetShareUrl(memo: Memo)
        fun onClickMemoBottomSheetVisibleSetting(memo: Memo)
        fun onDismissMemoBottomSheet()
        fun onClickMemoBottomSheetImage(memo: Memo, index: Int)
    }
}
