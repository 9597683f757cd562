/*
 * Draws a horizontal row of page tabs with a sliding indicator and keeps it in step with either a
 * ViewPager or a ViewPager2. A setupWith call registers a page-change listener, records the
 * pager's current item and calls setup. Setup rebuilds the tab views from the page titles and,
 * after the next global layout, caches each tab's position and label bounds in tabLayoutParams.
 * Pager scroll callbacks feed updateCurrentPosition, which reads that cache to move and resize the
 * indicator and to recolor or flag the tabs, while page selection updates currentPosition and
 * tells the OnTabSelectedListener. The callback given to each tab goes the other way, through
 * onTabSelected to the pager; listeners are removed on detach and put back on attach.
 */
package jp.co.cymefen.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.doOnNextLayout
import androidx.core.view.updateLayoutParams
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import jp.co.cymefen.R
import jp.co.cymefen.util.WindowUtil
import jp.co.cymefen.util.extension.dpInt

class RidgeTabLayout
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : HorizontalScrollView(context, attrs, defStyleAttr) {
        companion object {
            /**
             * Height shared by every tab and by the indicator view.
             */
            private val TAB_LAYOUT_HEIGHT = 40.dpInt()
        }

        // Each setupWith call nulls the other pager, so after one of them only one pager is held.
        private var viewPager1: ViewPager? = null
        private var viewPager1PageChangeListener: ViewPager.OnPageChangeListener? = null
        private var viewPager2: ViewPager2? = null
        // Titles for a ViewPager2 come from the caller, as its adapter has no page-title method;
        // ViewPager titles are read from its adapter instead.
        private var viewPager2PageTitles: List<String>? = null
        private var viewPager2PageChangeListener: ViewPager2.OnPageChangeCallback? = null

        private lateinit var indicatorView: View
        private lateinit var tabsLinearLayout: LinearLayout

        private val activeTextColor = ContextCompat.getColor(context, R.color.black)
        private val inactiveTextColor = ContextCompat.getColor(context, R.color.gray_969696)
        private val disableTextColor = ContextCompat.getColor(context, R.color.gray)

        // One entry per tab in child order, filled after layout in setup or restored from saved
        // state; while it is empty updateCurrentPosition returns without drawing.
        private var tabLayoutParams = arrayListOf<TabLayoutParam>()
        // Index of the page the tabs treat as selected; it is changed only by the setupWith calls
        // and onPageSelected, never directly by a tab tap.
        private var currentPosition = 0
        private var tabSelectedListener: OnTabSelectedListener? = null
        // Holds the selection listener while the view is detached, so no callbacks fire then and
        // the listener returns on attach.
        private var detachedTabSelectedListener: OnTabSelectedListener? = null

        private var tabMode = TabMode.FIXED
        private var tabStyle = TabStyle.TEXT

        // The tabs row and the indicator are both children of one RelativeLayout, so the indicator
        // is drawn over the tabs and placed by its x; it has zero width until the tabs are
        // measured.
        init {
            indicatorView = inflate(context, R.layout.indicator_view, null)
            val linearLayout =
                RelativeLayout(context).apply {
                    this@RidgeTabLayout.addView(this, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))
                }
            tabsLinearLayout =
                LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                }
            // Must run after tabsLinearLayout is assigned, because setTabStyle pads that lateinit
            // view; it applies the default TEXT style's padding and indicator visibility.
            setTabStyle(tabStyle)
            linearLayout.apply {
                addView(tabsLinearLayout, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))
                addView(indicatorView, RelativeLayout.LayoutParams(0, TAB_LAYOUT_HEIGHT))
            }
        }

        interface OnTabSelectedListener {
            fun onTabSelected(position: Int)

            fun onTabReselected(position: Int)
        }

        enum class TabMode {
            FIXED,
            SCROLLABLE,
        }

        enum class TabStyle {
            TEXT,
            BUTTON,
        }

        // Tab widths and the tab views get the mode only when setup runs, so set it before a
        // setupWith call; the scroll helpers read it live.
        fun setTabMode(tabMode: TabMode) {
            this.tabMode = tabMode
        }

        // Visibility and padding change at once, but tab views are built for a style only in
        // setup, so set the style before a setupWith call.
        fun setTabStyle(tabStyle: TabStyle) {
            this.tabStyle = tabStyle
            indicatorView.visibility = if (tabStyle == TabStyle.TEXT) View.VISIBLE else View.INVISIBLE
            // BUTTON style uses 12dp side padding and TEXT style 16dp.
            val horizontalPadding = if (tabStyle == TabStyle.BUTTON) 12.dpInt() else 16.dpInt()
            tabsLinearLayout.setPadding(horizontalPadding, 0, horizontalPadding, 0)
        }

        // Unregisters the listener from whichever pager was bound before, drops any ViewPager2,
        // then binds this ViewPager and rebuilds the tabs from its adapter's titles.
        fun setupWithViewPager1(viewPager1: ViewPager) {
            removeViewPagerOnPageChangeListener()
            this.viewPager2 = null
            viewPager1PageChangeListener =
                object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int,
                    ) {
                        // position is the page on the left and positionOffset the fraction
                        // scrolled toward the next page.
                        updateCurrentPosition(position, positionOffset)
                    }

                    override fun onPageSelected(position: Int) {
                        this@RidgeTabLayout.onPageSelected(position)
                    }

                    override fun onPageScrollStateChanged(state: Int) = Unit
                }
            this.viewPager1 = viewPager1
            viewPager1.addOnPageChangeListener(viewPager1PageChangeListener!!)
            // Taking the pager's current item before setup lets the first post-layout update place
            // the indicator under the page already shown.
            currentPosition = viewPager1.currentItem
            setup()
        }

        // Works like setupWithViewPager1 for a ViewPager2; pageTitles alone decides the number and
        // labels of the tabs, and nothing checks it against the adapter's item count.
        fun setupWithViewPager2(
            viewPager2: ViewPager2,
            pageTitles: List<String>,
        ) {
            removeViewPagerOnPageChangeListener()
            this.viewPager1 = null
            viewPager2PageChangeListener =
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int,
                    ) {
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

        fun setOnTabSelectedListener(tabSelectedListener: OnTabSelectedListener) {
            this.tabSelectedListener = tabSelectedListener
        }

        // Clears the stashed copy too, so a later attach does not bring back a listener the caller
        // removed.
        fun removeOnTabSelectedListener() {
            this.tabSelectedListener = null
            detachedTabSelectedListener = null
        }

        fun setTabText(
            position: Int,
            text: String,
        ) {
            // A position with no tab at that tag would fail on the lookup. Before the tabs have been
            // measured only the text changes; the first layout measures it.
            when (tabStyle) {
                TabStyle.TEXT -> {
                    // Tags are the tab indices set in setup, so this finds the tab at that
                    // position.
                    val tab = findViewWithTag<TextTab>(position)
                    tab.binding.textView.text = text
                    // Refreshes the cached label geometry because new text can change the label's
                    // width. The values are read after the next layout pass, so they reflect the
                    // new measurement.
                    tab.binding.textView.doOnNextLayout {
                        tabLayoutParams.getOrNull(position)?.innerX = tab.binding.textView.x.toInt()
                        tabLayoutParams.getOrNull(position)?.innerWidth = tab.binding.textView.width
                        updateCurrentPosition(currentPosition, 0f)
                    }
                }
                TabStyle.BUTTON -> {
                    val tab = findViewWithTag<ButtonTab>(position)
                    tab.binding.radioButton.text = text
                    tab.binding.radioButton.doOnNextLayout {
                        tabLayoutParams.getOrNull(position)?.innerX = tab.binding.radioButton.x.toInt()
                        tabLayoutParams.getOrNull(position)?.innerWidth = tab.binding.radioButton.width
                        updateCurrentPosition(currentPosition, 0f)
                    }
                }
            }
        }

        // Out-of-range positions do nothing, because getTab returns null for them.
        fun setTabClickListener(
            position: Int,
            onClick: () -> Unit,
        ) {
            getTab(position)?.setOnClickListener {
                onClick()
            }
        }

        // getChildAt gives null for an out-of-range index, and the as? casts skip a missing tab or
        // one of the other style, so only the matching binding's badge changes.
        fun visibleNotificationBadgeView(position: Int) {
            (tabsLinearLayout.getChildAt(position) as? TextTab)?.binding?.badgeView?.visibility = View.VISIBLE
            (tabsLinearLayout.getChildAt(position) as? ButtonTab)?.binding?.badgeView?.visibility = View.VISIBLE
        }

        fun goneNotificationBadgeViewIfNeeded(position: Int) {
            (tabsLinearLayout.getChildAt(position) as? TextTab)?.binding?.badgeView?.visibility = View.GONE
            (tabsLinearLayout.getChildAt(position) as? ButtonTab)?.binding?.badgeView?.visibility = View.GONE
        }

        // Only a TextTab can be disabled; for a ButtonTab or a missing position the call returns
        // early. The isDisabled flag is what keeps updateTabColors painting the tab gray on later
        // selections.
        fun setTabDisable(position: Int) {
            val textTab = getTab(position) as? TextTab ?: return
            textTab.isDisabled = true
            textTab.binding.textView.setTextColor(disableTextColor)
        }

        // Moves the indicator and updates tab appearance for a pager state where position is the
        // left page and positionOffset its fraction toward position + 1; an offset of 0 means
        // resting exactly on position.
        private fun updateCurrentPosition(
            position: Int,
            positionOffset: Float,
        ) {
            // && binds tighter than ||, so this returns when nothing is measured yet, or when a
            // mid-scroll position has no tab; a resting position past the end is caught by the
            // getOrNull below.
            if (tabLayoutParams.isEmpty() || position + 1 > tabLayoutParams.size && positionOffset != 0f) return

            val currentTabLayoutParam = tabLayoutParams.getOrNull(position) ?: return

            if (positionOffset == 0f) {
                // At rest the indicator sits exactly over the label (tab x plus the label's x
                // inside the tab) with the label's width, and colors and scrolling snap to that
                // tab.
                indicatorView.x = currentTabLayoutParam.x + currentTabLayoutParam.innerX
                indicatorView.updateLayoutParams {
                    width = currentTabLayoutParam.innerWidth
                }
                updateTabColors(position)
                animateToTabIfScrollable(position)
            } else {
                val nextTabLayoutParam = tabLayoutParams.getOrNull(position + 1) ?: return
                // Linear interpolation between the two labels: a current label at 0 + 10 = 10 and
                // a next label at 100 + 20 = 120 give 10 + 110 × 0.25 = 37.5 at offset 0.25.
                val currentX = currentTabLayoutParam.x + currentTabLayoutParam.innerX
                indicatorView.x =
                    currentX +
                    (nextTabLayoutParam.x + nextTabLayoutParam.innerX - currentX) * positionOffset

                // Width blends the same way: from 40 to 60 at offset 0.25 gives 45, truncated by
                // toInt.
                val width =
                    currentTabLayoutParam.innerWidth + (nextTabLayoutParam.innerWidth - currentTabLayoutParam.innerWidth) * positionOffset
                indicatorView.updateLayoutParams {
                    this.width = width.toInt()
                }

                when (tabStyle) {
                    // Colors cross-fade: the left tab moves from active at offset 0 toward
                    // inactive as the offset grows, and the right tab does the reverse.
                    TabStyle.TEXT -> {
                        (tabsLinearLayout.getChildAt(position) as? TextTab)?.binding?.textView?.setTextColor(
                            ColorUtils.blendARGB(
                                activeTextColor,
                                inactiveTextColor,
                                positionOffset,
                            ),
                        )
                        (tabsLinearLayout.getChildAt(position + 1) as? TextTab)?.binding?.textView?.setTextColor(
                            ColorUtils.blendARGB(
                                activeTextColor,
                                inactiveTextColor,
                                1f - positionOffset,
                            ),
                        )
                    }
                    TabStyle.BUTTON -> {
                        val beforeTab = tabsLinearLayout.getChildAt(position) as? ButtonTab
                        val afterTab = tabsLinearLayout.getChildAt(position + 1) as? ButtonTab
                        // BUTTON tabs switch whole rather than fade: below halfway the left tab
                        // carries isFiltered, from 0.5 on the right one does. The early returns
                        // stop the switch and the centering scroll from repeating on every scroll
                        // frame once the flag is set.
                        when {
                            positionOffset < 0.5f -> {
                                if (beforeTab?.binding?.radioButton?.isFiltered == true) return
                                beforeTab?.binding?.radioButton?.isFiltered = true
                                afterTab?.binding?.radioButton?.isFiltered = false
                                scrollToCenterIfNeeded(position)
                            }
                            else -> {
                                if (afterTab?.binding?.radioButton?.isFiltered == true) return
                                beforeTab?.binding?.radioButton?.isFiltered = false
                                afterTab?.binding?.radioButton?.isFiltered = true
                                scrollToCenterIfNeeded(position + 1)
                            }
                        }
                    }
                }
            }
        }

        @SuppressLint("ObsoleteSdkInt")
        private fun setup() {
            // With no pager bound or an empty title list no tabs are built; coerceAtLeast(1) keeps
            // the width division from dividing by zero in that case.
            val fixed = tabMode == TabMode.FIXED
            // Clears the tabs left by any earlier setup call, so repeated setup never duplicates
            // them. The cached geometry in tabLayoutParams is cleared too, so the new tabs are
            // measured afresh.
            tabsLinearLayout.removeAllViews()
            tabLayoutParams = arrayListOf()
            val pageTitles = getViewPagerPageTitles()
            val layoutParams =
                if (fixed) {
                    // In fixed mode the screen width, minus 32dp for the 16dp text-style side
                    // padding, is split evenly across the tabs.
                    val tabWidth = (WindowUtil.getScreenSize(context).x - 32.dpInt()) / pageTitles.size.coerceAtLeast(1)
                    LinearLayout.LayoutParams(tabWidth, TAB_LAYOUT_HEIGHT)
                } else {
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, TAB_LAYOUT_HEIGHT)
                }
            pageTitles.forEachIndexed { index, text ->
                val tab =
                    when (tabStyle) {
                        TabStyle.TEXT -> TextTab(context, tabMode, text, index) { onTabSelected(it) }
                        TabStyle.BUTTON -> ButtonTab(context, tabMode, text, index) { onTabSelected(it) }
                    }
                // This index tag is what setTabText looks up with findViewWithTag.
                tab.tag = index
                tabsLinearLayout.addView(tab, layoutParams)
            }
            // Tab positions are only known after layout, so measuring waits for the next global
            // layout pass.
            tabsLinearLayout.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removing the listener first makes the measurement run once per setup
                        // call rather than on every later layout.
                        tabsLinearLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // Tab geometry is always measured from the tabs just laid out, replacing
                        // positions restored from saved state.
                        tabLayoutParams = arrayListOf()
                        tabsLinearLayout.children.forEach {
                            when (it) {
                                is TextTab -> tabLayoutParams.add(TabLayoutParam(it.x, it.binding.textView.x.toInt(), it.binding.textView.width))
                                is ButtonTab -> tabLayoutParams.add(TabLayoutParam(it.x, it.binding.radioButton.x.toInt(), it.binding.radioButton.width))
                            }
                        }
                        // First indicator placement; with offset 0 it also sets the tab colors and
                        // scrolls to currentPosition.
                        updateCurrentPosition(currentPosition, 0f)
                    }
                },
            )
        }

        // ViewPager wins when both are set; its null titles become empty strings, and a missing
        // adapter gives no tabs.
        private fun getViewPagerPageTitles() =
            when {
                viewPager1 != null -> {
                    mutableListOf<String>().apply {
                        viewPager1?.adapter?.let { adapter ->
                            (0 until adapter.count).forEach { position -> add(adapter.getPageTitle(position)?.toString() ?: "") }
                        }
                    }
                }
                viewPager2 != null -> viewPager2PageTitles ?: emptyList()
                else -> emptyList()
            }

        // Repaints every tab for the given selection: a disabled TextTab stays gray even when
        // selected, and a ButtonTab gets isFiltered only at the selected index.
        private fun updateTabColors(selectedIndex: Int) {
            (0 until tabsLinearLayout.childCount).forEach { index ->
                when (val tab = tabsLinearLayout.getChildAt(index)) {
                    is TextTab -> {
                        tab.binding.textView.setTextColor(
                            when {
                                tab.isDisabled -> disableTextColor
                                index == selectedIndex -> activeTextColor
                                else -> inactiveTextColor
                            },
                        )
                    }
                    is ButtonTab -> tab.binding.radioButton.isFiltered = index == selectedIndex
                }
            }
        }

        // Scrolls only in SCROLLABLE mode and only once the view is attached (windowToken
        // non-null) and laid out, so real sizes are available.
        private fun animateToTabIfScrollable(currentPosition: Int) {
            if (tabMode != TabMode.SCROLLABLE || windowToken == null || !ViewCompat.isLaidOut(this)) return
            val currentChild = tabsLinearLayout.getChildAt(currentPosition)
            // Centers the tab inside this view: a tab at left 600 and width 200 in a 1000-wide
            // view gives a target of 600 + 100 − 500 = 200.
            smoothScrollTo(currentChild.left + (currentChild?.width ?: 0) / 2 - width / 2, 0)
        }

        // Centers against the full screen width rather than this view's width; out-of-range
        // positions do nothing because getTab returns null.
        private fun scrollToCenterIfNeeded(position: Int) {
            if (tabMode == TabMode.SCROLLABLE) {
                val tab = getTab(position)
                val width = WindowUtil.getScreenSize(context).x
                tab?.let { smoothScrollTo(it.left - width / 2 + it.width / 2, 0) }
            }
        }

        // Called from the pager callbacks; the listener hears only real changes, so the pager
        // re-reporting the current page stays silent.
        private fun onPageSelected(newPosition: Int) {
            if (this@RidgeTabLayout.currentPosition != newPosition) {
                this@RidgeTabLayout.currentPosition = newPosition
                tabSelectedListener?.onTabSelected(newPosition)
            }
        }

        // Used as the callback of every tab built in setup. Choosing the current tab reports a
        // reselection; any other tab moves the pager, and currentPosition and the listener's
        // onTabSelected then follow from the pager's own onPageSelected callback, so with no pager
        // bound they do not change.
        fun onTabSelected(position: Int) {
            when {
                this@RidgeTabLayout.currentPosition == position -> tabSelectedListener?.onTabReselected(position)
                else -> {
                    setViewPagerCurrentItem(position)
                    updateTabColors(position)
                    scrollToCenterIfNeeded(position)
                }
            }
        }

        // Smooth paging only for TEXT style; BUTTON style jumps straight to the page. Because
        // setCurrentItem returns Unit, the elvis branch runs only when viewPager1 is null.
        private fun setViewPagerCurrentItem(position: Int) {
            viewPager1?.setCurrentItem(position, tabStyle == TabStyle.TEXT)
                ?: viewPager2?.setCurrentItem(position, tabStyle == TabStyle.TEXT)
        }

        // Removes the listener from just one pager, preferring viewPager1; setupWith calls run it
        // before replacing the pager, and the attach hook uses it so the same listener is not
        // registered twice.
        private fun removeViewPagerOnPageChangeListener() {
            val viewPager1 = viewPager1
            if (viewPager1 != null) {
                viewPager1PageChangeListener?.let {
                    viewPager1.removeOnPageChangeListener(it)
                }
            } else {
                viewPager2?.let { v ->
                    viewPager2PageChangeListener?.let {
                        v.unregisterOnPageChangeCallback(it)
                    }
                }
            }
        }

        // Returns null for positions at or past the tab count; getChildAt itself gives null for
        // negative ones.
        private fun getTab(position: Int) = if (position < tabsLinearLayout.childCount) tabsLinearLayout.getChildAt(position) else null

        // Stops pager callbacks and stashes the selection listener so nothing runs against a
        // detached view.
        override fun onDetachedFromWindow() {
            removeViewPagerOnPageChangeListener()
            detachedTabSelectedListener = tabSelectedListener
            tabSelectedListener = null
            super.onDetachedFromWindow()
        }

        // Puts back what onDetachedFromWindow took away, so the tabs follow the pager again.
        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            // Removing first keeps a listener already registered, for example by a setupWith call
            // made before attach, from being added a second time.
            removeViewPagerOnPageChangeListener()
            viewPager1PageChangeListener?.also { listener -> viewPager1?.addOnPageChangeListener(listener) }
            viewPager2PageChangeListener?.also { callback -> viewPager2?.registerOnPageChangeCallback(callback) }
            // A listener set while detached wins over the stashed one.
            if (tabSelectedListener == null) tabSelectedListener = detachedTabSelectedListener
            detachedTabSelectedListener = null
        }

        override fun onSaveInstanceState(): Parcelable? {
            // Without a superclass state nothing is saved.
            val savedState = SavedState(super.onSaveInstanceState() ?: return null)
            savedState.tabLayoutParams = tabLayoutParams
            // The screen width is saved so restore can tell whether the cached tab positions still
            // fit.
            savedState.deviceSizeX = WindowUtil.getScreenSize(context).x
            return savedState
        }

        override fun onRestoreInstanceState(state: Parcelable?) {
            val savedState = state as SavedState
            super.onRestoreInstanceState(savedState.superState)
            // Saved tab positions are only valid for the same screen width
            if (savedState.deviceSizeX == WindowUtil.getScreenSize(context).x) {
                tabLayoutParams = savedState.tabLayoutParams
            }
        }

        // Parcel order is superclass state, then the tab geometry as a Gson JSON string, then the
        // screen width; the Parcel constructor must read in that same order.
        class SavedState : BaseSavedState {
            var tabLayoutParams = arrayListOf<TabLayoutParam>()
            var deviceSizeX: Int = 0

            constructor(superState: Parcelable) : super(superState)

            constructor(src: Parcel) : super(src) {
                tabLayoutParams =
                    Gson().fromJson<ArrayList<TabLayoutParam>>(
                        src.readString(),
                        object : TypeToken<List<TabLayoutParam>>() {}.type,
                    )
                deviceSizeX = src.readInt()
            }

            override fun writeToParcel(
                out: Parcel,
                flags: Int,
            ) {
                super.writeToParcel(out, flags)
                out.writeString(Gson().toJson(tabLayoutParams))
                out.writeInt(deviceSizeX)
            }

            companion object {
                @JvmField
                val CREATOR =
                    object : Parcelable.Creator<SavedState> {
                        override fun createFromParcel(source: Parcel): SavedState {
                            return SavedState(source)
                        }

                        override fun newArray(size: Int): Array<SavedState?> {
                            return arrayOfNulls(size)
                        }
                    }
            }
        }

        // Cached geometry of one tab in pixels: x is the tab's left in the tabs row, innerX and
        // innerWidth the label's offset inside the tab and its width. setTabText updates the two
        // inner values after a text change.
        class TabLayoutParam(val x: Float, var innerX: Int, var innerWidth: Int)
    }
