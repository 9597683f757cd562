/*
 * Hosts a RecyclerView of landmark rows in a LinearLayout that a CoordinatorLayout drives as a
 * bottom sheet. bind wires the view model both ways: its item list and requested sheet state flow
 * into the adapter and the behavior, and each resting state the user leaves the sheet in flows
 * back into viewModel.sheetState. The behavior is built here but only takes effect once
 * onAttachedToWindow sets it on the layout params. The peek and max heights come only from bind.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.listitem.LandmarkListItem
import app.viewmodel.BadgeLandmarkViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import jp.co.cymefen.view.presenter.LockableBottomSheetBehavior
import jp.co.cymefen.view.viewholder.BadgeLandmarkBottomSheetLandmarkViewHolder
import jp.co.cymefen.view.viewholder.DividerSpaceViewHolder

/**
 * The badge map's sheet of the badge's landmarks: a tap on a row selects its landmark, and the
 * sheet rests where the view model puts it (collapsed, half or expanded), telling it where the user
 * left it.
 */
class BadgeLandmarkBottomSheet @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * One behavior instance is kept for the view's life and set on the layout params at each
     * attach.
     */
    private val behavior = LockableBottomSheetBehavior<BadgeLandmarkBottomSheet>()
    private val listView = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
    /**
     * This is null until bind, so state changes reported before then are dropped by the safe call
     * below.
     */
    private var viewModel: BadgeLandmarkViewModel? = null

    init {
        orientation = VERTICAL
        addView(listView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // With fitToContents off, the behavior uses the half-expanded state and honours
        // expandedOffset.
        behavior.isFitToContents = false
        // The ratio is a share of the parent's height, so a 2000 px parent puts the half state at
        // 700 px of sheet.
        behavior.halfExpandedRatio = HALF_EXPANDED_RATIO
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            // Only the three resting states are mapped. Dragging, settling and hidden return early
            // and leave sheetState as it was.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                val state = when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> BadgeLandmarkViewModel.BottomSheetState.MAX
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> BadgeLandmarkViewModel.BottomSheetState.HALF
                    BottomSheetBehavior.STATE_COLLAPSED -> BadgeLandmarkViewModel.BottomSheetState.MIN
                    else -> return
                }
                viewModel?.sheetState = state
            }
        })
    }

    /**
     * This sets the gap kept above the sheet when it is fully expanded.
     */
    fun setExpandedOffset(offset: Int) {
        behavior.expandedOffset = offset
    }

    /**
     * The observers follow lifecycleOwner. The item request comes last, so its result reaches an
     * adapter that is already observing.
     */
    fun bind(lifecycleOwner: LifecycleOwner, viewModel: BadgeLandmarkViewModel) {
        this.viewModel = viewModel
        // peekHeight is the collapsed height, and maxHeight caps the expanded one.
        behavior.peekHeight = viewModel.minSheetHeight
        behavior.maxHeight = viewModel.maxSheetHeight
        // A row tap hands its landmark status straight to the view model's onLandmarkClick.
        val adapter = Adapter(viewModel::onLandmarkClick)
        listView.adapter = adapter
        viewModel.bottomSheetUi.observe(lifecycleOwner) { adapter.submitList(it.landmarkBottomSheetItems) }
        // The view model gives the sheet's state as BottomSheetBehavior's own state constant.
        viewModel.sheetPeekHeight.observe(lifecycleOwner) { behavior.state = it }
        viewModel.updateBottomSheetItems()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The parent must be a CoordinatorLayout, or this cast throws.
        (layoutParams as CoordinatorLayout.LayoutParams).behavior = behavior
    }

    private class Adapter(private val onClick: (jp.co.cymefen.domain.entity.response.BadgeLandmarkStatus) -> Unit) :
        ListAdapter<LandmarkListItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<LandmarkListItem>() {
            /**
             * Landmark rows keep their identity across updates by status id, so a changed status
             * rebinds the same row. Divider rows have no id and match by equality.
             */
            override fun areItemsTheSame(old: LandmarkListItem, new: LandmarkListItem): Boolean =
                if (old is LandmarkListItem.LandmarkItem && new is LandmarkListItem.LandmarkItem) {
                    old.badgeLandmarkStatus.id == new.badgeLandmarkStatus.id
                } else {
                    old == new
                }

            override fun areContentsTheSame(old: LandmarkListItem, new: LandmarkListItem): Boolean = old == new
        }) {
        override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (LandmarkListItem.LandmarkItemType.entries[viewType]) {
                LandmarkListItem.LandmarkItemType.Landmark -> BadgeLandmarkBottomSheetLandmarkViewHolder(parent)
                LandmarkListItem.LandmarkItemType.Divider -> DividerSpaceViewHolder(parent)
            }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItem(position)
            // Divider rows show nothing of their own, so only landmark rows are bound.
            if (item is LandmarkListItem.LandmarkItem) {
                (holder as BadgeLandmarkBottomSheetLandmarkViewHolder).render(item, onClick)
            }
        }
    }

    companion object {
        private const val HALF_EXPANDED_RATIO = 0.35f
    }
}
