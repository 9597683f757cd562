/*
 * Shows bookmarked items in three swipeable tabs and reopens on the tab index last stored through
 * UserUseCase. onCreate inflates the layout and bindView wires the toolbar, pager and tab strip.
 * The tab on screen is then logged as a content view. Later tab selections reach the adapter's
 * callback, which stores the new index and logs it. bindView must run before any logging because
 * logViewEvent reads the lateinit adapter that bindView assigns.
 */
package jp.co.cymefen.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.analytics.AnalyticsLogger
import jp.co.cymefen.databinding.ActivityBookmarkBinding
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.util.ViewPagerUtils
import jp.co.cymefen.presentation.view.RidgeTabLayout

@AndroidEntryPoint
class BookmarkActivity : Hilt_BookmarkActivity() {
    @Inject
    lateinit var userUseCase: UserUseCase

    private lateinit var binding: ActivityBookmarkBinding
    private lateinit var fragmentPagerAdapter: BookmarkTabFragmentPagerAdapter

    private fun bindView() {
        binding.C.setTitle(R.string.a1)
        binding.C.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // The callback runs on each tab selection, so the stored index always follows the last tab
        // picked and is restored on the next open.
        fragmentPagerAdapter = BookmarkTabFragmentPagerAdapter(this) { tabIndex ->
            userUseCase.setBookmarkTab(tabIndex)
            logViewEvent(tabIndex)
        }
        binding.E.apply {
            // With three pages, a limit of 2 keeps both other pages retained from any position, so
            // switching tabs does not recreate the list fragments.
            offscreenPageLimit = 2
            adapter = fragmentPagerAdapter
            // Jumps straight to the saved tab without a scroll animation.
            setCurrentItem(userUseCase.getBookmarkTab(), false)
        }

        ViewPagerUtils.disableOverscroll(binding.E)

        binding.B.apply {
            setTabMode(RidgeTabLayout.TabMode.FIXED)
            setupWithViewPager2(binding.E, fragmentPagerAdapter.getPageTitles())
            // The adapter handles both events: selection goes to the callback above, and
            // reselecting the current tab scrolls its list to the top.
            setOnTabSelectedListener(fragmentPagerAdapter)
        }
    }

    /**
     * The content type comes from the adapter by index; an index outside 0 to 2 logs an empty
     * string.
     */
    private fun logViewEvent(tabIndex: Int = 0) {
        AnalyticsLogger.get(this).logContentView(
            fragmentPagerAdapter.getContentType(tabIndex),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.S)
        bindView()
        // Logs the tab that was restored and is shown on open.
        logViewEvent(binding.E.currentItem)
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, BookmarkActivity::class.java)
    }
}
