package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.res.ResourceIds
import app.ui.binding.MainTabsBinding2
import app.view.increaseTouchSlop
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.view.adapter.fragment.BadgeCollectionFragmentPagerAdapter
import jp.co.cymefen.view.customview.RidgeTabLayout

/**
 * The user's badges in three tabs, in the pager adapter's order: recommended, campaigns and all
 * badges. It opens on the tab given, the recommended one by default; reselecting a tab scrolls
 * its list to the top.
 */
@AndroidEntryPoint
class BadgeCollectionActivity : Hilt_BadgeCollectionActivity() {

    /** The tabs, in the order of [BadgeCollectionFragmentPagerAdapter]'s pages. */
    enum class TabPosition { RECOMMEND, CAMPAIGN, ALL }

    private val binding by lazy { MainTabsBinding2.inflate(layoutInflater) }
    private lateinit var fragmentPagerAdapter: BadgeCollectionFragmentPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbar.setTitle(ResourceIds.badgeCollectionTitle)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        val tabPosition = intent.getSerializableExtra(EXTRA_TAB_POSITION) as? TabPosition ?: TabPosition.RECOMMEND
        fragmentPagerAdapter = BadgeCollectionFragmentPagerAdapter(this, tabPosition.ordinal, {}) {
            fragmentPagerAdapter.scrollToTopIfPossible()
        }
        binding.viewPager.offscreenPageLimit = TabPosition.values().size - 1
        binding.viewPager.adapter = fragmentPagerAdapter
        binding.viewPager.setCurrentItem(tabPosition.ordinal, false)
        binding.viewPager.increaseTouchSlop()

        binding.tabLayout.setTabMode(RidgeTabLayout.TabMode.FIXED)
        binding.tabLayout.setupWithViewPager2(binding.viewPager, fragmentPagerAdapter.pageTitles)
        binding.tabLayout.setOnTabSelectedListener(fragmentPagerAdapter)
    }

    companion object {
        private const val EXTRA_TAB_POSITION = "tab_position"

        fun createIntent(context: Context, tabPosition: TabPosition = TabPosition.RECOMMEND): Intent {
            return Intent(context, BadgeCollectionActivity::class.java)
                .putExtra(EXTRA_TAB_POSITION, tabPosition)
        }
    }
}
