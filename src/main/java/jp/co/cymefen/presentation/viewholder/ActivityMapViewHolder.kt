/*
 * Hosts a map fragment inside a list item and draws an activity's route into it. render stores the
 * item and draws at once only when the fragment already exists. onAttachedToWindow creates and
 * adds the fragment once and then draws the cached item, so the latest item is drawn whichever
 * call comes first. The map wrapper is found by tag, and it is given a freshly generated id so the
 * fragment transaction has a container to target.
 */
package jp.co.cymefen.presentation.viewholder

import N5.LayoutIds
import R5.ActivityMapBinding
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.fragment.MapboxFragment
import jp.co.cymefen.presentation.model.item.ActivityDetailItem

class ActivityMapViewHolder(val parent: ViewGroup) : BindingHolder<ActivityMapBinding>(parent, LayoutIds.activityMap) {
    /**
     * Holds the latest rendered item so it can be drawn once the fragment exists.
     */
    private var cachedItem: ActivityDetailItem.ActivityMap? = null
    /**
     * Stays null until onAttachedToWindow runs, and a non-null value stops a second fragment from
     * being added.
     */
    private var mapboxFragment: MapboxFragment? = null

    private fun drawMap(map: ActivityDetailItem.ActivityMap) {
        // An empty point list skips the route, but the 3D and pace buttons are still updated.
        if (map.points.isNotEmpty()) {
            mapboxFragment?.drawRouteOrGradientRoute(map.points, map.activitySplitSections)
        }
        mapboxFragment?.isVisible3dButton(map.activity)
        if (map.isMe) {
            mapboxFragment?.isVisiblePaceButton()
        }

        // Only an INVISIBLE wrapper is revealed, 200 ms later; a GONE or VISIBLE wrapper is left
        // alone.
        getMapWrapperLayout()?.let { view ->
            if (view.visibility == View.INVISIBLE) {
                // Reveal the hidden map wrapper shortly after drawing
                view.postDelayed({ getMapWrapperLayout()?.visibility = View.VISIBLE }, 200)
            }
        }
    }

    /**
     * Returns null when no view carries this tag, and every caller then skips its step.
     */
    private fun getMapWrapperLayout(): View? {
        return binding.root.findViewWithTag("mapWrapperLayout")
    }

    fun onAttachedToWindow(fragmentManager: FragmentManager, activity: Activity) {
        if (mapboxFragment != null) {
            return
        }

        val mapboxFragment = MapboxFragment.createInstance(activity)

        getMapWrapperLayout()?.also {
            val transaction = fragmentManager.beginTransaction()
            // Each holder's wrapper gets its own id, so the fragment is added to this row's
            // container.
            it.id = View.generateViewId()
            try {
                transaction.add(it.id, mapboxFragment)
            } catch (e: Exception) {
            }
            transaction.commit()
        }

        // The field is set even when no wrapper was found, so later attaches do not retry.
        this.mapboxFragment = mapboxFragment

        cachedItem?.also { drawMap(it) }
    }

    fun render(item: ActivityDetailItem.ActivityMap, onMapLayoutClick: () -> Unit, onToolTipTopClick: () -> Unit, onToolTipBottomClick: () -> Unit, onToolTipMemoPostClick: () -> Unit) {
        cachedItem = item

        getMapWrapperLayout()?.apply {
            setOnClickListener { onMapLayoutClick() }
        }
        binding.mapIconImageView.setOnClickListener { onMapLayoutClick() }

        binding.toolTipTop.visibility = if (item.showToolTipTop) View.VISIBLE else View.GONE
        binding.toolTipTop.setOnClickListener { onToolTipTopClick() }

        binding.toolTipBottom.visibility = if (item.showToolTipBottom) View.VISIBLE else View.GONE
        binding.toolTipBottom.setOnClickListener { onToolTipBottomClick() }

        binding.toolTipMemoPost.visibility = if (item.showToolTipMemoPost) View.VISIBLE else View.GONE
        binding.toolTipMemoPost.setOnClickListener { onToolTipMemoPostClick() }

        // Before attach, render only caches the item, and onAttachedToWindow draws it.
        if (mapboxFragment != null) {
            drawMap(item)
        }
    }
}
