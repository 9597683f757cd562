/*
 * Hosts a cross-search screen whose tabs map to SearchMode values by position. The selected
 * position sets the presenter's search mode and whether the create-community button shows.
 * onCreate registers back handling and hands the presenter the search widgets. It then restores
 * the position from saved state or the Intent and opens the pager at that position. Searches the
 * presenter starts are forwarded to the pager adapter, and position is saved across recreation
 * alongside the presenter's own state.
 */
package jp.co.cymefen.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint
import ed.ViewAnimations
import ed.ViewPagerUtils
import ed.getParcelableExtraCompat
import fd.Analytics
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.presentation.adapter.fragment.SearchFragmentPagerAdapter
import jp.co.cymefen.presentation.model.SearchMode
import jp.co.cymefen.presentation.presenter.SearchPresenter
import jp.co.cymefen.presentation.view.RidgeTabLayout
import mc.R
import qc.ActivitySearchBinding

@AndroidEntryPoint
class SearchActivity : BaseActivity(), SearchFragmentPagerAdapter.Callback {

    private lateinit var binding: ActivitySearchBinding

    @Inject
    lateinit var presenter: SearchPresenter

    /**
     * Starts at ACTIVITY's position until onCreate restores it; getMode needs it to equal the
     * position of some SearchMode.
     */
    private var position = SearchMode.ACTIVITY.position

    /**
     * A missing extra gives an empty keyword; lazy delays reading the intent until first use.
     */
    private val keyword: String by lazy { intent.getStringExtra("keyword") ?: "" }
    private val suggestion: Suggestion? by lazy { intent.getParcelableExtraCompat("suggestion") }

    private fun animateFabIfNeeded() {
        if (position == SearchMode.COMMUNITY.position) {
            ViewAnimations.show(binding.fab)
        } else {
            ViewAnimations.hide(binding.fab)
        }
    }

    /**
     * first throws NoSuchElementException if no SearchMode has this position, for example when an
     * out-of-range int comes from the Intent extra.
     */
    private fun getMode(): SearchMode = SearchMode.values().first { it.position == position }

    private fun positionChanged() {

        presenter.updateSearchMode(getMode())
        animateFabIfNeeded()
    }

    private fun setupInstancesFromIntentOrSavedInstanceState(savedInstanceState: Bundle?) {

        // Saved state wins over the Intent, so a recreated screen returns to the tab the user was
        // on, not the one it was launched with.
        position = if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState)
            savedInstanceState.getInt("position", SearchMode.ACTIVITY.position)
        } else {
            intent.getIntExtra("position", SearchMode.ACTIVITY.position)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The presenter decides; when it returns false, the screen stays open.
                val shouldFinish = presenter.onBackPressed()
                if (shouldFinish) {
                    finish()
                }
            }
        })

        binding = DataBindingUtil.setContentView(this, R.layout.activity_search)

        // At this point position still holds its initial value, ACTIVITY's position; the restored
        // mode reaches the presenter later, in onResume, through positionChanged.
        val mode = getMode()
        presenter.onCreate(this, mode, keyword, suggestion, binding.recyclerView, binding.progressBar, binding.backImageView, binding.chipsEditText)

        setupInstancesFromIntentOrSavedInstanceState(savedInstanceState)
        // The adapter reads presenter.parameter, so presenter.onCreate must have run first.
        val searchFragmentPagerAdapter = SearchFragmentPagerAdapter(this, presenter.parameter, position)
        searchFragmentPagerAdapter.setCallback(this)
        // Set above the number of SearchMode values, so that with one page per mode no page is
        // dropped when switching tabs.
        binding.viewPager.offscreenPageLimit = SearchMode.values().size + 1
        binding.viewPager.adapter = searchFragmentPagerAdapter
        // Passing false jumps straight to the restored tab without a scroll animation.
        binding.viewPager.setCurrentItem(position, false)
        ViewPagerUtils.configure(binding.viewPager)

        binding.tabLayout.setTabMode(RidgeTabLayout.TabMode.SCROLLABLE)
        binding.tabLayout.setOnTabSelectedListener(searchFragmentPagerAdapter)
        binding.tabLayout.setupWithViewPager2(binding.viewPager, searchFragmentPagerAdapter.getPageTitles())

        binding.fab.setText(R.string.create_community)
        binding.fab.setOnClickListener { startActivity(WebViewActivity.createIntent(this, "https://app.example/communities/new")) }
        // Sets the button's initial visibility before any tab selection arrives.
        animateFabIfNeeded()

        // Each search the presenter starts is passed to the adapter with its parameters.
        presenter.setOnStartSearch { searchParameter -> searchFragmentPagerAdapter.startSearch(searchParameter) }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the mode and button visibility on every resume, including the first one after
        // onCreate.
        positionChanged()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.storeState(outState)
        // Written under the same key that setupInstancesFromIntentOrSavedInstanceState reads back.
        outState.putInt("position", position)
    }

    override fun onTabSelected(position: Int) {
        // The parameter shadows the field, so this.position is needed to store the new tab.
        this.position = position
        positionChanged()
    }

    companion object {
        /**
         * Defaults are position 0, an empty keyword and no suggestion. The analytics event is
         * tracked each time an Intent is built, even if it is never started.
         */
        fun createIntent(context: Context, position: Int = 0, keyword: String = "", suggestion: Suggestion? = null): Intent {
            val analytics = Analytics.getInstance(context)
            analytics.track("x_view_cross_search")
            return Intent(context, SearchActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .putExtra("position", position)
                .putExtra("keyword", keyword)
                .putExtra("suggestion", suggestion)
        }
    }
}
