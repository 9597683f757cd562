/*
 * Shows a horizontally scrolling strip of tabs, one for each ViewPager page, with a highlight view
 * that slides under the selected tab's text. setupWithViewPager stores the pager and takes its
 * current item, then registers the page-change listener and calls setup. setup rebuilds the tab
 * children, and after their first layout pass it records each tab's position and text bounds as
 * TabLayout entries. Page scroll callbacks drive updateCurrentPosition, which moves and resizes
 * the highlight and sets the text colors, while page selection reports selected or reselected to
 * the one stored listener. The recorded entries are also kept in saved instance state as JSON.
 */
package jp.co.cymefen.presentation.view.tabs

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPager.OnPageChangeListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import jp.co.cymefen.R
import jp.co.cymefen.util.DensityUtils
import jp.co.cymefen.util.ViewUtils

class Tabs @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {
    /**
     * The highlight is added to the container before linearLayout, so the tabs are drawn on top of
     * it.
     */
    private val backgroundView: View
    private val activeTextColor: Int
    private val inactiveTextColor: Int
    /**
     * A single instance is kept so that onDetachedFromWindow can remove the same object it added.
     */
    private val pageChangeListener: OnPageChangeListener
    private var linearLayout: LinearLayout
    private var tabMode: TabMode = TabMode.TAB_MODE_FIXED
    private var tabSelectedListener: OnTabSelectedListener? = null
    private var viewPager: ViewPager? = null
    /**
     * The last selected page, which setCurrentItem compares against to tell a reselection from a
     * new selection.
     */
    private var currentPosition = 0
    /**
     * Holds one entry per tab, indexed by page. It stays empty until the first layout pass after
     * setup or until a restore fills it, and updateCurrentPosition returns early while it is
     * empty.
     */
    private var tabLayouts = arrayListOf<TabLayout>()

    init {
        backgroundView = inflate(context, R.layout.view_tab_background, null)

        activeTextColor = ContextCompat.getColor(context, R.color.white)
        inactiveTextColor = ContextCompat.getColor(context, R.color.text_primary)
        pageChangeListener = object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                updateCurrentPosition(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                setCurrentItem(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }

        // Setup layout
        val containerLayout = RelativeLayout(context)
        // HorizontalScrollView takes one child, and a RelativeLayout lets the highlight and the
        // tab row overlap.
        addView(containerLayout, FrameLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // The starting width is 0, so the highlight shows nothing until updateCurrentPosition sets
        // its width. Its 40 dp height matches the tabs built in setup.
        val lp = RelativeLayout.LayoutParams(0,
            DensityUtils.dpToPx(context, 40f))
        containerLayout.addView(backgroundView, lp)
        linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.HORIZONTAL
        containerLayout.addView(linearLayout, FrameLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Centers the selected tab in the strip. For example, a tab at left 600 with width 200 in a
     * 400 px wide strip gives 600 + 100 - 200 = 500, and smoothScrollTo keeps the target inside
     * the scroll range. This only runs in scrollable mode, while attached to a window, and when
     * e.g.m.w.A(this) is true.
     */
    private fun animateToTabIfScrollable(position: Int) {
        if (tabMode != TabMode.TAB_MODE_SCROLLABLE || windowToken == null || !e.g.m.w.A(this)) {
            return
        }
        val selectedTab = linearLayout.getChildAt(position)
        val extraOffset = (selectedTab?.width ?: 0) / 2
        val x = selectedTab.left + extraOffset - width / 2
        smoothScrollTo(x, 0)
    }

    private fun setCurrentItem(position: Int) {
        // setup's layout callback calls this with the unchanged position, so the first pass after
        // setup reports onTabReselected for the starting page.
        val isReselected = currentPosition == position
        currentPosition = position
        if (isReselected) {
            tabSelectedListener?.onTabReselected(position)
        } else {
            tabSelectedListener?.onTabSelected(position)
        }
    }

    private fun setup() {
        // Returns without doing anything when there is no pager or adapter.
        if (viewPager == null) return

        val adapter = viewPager?.adapter ?: return

        val fixedTabs = tabMode == TabMode.TAB_MODE_FIXED

        // Old tabs are removed first, so calling setup again does not add duplicates.
        linearLayout.removeAllViews()

        val height = DensityUtils.dpToPx(context, 40f)
        val tabLayoutParams = if (fixedTabs) {
            val screenWidth = ViewUtils.getDisplaySize(context).x
            // Fixed mode splits the full display width evenly, e.g. 1080 px over 3 pages gives 360
            // px per tab; a zero page count keeps the full width.
            val width = screenWidth / maxOf(adapter.count, 1)
            LinearLayout.LayoutParams(width, height)
        } else {
            LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height)
        }

        for (i in 0 until adapter.count) {
            val text = adapter.getPageTitle(i).toString()
            val tab = Tab(context, tabMode, text, i)
            // The tag equals the page index so that setTabText can find the tab. A click moves the
            // pager, and the selection then comes back through pageChangeListener.
            tab.tag = i
            tab.setOnClick {
                viewPager?.setCurrentItem(it, true)
            }
            linearLayout.addView(tab, tabLayoutParams)
        }

        // The listener removes itself on its first call, so measurement happens once per setup,
        // after the tabs have real positions and widths.
        linearLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            @SuppressLint("ObsoleteSdkInt")
            override fun onGlobalLayout() {
                linearLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // Positions are measured again for the current layout, replacing any restored ones.
                tabLayouts.clear()
                if (tabLayouts.size == 0) {
                    e.g.m.z.a(linearLayout).forEach {
                        val tab = it as Tab
                        tabLayouts.add(TabLayout(tab.x, tab.textView.x, tab.textView.width))
                    }
                }

                // Applies the selection, then places the highlight on that tab with no offset.
                setCurrentItem(currentPosition)
                updateCurrentPosition(currentPosition, 0f)
            }
        })
    }

    private fun updateCurrentPosition(positionToUpdate: Int, positionOffset: Float) {
        // too early
        if (tabLayouts.isEmpty()) return
        val endPos = positionToUpdate
        if (endPos + 1 > tabLayouts.size && positionOffset != 0f) return
        // An offset of 0 places the highlight exactly on one tab. Any other offset interpolates
        // toward the next tab: with x going from 0 to 360 at an offset of 0.25 the highlight sits
        // at 90, and a width going from 100 to 140 at 0.5 gives 120.
        if (positionOffset == 0f) {
            backgroundView.x = tabLayouts[endPos].x + tabLayouts[endPos].textViewX
            val bgLayoutParams = backgroundView.layoutParams
            bgLayoutParams.width = tabLayouts[endPos].textViewWidth
            backgroundView.layoutParams = bgLayoutParams
            // Only the tab at endPos gets the active color, and every other tab is reset to the
            // inactive color.
            for (i in 0 until linearLayout.childCount) {
                val view = linearLayout.getChildAt(i)
                if (view is Tab) {
                    val color = if (i == endPos) activeTextColor else inactiveTextColor
                    view.textView.setTextColor(color)
                }
            }
            // The strip scrolls only when the highlight has settled on a tab, not during drags.
            animateToTabIfScrollable(endPos)
        } else {
            // Left tabLayouts
            var from = tabLayouts[endPos].x + tabLayouts[endPos].textViewX
            var to: Float = tabLayouts[endPos + 1].x + tabLayouts[endPos + 1].textViewX
            val newPos = from + (to - from) * positionOffset
            backgroundView.x = newPos

            // View size
            from = tabLayouts[endPos].textViewWidth.toFloat()
            to = tabLayouts[endPos + 1].textViewWidth.toFloat()
            val newSize = from + (to - from) * positionOffset
            val bgLayoutParams = backgroundView.layoutParams
            bgLayoutParams.width = newSize.toInt()
            backgroundView.layoutParams = bgLayoutParams

            // View Text Color
            var tab = linearLayout.getChildAt(endPos) as Tab
            // The tab being left and the next tab get their colors from e.g.e.a.a, called with
            // both colors and positionOffset for the first and 1 - positionOffset for the second.
            tab.textView.setTextColor(
                e.g.e.a.a(
                    activeTextColor,
                    inactiveTextColor,
                    positionOffset
                )
            )
            tab = linearLayout.getChildAt(endPos + 1) as Tab
            tab.textView.setTextColor(
                e.g.e.a.a(
                    activeTextColor,
                    inactiveTextColor,
                    (1 - positionOffset))
            )
        }
    }

    fun addOnTabSelectedListener(tabSelectedListener: OnTabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener
    }

    override fun onDetachedFromWindow() {
        // Removing the listener stops the pager from calling into a strip that is no longer
        // attached, and the selection listener is dropped as well.
        viewPager?.removeOnPageChangeListener(pageChangeListener)
        tabSelectedListener = null
        super.onDetachedFromWindow()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // The state is expected to be the SavedState built by onSaveInstanceState. The restored
        // entries let updateCurrentPosition work before a new layout pass.
        val savedState = state as SavedState
        super.onRestoreInstanceState(savedState.superState)
        tabLayouts = savedState.tabLayouts
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        // When super returns null, null is returned and the entries are not saved.
        if (superState != null) {
            val savedState = SavedState(superState)
            savedState.tabLayouts = tabLayouts
            return savedState
        }
        return null
    }

    fun removeOnTabSelectedListener() {
        tabSelectedListener = null
    }

    /**
     * This is read only in setup and animateToTabIfScrollable, so it must be set before
     * setupWithViewPager for it to change tab widths.
     */
    fun setTabMode(tabMode: TabMode) {
        this.tabMode = tabMode
    }

    @Suppress("SameParameterValue")
    fun setTabText(position: Int, text: String) {
        // Does nothing before any entries exist. The tab is found through the index tag set in
        // setup, and its text view's x and width are then copied into that tab's entry.
        if (tabLayouts.isEmpty()) return
        val tab: Tab = findViewWithTag(position)
        tab.text = text
        tabLayouts[position].textViewX = tab.textView.x
        tabLayouts[position].textViewWidth = tab.textView.width
    }

    fun setupWithViewPager(viewPager: ViewPager) {
        this.viewPager = viewPager
        // The current item is taken before setup, so the first layout pass highlights the pager's
        // current page.
        currentPosition = viewPager.currentItem
        // Add a listener that will be invoked whenever the page changes or is incrementally
        // scrolled. See: {@link OnPageChangeListener}.
        viewPager.addOnPageChangeListener(pageChangeListener)
        setup()
    }

    // Scrollable or fixed tabs
    enum class TabMode {
        TAB_MODE_FIXED,
        TAB_MODE_SCROLLABLE;
    }

    /**
     * Saves the measured entries with the view state by writing them into the parcel as a single
     * Gson JSON string.
     */
    class SavedState : BaseSavedState {
        var tabLayouts = arrayListOf<TabLayout>()

        constructor(source: Parcel) : super(source) {
            // The TypeToken keeps the list's element type, so Gson builds TabLayout objects rather
            // than generic maps.
            val tabLayoutsType: java.lang.reflect.Type = object : TypeToken<List<TabLayout?>>() {}.type
            this.tabLayouts = Gson().fromJson<Any>(source.readString(), tabLayoutsType) as ArrayList<TabLayout>
        }
        constructor(superState: Parcelable) : super(superState)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(Gson().toJson(tabLayouts))
        }

        @Suppress("unused")
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * onTabSelected reports a change to a new position, and onTabReselected reports the same
     * position selected again.
     */
    interface OnTabSelectedListener {
        @Suppress("UNUSED_PARAMETER")
        fun onTabReselected(position: Int)

        @Suppress("UNUSED_PARAMETER")
        fun onTabSelected(position: Int)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    class TabLayout(val x: Float, var textViewX: Float, var textViewWidth: Int)
}
