/*
 * A horizontally scrolling tab strip that builds one TextTab per page title of a ViewPager or
 * ViewPager2 and slides an indicator under the selected tab's text. setupWithViewPager1 or
 * setupWithViewPager2 registers a page-change listener and calls setup, which rebuilds the tabs
 * and, after their first layout, caches each tab's offset and text bounds in tabLayoutParams.
 * Scroll callbacks then feed updateCurrentPosition, which moves and resizes the indicator and
 * blends text colors from that cache. A tab click goes to the pager through setCurrentItem, and
 * the pager's selection callback updates currentPosition and notifies the listener. Pager
 * listeners are removed on detach and re-added on attach, and the cache is kept in saved instance
 * state.
 */
package jp.co.cymefen.view.customview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.provider.Settings
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.doOnNextLayout
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import graphics.ColorBlender
import jp.co.cymefen.util.DisplayHelper
import app.res.ColorRes
import res.LayoutRes
import jp.co.cymefen.util.DensityUtils

class RidgeTabLayout
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : HorizontalScrollView(context, attrs, defStyle) {
    // FIXED gives every tab the same width, sized from the display width; SCROLLABLE lets tabs
    // wrap their content and scrolls the selected one toward the center.
    enum class TabMode {
        FIXED,
        SCROLLABLE,
    }

    // Sized only by updateCurrentPosition, which sets its x and width from the cached
    // measurements.
    private var indicatorView: View = inflate(getContext(), LayoutRes.layout_view_pager_tab_indicator, null)
    private var tabMode: TabMode = TabMode.FIXED
    // Only the pager's selection callback and the two setup methods change this; onTabSelected
    // reads it to detect a reselect.
    private var currentPosition: Int = 0
    // Cached per-tab measurements, retaken after each setup's first layout and restored from saved
    // state until then; an empty list disables indicator updates.
    private var tabLayoutParams = arrayListOf<TabLayoutParam>()
    private val activeTextColor = ContextCompat.getColor(context, ColorRes.tab_text_active)
    private val inactiveTextColor = ContextCompat.getColor(context, ColorRes.tab_text_inactive)
    private val disableTextColor = ContextCompat.getColor(context, ColorRes.tab_text_disabled)
    private var tabsLinearLayout: LinearLayout
    private var viewPager1PageChangeListener: ViewPager.OnPageChangeListener? = null
    private var viewPager2PageChangeListener: OnPageChangeCallback? = null
    private var tabSelectedListener: OnTabSelectedListener? = null
    // Holds the listener while the view is detached, so onAttachedToWindow can give it back.
    private var detachedTabSelectedListener: OnTabSelectedListener? = null

    private var viewPager1: ViewPager? = null


    // Supplied by the caller, because for ViewPager2 the titles are not read from the adapter.
    private var viewPager2PageTitles: List<String>? = null



    init {

        // Container holding the row of tabs and the moving indicator
        val container = RelativeLayout(context)
        addView(
            container,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT),
        )
        tabsLinearLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(DensityUtils.dpToPx(16), 0, DensityUtils.dpToPx(16), 0)
        }
        container.addView(tabsLinearLayout, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The indicator starts at width 0 and stays invisible until the first measured layout
        // gives it a width.
        container.addView(indicatorView, RelativeLayout.LayoutParams(0, TAB_LAYOUT_HEIGHT))
    }

    // Centers the tab within this view's own width: a tab at left 500 and width 200 in a 1000 px
    // wide view scrolls to 500 + 100 - 500 = 100.
    private fun animateToTabIfScrollable(position: Int) {
        if (tabMode != TabMode.SCROLLABLE || windowToken == null || !isLaidOut) return

        val childView = tabsLinearLayout.getChildAt(position)
        val childWidth = childView?.width ?: 0

        val toScrollX = childView.left + childWidth / 2 - width / 2

        smoothScrollTo(toScrollX, 0)
    }

    /**
     * Returns true when the system font scale is enlarged on a high-density display,
     * in which case the tab's horizontal padding is removed.
     */
    private fun getRemoveHorizontalPaddingForAccessibility(): Boolean {
        // If the font scale setting can't be read, the exception is caught and padding is kept.
        return try {
            val fontScale = Settings.System.getFloat(context.contentResolver, Settings.System.FONT_SCALE)
            val screenScale = resources.displayMetrics.density
            fontScale > 1.0f && screenScale > 3.0f
        } catch (e: Exception) {
            false
        }
    }

    private fun getTab(position: Int): View? =
        if (position < tabsLinearLayout.childCount) {
            tabsLinearLayout.getChildAt(position)
        } else {
            null
        }

    // ViewPager titles are read fresh from the adapter on each call, with a null title becoming an
    // empty string; with no adapter or no pager the list is empty and setup builds no tabs.
    private fun getViewPagerPageTitles(): List<String> {
        return if (viewPager1 != null) {
            mutableListOf<String>().apply {
                viewPager1?.adapter?.also { adapter ->
                    (0..<adapter.count).forEach { position ->
                        add(
                            adapter.getPageTitle(position)?.toString() ?: "",
                        )
                    }
                }
            }
        } else if (viewPager2 != null) {
            viewPager2PageTitles ?: listOf()
        } else {
            listOf()
        }
    }

    // Fires the listener only on a real change, so a repeated selection of the same page does not
    // notify twice.
    private fun onPageSelected(position: Int) {
        if (currentPosition != position) {
            currentPosition = position
            tabSelectedListener?.onTabSelected(currentPosition)
        }
    }

    // Removes the listener only from whichever pager is current; the listener objects stay stored
    // so onAttachedToWindow can register them again.
    private fun removeViewPagerOnPageChangeListener() {
        if (viewPager1 != null) {
            viewPager1PageChangeListener?.also { viewPager1?.removeOnPageChangeListener(it) }
        } else if (viewPager2 != null) {
            viewPager2PageChangeListener?.also { viewPager2?.unregisterOnPageChangeCallback(it) }
        }
    }

    // Unlike animateToTabIfScrollable, this centers against the display width: on a 1080 px
    // display a tab at left 900 and width 200 scrolls to 900 - 540 + 100 = 460.
    private fun scrollToCenterIfNeeded(position: Int) {
        if (tabMode != TabMode.SCROLLABLE) {
            return
        }

        val screenWidth: Int = DisplayHelper.getDisplaySize(context).x
        val destView: View = tabsLinearLayout.getChildAt(position) ?: return
        val destLeft: Int = destView.left
        val destWidth: Int = destView.width
        smoothScrollTo(destLeft - screenWidth / 2 + destWidth / 2, 0)
    }

    // The animated page change makes the pager call back into onPageScrolled and onPageSelected,
    // which move the indicator and update currentPosition.
    private fun setViewPagerCurrentItem(position: Int) {
        if (viewPager1 != null) {
            viewPager1?.setCurrentItem(position, true)
        } else if (viewPager2 != null) {
            viewPager2?.setCurrentItem(position, true)
        }
    }

    // Rebuilds the tabs from the view pager's page titles
    private fun setup() {
        // In FIXED mode one LayoutParams object is shared by all tabs, so they all get the same
        // width.
        val setEqualWidth = tabMode == TabMode.FIXED

        tabsLinearLayout.removeAllViews()
        // Clearing the cache makes updateCurrentPosition a no-op until the new tabs are measured.
        tabLayoutParams = arrayListOf()

        val tabPageTitles: List<String> = getViewPagerPageTitles()
        val layoutParams: LinearLayout.LayoutParams =
            if (setEqualWidth) {
                // Equal widths share the display width minus the 32 dp of left and right padding;
                // with a 1080 px display, 32 dp = 96 px and 3 titles, each tab gets 328 px.
                LinearLayout.LayoutParams((DisplayHelper.getDisplaySize(context).x - DensityUtils.dpToPx(32)) / tabPageTitles.size.coerceAtLeast(1), TAB_LAYOUT_HEIGHT)
            } else {
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, TAB_LAYOUT_HEIGHT)
            }

        tabPageTitles.forEachIndexed { index, tabPageTitle ->
            val tab =
                TextTab(
                    context = context,
                    tabMode = tabMode,
                    pageTitle = tabPageTitle,
                    position = index,
                    edgeTab = getRemoveHorizontalPaddingForAccessibility(),
                ) { onTabSelected(it) }
            // The tag lets setTabText find the tab by its position.
            tab.tag = index
            tabsLinearLayout.addView(tab, layoutParams)
        }

        // Once the tabs are laid out, record their positions and place the indicator
        tabsLinearLayout.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                @SuppressLint("ObsoleteSdkInt")
                override fun onGlobalLayout() {
                    // Removing itself first means measurements are taken once per setup, not on
                    // every later layout.
                    tabsLinearLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    // Measurements are always retaken from the tabs just laid out, replacing any
                    // restored ones.
                    tabLayoutParams = arrayListOf()
                    tabsLinearLayout.children.forEach {
                        // The cast assumes every child of the row is a TextTab.
                        val tab = it as TextTab?
                        if (tab != null) {
                            tabLayoutParams.add(
                                TabLayoutParam(tab.x, tab.textView.x.toInt(), tab.textView.width),
                            )
                        }
                    }

                    // Snaps the indicator to the current page now that real bounds exist.
                    updateCurrentPosition(currentPosition, 0f)
                }
            },
        )
    }

    // An offset of 0 snaps everything to one tab; any other offset interpolates between the tab at
    // position and the one at position + 1.
    private fun updateCurrentPosition(position: Int, positionOffset: Float) {
        if (tabLayoutParams.isEmpty()) return

        val p: Int = position + 1

        // On the last tab there is no following tab to interpolate toward, so a nonzero offset is
        // ignored.
        if (p > tabLayoutParams.size && positionOffset != 0f) {
            return
        }

        val layoutParam: TabLayoutParam = tabLayoutParams.getOrNull(position) ?: return

        if (positionOffset == 0f) {

            // Update Indicator View
            indicatorView.x = layoutParam.x + layoutParam.innerX
            indicatorView.layoutParams = indicatorView.layoutParams.apply {
                width = layoutParam.innerWidth
            }

            updateTabColors(position)

            animateToTabIfScrollable(position)

            return
        }

        val layoutParam2: TabLayoutParam = tabLayoutParams.getOrNull(p) ?: return

        // Update Indicator View
        indicatorView.x = layoutParam.x + layoutParam.innerX + positionOffset * (layoutParam2.x + layoutParam2.innerX - (layoutParam.x + layoutParam.innerX))
        val dWidth: Int = layoutParam2.innerWidth - layoutParam.innerWidth
        indicatorView.layoutParams =
            indicatorView.layoutParams.apply {
                // With widths 100 and 140 and offset 0.25 the width becomes 100 + 40 × 0.25 = 110.
                width = (layoutParam.innerWidth + dWidth * positionOffset).toInt()
            }
        (tabsLinearLayout.getChildAt(position) as? TextTab)?.textView?.setTextColor(ColorBlender.blend(
            activeTextColor,
            inactiveTextColor,
            positionOffset
        ))
        (tabsLinearLayout.getChildAt(p) as? TextTab)?.textView?.setTextColor(ColorBlender.blend(
            activeTextColor,
            inactiveTextColor,
            1 - positionOffset
        ))
    }

    // A disabled tab keeps the disabled color even when it is the selected position.
    private fun updateTabColors(selectedPosition: Int) {
        val tabCount = tabsLinearLayout.childCount
        for (i in 0 until tabCount) {
            val tab = (tabsLinearLayout.getChildAt(i) as TextTab?) ?: continue
            val color = when {
                tab.isDisabled -> disableTextColor
                i == selectedPosition -> activeTextColor
                else -> inactiveTextColor
            }
            tab.textView.setTextColor(color)
        }
    }


    // Uses GONE rather than INVISIBLE, so a hidden badge takes no space in the tab.
    fun isVisibleOrGoneNotificationBadgeView(position: Int, isVisible: Boolean) {
        (tabsLinearLayout.getChildAt(position) as? TextTab)?.badge?.run {
            visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    // Removing first keeps the listener from being registered twice if it is still attached to the
    // pager.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Puts back what onDetachedFromWindow took away, so the tabs follow the pager again.
        removeViewPagerOnPageChangeListener()
        viewPager1PageChangeListener?.also { listener -> viewPager1?.addOnPageChangeListener(listener) }
        viewPager2PageChangeListener?.also { callback -> viewPager2?.registerOnPageChangeCallback(callback) }
        // A listener set while detached takes priority over the stashed one.
        if (tabSelectedListener == null) tabSelectedListener = detachedTabSelectedListener
        detachedTabSelectedListener = null
    }

    // The listener is stashed rather than dropped, so re-attaching restores it.
    override fun onDetachedFromWindow() {
        removeViewPagerOnPageChangeListener()
        detachedTabSelectedListener = tabSelectedListener
        tabSelectedListener = null
        super.onDetachedFromWindow()
    }

    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        // The cast assumes the state was produced by onSaveInstanceState below.
        val savedState = parcelable as SavedState
        super.onRestoreInstanceState(savedState.superState)
        // If the device size or the display density has changed, don't use the saved state
        val deviceSizeX = savedState.deviceSizeX
        if (deviceSizeX != DisplayHelper.getDisplaySize(context).x
            || savedState.density != context.resources.displayMetrics.density
        ) {
            return
        }
        // The restored cache drives the indicator only until a later setup clears it and measures
        // again.
        tabLayoutParams = savedState.tabLayoutParams
    }

    override fun onSaveInstanceState(): Parcelable? {
        // If the parent saves nothing, no cache is saved either.
        val superState = super.onSaveInstanceState() ?: return null
        val params = SavedState(superState)
        params.tabLayoutParams = tabLayoutParams
        params.deviceSizeX = DisplayHelper.getDisplaySize(context).x
        params.density = context.resources.displayMetrics.density
        return params
    }

    // currentPosition is not changed here; the pager's selection callback changes it and notifies
    // the listener, while a click on the current tab only reports a reselect.
    fun onTabSelected(position: Int) {
        if (currentPosition == position) {
            tabSelectedListener?.onTabReselected(position)
            return
        }
        setViewPagerCurrentItem(position)
        updateTabColors(position)
        scrollToCenterIfNeeded(position)
    }

    // Clearing both fields keeps onAttachedToWindow from restoring a stashed listener.
    fun removeOnTabSelectedListener() {
        tabSelectedListener = null
        detachedTabSelectedListener = null
    }


    fun setOnTabSelectedListener(tabSelectedListener: OnTabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener
    }


    // This sets the tab view's click listener, replacing any listener set on it before.
    fun setTabClickListener(position: Int, onClick: () -> Unit) {
        getTab(position)?.setOnClickListener { onClick() }
    }

    // The flag lasts only as long as this tab view; the next setup builds new, enabled tabs.
    fun setTabDisable(position: Int) {
        (getTab(position) as? TextTab)?.run {
            isDisabled = true
            textView.setTextColor(disableTextColor)
        }
    }

    // Read only by setup, so it must be called before setupWithViewPager1 or setupWithViewPager2
    // to take effect.
    fun setTabMode(tabMode: TabMode) {
        this.tabMode = tabMode
    }

    fun setTabText(
        position: Int,
        text: String,
    ) {
        // The tab is found through the index stored as its tag in setup.
        val tab = findViewWithTag<TextTab>(position)
        val tabTextView = tab.textView
        tabTextView.text = text
        // Without cached measurements there is nothing more to update; the first layout measures
        // the new text.
        if (tabLayoutParams.isEmpty()) return

        // Reads the TextView's x and width after the next layout, so they reflect the new text.
        tabTextView.doOnNextLayout {
            // Only the text bounds change with new text, which is why innerX and innerWidth are
            // mutable while x is not.
            tabLayoutParams.getOrNull(position)?.innerX = tabTextView.x.toInt()
            tabLayoutParams.getOrNull(position)?.innerWidth = tabTextView.width
            updateCurrentPosition(currentPosition, 0f)
        }
    }


    // Initialiase the setup with the Related ViewPager
    fun setupWithViewPager1(viewPager1: ViewPager) {
        // Detaches from any previous pager before switching, and clearing viewPager2 makes the
        // other methods use this pager.
        removeViewPagerOnPageChangeListener()
        this.viewPager2 = null
        viewPager1PageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                updateCurrentPosition(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                this@RidgeTabLayout.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        }

        this.viewPager1 = viewPager1

        viewPager1.addOnPageChangeListener(viewPager1PageChangeListener!!)

        // Set before setup so the first measured layout places the indicator on the pager's
        // current page.
        currentPosition = viewPager1.currentItem
        setup()
    }

    private var viewPager2: ViewPager2? = null


    fun setupWithViewPager2(viewPager2: ViewPager2, pageTitles: List<String>) {
        // Mirrors setupWithViewPager1, with the titles taken from pageTitles instead of an
        // adapter.
        removeViewPagerOnPageChangeListener()
        this.viewPager1 = null
        viewPager2PageChangeListener = object : OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                updateCurrentPosition(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                this@RidgeTabLayout.onPageSelected(position)
            }
        }

        this.viewPager2 = viewPager2
        viewPager2PageTitles = pageTitles

        viewPager2.registerOnPageChangeCallback(viewPager2PageChangeListener!!)

        currentPosition = viewPager2.currentItem
        setup()
    }

    // x is the tab's offset within the row, innerX the text view's offset within the tab, and
    // innerWidth the text view's width; the indicator spans x + innerX for innerWidth pixels.
    class TabLayoutParam(
        val x: Float,
        var innerX: Int,
        var innerWidth: Int,
    )

    // Stores the measurement cache as a Gson JSON string, plus the display width and density used
    // to reject it after a size or density change.
    class SavedState: BaseSavedState {
        var tabLayoutParams: ArrayList<TabLayoutParam> = arrayListOf()
        var deviceSizeX: Int = 0
        var density: Float = 0f

        companion object CREATOR: Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }

        constructor(superState: Parcelable) : super(superState)

        /**
         * Fields are read in the same order writeToParcel writes them: JSON string, width, then
         * density.
         */
        constructor(source: Parcel) : super(source) {
            val json = source.readString()
            val type = object : TypeToken<List<TabLayoutParam>>() {}.type
            tabLayoutParams = Gson().fromJson(json, type)
            deviceSizeX = source.readInt()
            density = source.readFloat()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(Gson().toJson(tabLayoutParams))
            out.writeInt(deviceSizeX)
            out.writeFloat(density)
        }
    }

    // onTabSelected is called when the pager reports a new page; onTabReselected is called when
    // the current tab is clicked again.
    interface OnTabSelectedListener {
        fun onTabSelected(position: Int)
        fun onTabReselected(position: Int)
    }

    companion object {
        /**
         * Shared by the tabs and the indicator, so both are 40 dp tall.
         */
        private val TAB_LAYOUT_HEIGHT = DensityUtils.dpToPx(40)
    }
}
