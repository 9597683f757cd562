/*
 * Hosts a tabbed cross-search screen whose pages come from CrossSearchFragmentPagerAdapter, while
 * SearchPresenter owns the search state, list, progress and chip input. The selected tab index is
 * held in position, taken from saved state or the launching intent and saved again in
 * onSaveInstanceState. Tab changes and onResume both go through positionChanged, which tells the
 * presenter the current CrossSearchMode and shows the add button only on the community tab.
 * Searches started by the presenter reach the pages through the onStartSearch lambda wired to the
 * adapter. Back presses are left to the presenter, and the activity finishes only when it agrees.
 */
package jp.co.cymefen.view.activity

import app.analytics.AppAnalytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ChipsPagerBinding
import app.extension.getSerializableExtraCompat
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Phone
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.view.adapter.fragment.CrossSearchFragmentPagerAdapter
import jp.co.cymefen.view.customview.PhoneNumberAuthIntroDialog
import jp.co.cymefen.view.customview.RidgeTabLayout
import jp.co.cymefen.view.fragment.dialog.PhoneNumberAuthCompleteDialogFragment
import jp.co.cymefen.view.model.CrossSearchMode
import jp.co.cymefen.view.presenter.SearchPresenter
import res.R
import app.view.fadeIn
import app.view.fadeOut
import app.view.increaseTouchSlop

@AndroidEntryPoint
class CrossSearchActivity : Hilt_CrossSearchActivity(), CrossSearchFragmentPagerAdapter.Callback {
    companion object {
        /**
         * Logs the analytics event on every call, even if the returned intent is never started.
         */
        fun createIntent(context: Context, position: Int = 0, keyword: String = "", suggestion: Suggestion? = null, isFilteredByBookmarkedMountain: Boolean = false): Intent {
            AppAnalytics.getInstance(context).logEvent("x_view_cross_search")
            return Intent(context, CrossSearchActivity::class.java)
                    .setAction(Intent.ACTION_VIEW)
                    .putExtra(PARAMETER_POSITION, position)
                    .putExtra(PARAMETER_KEYWORD, keyword)
                    .putExtra(PARAMETER_SUGGESTION, suggestion)
                    .putExtra(PARAMETER_IS_FILTERED_BY_BOOKMARKED_MOUNTAIN, isFilteredByBookmarkedMountain)
        }

        private const val PARAMETER_POSITION = "position"
        private const val PARAMETER_KEYWORD = "keyword"
        private const val PARAMETER_SUGGESTION = "suggestion"
        private const val PARAMETER_IS_FILTERED_BY_BOOKMARKED_MOUNTAIN = "is_filtered_by_bookmarked_mountain"

    }

    @Inject
    lateinit var presenter: SearchPresenter

    private val binding by lazy { ChipsPagerBinding.inflate(layoutInflater) }

    /**
     * Tab index, kept in step with CrossSearchMode.position; it starts at the ACTIVITY tab until
     * setupInstancesFromIntentOrSavedInstanceState replaces it.
     */
    private var position = CrossSearchMode.ACTIVITY.position

    /**
     * Falls back to an empty string when the extra is missing, so the presenter always receives a
     * non-null keyword.
     */
    private val keyword by lazy { intent.getStringExtra(PARAMETER_KEYWORD) ?: "" }
    private val suggestion by lazy { intent.getSerializableExtraCompat<Suggestion>(PARAMETER_SUGGESTION) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The presenter may consume the back press itself; the activity closes only when
                // it returns true.
                if (presenter.onBackPressed()) {
                    finish()
                }
            }
        })

        setContentView(binding.root)

        // presenter
        presenter.onCreate(this, lifecycleScope, getMode(), keyword, suggestion, binding.list, binding.progress, binding.image, binding.chipsInput)
        setupInstancesFromIntentOrSavedInstanceState(savedInstanceState)

        // pager
        val adapter = CrossSearchFragmentPagerAdapter(this, presenter.parameter, intent.getBooleanExtra(PARAMETER_IS_FILTERED_BY_BOOKMARKED_MOUNTAIN, false), position).apply {
            callback = this@CrossSearchActivity
        }
        // Set to one more than the number of CrossSearchMode entries.
        binding.pager.offscreenPageLimit = CrossSearchMode.entries.size + 1
        binding.pager.adapter = adapter
        // Jumps to the restored or requested tab without a scroll animation.
        binding.pager.setCurrentItem(position, false)
        binding.pager.increaseTouchSlop()

        // tabs
        binding.tabs.setTabMode(RidgeTabLayout.TabMode.SCROLLABLE)
        binding.tabs.setOnTabSelectedListener(adapter)
        binding.tabs.setupWithViewPager2(binding.pager, adapter.pageTitles)
        binding.addButton.setText(R.string.create_community)
        binding.addButton.setOnClickListener {
            // Users with a registered phone number go straight to the community creation page;
            // others first see the phone number auth intro, whose result comes back through
            // phoneNumberInputLauncher.
            if (presenter.isPhoneNumberStatusRegistered) {
                startActivity(
                    WebViewActivity.createIntent(this, "https://app.example/communities/new")
                )
            } else {
                PhoneNumberAuthIntroDialog.show(this, "create_community", phoneNumberInputLauncher)
            }
        }

        animateFabIfNeeded()

        presenter.onStartSearch = { parameter ->
            adapter.startSearch(parameter)
        }
    }

    private fun animateFabIfNeeded() {
        if (position == CrossSearchMode.COMMUNITY.position) {
            binding.addButton.fadeIn()
        } else {
            binding.addButton.fadeOut()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        presenter.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        positionChanged()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        presenter.storeState(outState)
        outState.putInt(PARAMETER_POSITION, position)
    }

    override fun onTabSelected(position: Int) {
        this.position = position
        positionChanged()
    }

    private fun getMode(): CrossSearchMode {
        // first throws NoSuchElementException if position matches no mode, for example an
        // out-of-range index passed in through createIntent.
        return CrossSearchMode.entries.first { it.position == position } // どれかにはmatchするはず
    }

    private fun positionChanged() {
        presenter.updateSearchMode(getMode())
        animateFabIfNeeded()
    }

    // region private
    private fun setupInstancesFromIntentOrSavedInstanceState(instanceState: Bundle?) {
        // Saved state wins over the intent; presenter.restoreState runs only when a bundle exists,
        // and both paths fall back to the ACTIVITY tab when no position is stored.
        position = instanceState?.let { bundle ->
            presenter.restoreState(bundle)
            bundle.getInt(PARAMETER_POSITION, CrossSearchMode.ACTIVITY.position)
        } ?: run {
            intent.getIntExtra(PARAMETER_POSITION, CrossSearchMode.ACTIVITY.position)
        }
    }

    /**
     * Registered during construction, before the activity is started, as the Activity Result API
     * requires.
     */
    private val phoneNumberInputLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // The completion dialog appears only when the result is RESULT_OK and carries a
                // Phone under "authenticated_phone".
                result.data?.getSerializableExtraCompat<Phone>("authenticated_phone")?.let {
                    PhoneNumberAuthCompleteDialogFragment.show(supportFragmentManager)
                }
            }
        }

    // endregion
}
