/*
 * Shows an activity's route on a map inside a list row by embedding a MapboxFragment in a wrapper
 * view that is found by its tag. render and onAttachedToWindow can arrive in either order. render
 * caches the item and draws only if the fragment already exists, while attaching creates the
 * fragment once and replays the cached item. drawMap draws the route when there are points, sets
 * which buttons are visible, and reveals the wrapper 200 ms later if it is still invisible.
 */
package jp.co.cymefen.view.viewholder

import jp.co.cymefen.domain.entity.ActivitySplitSection
import jp.co.cymefen.domain.entity.Point
import app.res.ResourceIdsPrimary
import app.ui.listitem.ActivityDisplayItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import jp.co.cymefen.databinding.ListItemActivityMapBinding
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.fragment.MapboxFragment

class ActivityMapViewHolder(val parent: ViewGroup) : ViewBindingHolder<ListItemActivityMapBinding>(
    parent,
    ResourceIdsPrimary.list_item_activity_map,
    ListItemActivityMapBinding::bind
) {
    /**
     * Last item passed to render, kept so onAttachedToWindow can draw it once the fragment exists;
     * null until the first render.
     */
    private var cachedItem: ActivityDisplayItem.ActivityMap? = null
    /**
     * Created at most once per holder by onAttachedToWindow; while it is null, the drawMap calls
     * in render are skipped.
     */
    private var mapboxFragment: MapboxFragment? = null

    private fun drawMap(item: ActivityDisplayItem.ActivityMap) {
        if (item.points.isNotEmpty()) {
            // Only Point and ActivitySplitSection elements pass filterIsInstance; an empty points
            // list skips the route, but the button calls below still run.
            mapboxFragment?.drawRouteOrGradientRoute(item.points.filterIsInstance<Point>(), item.activitySplitSections.filterIsInstance<ActivitySplitSection>())
        }
        mapboxFragment?.isVisible3dButton(item.activity)
        if (item.isMe) mapboxFragment?.isVisiblePaceButton()
        val view = mapWrapperLayout
        // Reveal the hidden map container shortly after the map has been drawn
        if (view != null && view.visibility == View.INVISIBLE) {
            mapWrapperLayout?.postDelayed({ mapWrapperLayout?.isVisible = true }, 200)
        }
    }

    /**
     * Looked up by tag on every access instead of through the binding, and null when the layout
     * has no view with that tag.
     */
    private val mapWrapperLayout: View? get() = binding.root.findViewWithTag<View>("mapWrapperLayout")

    fun onAttachedToWindow(fragmentManager: FragmentManager, activity: Activity) {
        // Makes attaching idempotent, so repeated attach calls reuse the existing fragment and do
        // not redraw.
        if (mapboxFragment != null) {
            return
        }
        val fragment = MapboxFragment.createInstance(activity)
        val mapWrapper = mapWrapperLayout
        if (mapWrapper != null) {
            val transaction = fragmentManager.beginTransaction()
            // Rows inflated from one layout share its ids, so a generated id gives each row's
            // fragment its own container.
            mapWrapper.id = View.generateViewId()
            try {
                transaction.add(mapWrapper.id, fragment)
            } catch (ignored: Exception) {}
            transaction.commit()
        }
        // Assigned whether or not a wrapper was found, so later attach calls return at the guard
        // above.
        mapboxFragment = fragment

        // Replays an item that was rendered before the fragment existed.
        cachedItem?.let { drawMap(it) }
    }

    fun render(
        item: ActivityDisplayItem.ActivityMap,
        onMapLayoutClick: () -> Unit,
        onToolTipTopClick: () -> Unit,
        onToolTipBottomClick: () -> Unit,
        onToolTipMemoPostClick: () -> Unit,
    ) {
        // Cached before anything else so that a later attach can draw this item.
        cachedItem = item

        // The map wrapper and the action button both report to the same map click callback.
        mapWrapperLayout?.setOnClickListener { onMapLayoutClick() }

        binding.actionButton.setOnClickListener { onMapLayoutClick() }

        binding.toolTipTop.isVisible = item.showToolTipTop
        binding.toolTipTop.setOnClickListener { onToolTipTopClick() }

        binding.toolTipBottom.isVisible = item.showToolTipBottom
        binding.toolTipBottom.setOnClickListener { onToolTipBottomClick() }

        binding.toolTipMemoPost.isVisible = item.showToolTipMemoPost
        binding.toolTipMemoPost.setOnClickListener { onToolTipMemoPostClick() }

        // Draws now only when the fragment exists; otherwise onAttachedToWindow draws the cached
        // item.
        mapboxFragment?.let { drawMap(item) }
    }
}
