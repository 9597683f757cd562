/*
 * Hosts a three-tab bookmark pager whose chosen tab is saved in UserUseCase and reported to
 * analytics. onCreate inflates the layout, and then bindView builds the adapter, restores the last
 * tab and links the tab layout to the adapter. The adapter reports each tab selection back through
 * a callback that stores the index and logs it. bindView must run before logViewEvent, because
 * logging reads the lateinit adapter.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.analytics.AppAnalytics
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.TabPagerBinding
import javax.inject.Inject
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.customview.RidgeTabLayout
import app.res.ResourceIds
import app.view.increaseTouchSlop

@AndroidEntryPoint
class BookmarkActivity : Hilt_BookmarkActivity() {
    @Inject
    lateinit var userUseCase: UserUseCase

    private lateinit var fragmentPagerAdapter: BookmarkTabFragmentPagerAdapter
    private val binding by lazy { TabPagerBinding.inflate(layoutInflater) }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)

        setContentView(binding.root)

        bindView()
        logViewEvent(binding.pager.currentItem)
    }

    private fun bindView() {
        binding.toolbar.setTitle(ResourceIds.bookmarkTitle)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // Each tab selection made through the tab layout comes back here, so the stored tab and
        // the analytics event stay in step.
        fragmentPagerAdapter = BookmarkTabFragmentPagerAdapter(this) { tabIndex ->
            userUseCase.selectedBookmarkPageTab = tabIndex
            logViewEvent(tabIndex)
        }

        // With three pages, a limit of 2 on each side keeps all three fragments alive whichever
        // page is shown.
        binding.pager.offscreenPageLimit = 2
        binding.pager.adapter = fragmentPagerAdapter
        // This runs after the adapter is set, so the pager has pages to select, and it jumps
        // without animation to the saved index.
        binding.pager.setCurrentItem(userUseCase.selectedBookmarkPageTab, false)
        binding.pager.increaseTouchSlop()

        binding.tabLayout.setTabMode(RidgeTabLayout.TabMode.FIXED)
        binding.tabLayout.setupWithViewPager2(binding.pager, fragmentPagerAdapter.pageTitles)
        // The adapter gets the select and reselect events, which turn into the callback above or a
        // scroll to top.
        binding.tabLayout.setOnTabSelectedListener(fragmentPagerAdapter)
    }

    /**
     * Defaults to index 0; onCreate passes the restored tab, so its event reports the tab shown.
     */
    private fun logViewEvent(tabIndex: Int = 0) {
        AppAnalytics.getInstance(this).logBookmark(fragmentPagerAdapter.getContentType(tabIndex))
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, BookmarkActivity::class.java)
        }
    }
}
