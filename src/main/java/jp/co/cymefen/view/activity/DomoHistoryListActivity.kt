/*
 * Shows the user's domo history in three swipeable tabs (sent, received and supported), each
 * backed by a DomoHistoryListFragment. bindView builds TabFragmentPagerAdapter and gives it to the
 * pager. It also registers the same adapter as the tab layout's listener, so the adapter hears
 * about tab taps and keeps track of the current position. Reselecting a tab scrolls that tab's
 * list to the top. Selecting a tab stores the position first and then runs the callback, which
 * here scrolls the newly current list to the top.
 */
package jp.co.cymefen.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.res.ResourceIds
import app.ui.binding.TabPagerBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.NotificationUrlRouter
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.customview.RidgeTabLayout
import jp.co.cymefen.view.fragment.DomoHistoryListFragment
import jp.co.cymefen.view.fragment.IScrollableFragment

@AndroidEntryPoint
class DomoHistoryListActivity : Hilt_DomoHistoryListActivity() {
    @Inject
    lateinit var userUseCase: UserUseCase
    @Inject
    lateinit var domoUseCase: DomoUseCase
    @Inject
    lateinit var internalUrlUseCase: NotificationUrlRouter

    private val binding by lazy { TabPagerBinding.inflate(layoutInflater) }

    private fun bindView() {
        binding.toolbar.apply {
            setTitle(ResourceIds.domo_history_title)
            setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        }

        val pagerAdapter = TabFragmentPagerAdapter(this)
        pagerAdapter.apply {
            // The callback runs after onTabSelected has stored the new position, so the call
            // without arguments acts on the tab just chosen. If that fragment is not yet resumed,
            // nothing scrolls.
            callback = object : TabFragmentPagerAdapter.Callback {
                override fun onPageSelected(position: Int) {
                    scrollToTopIfPossible()
                }
            }
        }
        binding.pager.apply {
            // With a limit of 2 the pager keeps both other pages alive beside the current one, so
            // all three lists keep their state while the user swipes.
            offscreenPageLimit = 2
            adapter = pagerAdapter
            currentItem = 0
        }
        binding.tabLayout.apply {
            setTabMode(RidgeTabLayout.TabMode.FIXED)
            setupWithViewPager2(binding.pager, pagerAdapter.pageTitles)
            setOnTabSelectedListener(pagerAdapter)
        }
    }

    @SuppressLint("WrongConstant")
    class TabFragmentPagerAdapter(
        private val fragmentActivity: FragmentActivity,
        private var currentPosition: Int = 0
    ) : FragmentStateAdapter(fragmentActivity), RidgeTabLayout.OnTabSelectedListener {
        interface Callback {
            fun onPageSelected(position: Int)
        }

        /**
         * When this is null, a tab selection only updates currentPosition.
         */
        var callback: Callback? = null
        private val fragments: MutableList<Fragment> = mutableListOf()
        val pageTitles: MutableList<String> = mutableListOf()

        /**
         * Titles and fragments are added in step, so index i of pageTitles names page i. The order
         * of these three blocks is the tab order.
         */
        init {
            var title = fragmentActivity.getString(ResourceIds.domoHistorySentTitle)
            pageTitles.add(title)
            fragments.add(DomoHistoryListFragment.createAsSentList())

            title = fragmentActivity.getString(ResourceIds.domoHistoryReceivedTitle)
            pageTitles.add(title)
            fragments.add(DomoHistoryListFragment.createAsReceivedList())

            title = fragmentActivity.getString(ResourceIds.domoHistorySupportedTitle)
            pageTitles.add(title)
            fragments.add(DomoHistoryListFragment.createAsSupportedList())
        }

        fun scrollToTopIfPossible() {
            scrollToTopIfPossible(currentPosition)
        }

        private fun scrollToTopIfPossible(position: Int) {
            // FragmentStateAdapter tags its fragments as "f" followed by the item id
            val fragment = fragmentActivity.supportFragmentManager.findFragmentByTag("f$position")
            // Does nothing if the page was never created, is not resumed, or does not implement
            // IScrollableFragment.
            if (fragment != null && fragment.isResumed && fragment is IScrollableFragment) {
                fragment.scrollToTop()
            }
        }

        /**
         * Returns the instance built in init rather than creating a new one on each call.
         */
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun onTabReselected(position: Int) {
            scrollToTopIfPossible(position)
        }

        /**
         * The position is stored before the callback runs, so scrollToTopIfPossible() without
         * arguments targets the newly selected tab.
         */
        override fun onTabSelected(position: Int) {
            currentPosition = position
            callback?.onPageSelected(currentPosition)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindView()
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, DomoHistoryListActivity::class.java)
    }
}
