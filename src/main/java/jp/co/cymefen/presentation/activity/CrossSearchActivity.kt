/*
 * Hosts a paged cross-search screen, driven by the index of the selected page. That index is set
 * from saved state or the launch intent, updated by onTabSelected, and saved in
 * onSaveInstanceState. positionChanged turns it into a CrossSearchMode for the injected
 * SearchPresenter. The presenter gets the keyword, suggestion and bound views, and passes search
 * parameters back through setOnStartSearch to the pager adapter. Clicking binding.D opens a web
 * page or starts phone number authentication, whose result can show a completion dialog.
 */
package jp.co.cymefen.presentation.activity

import N5.K_2
import N5.N_2

import R5.T_2

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.p_2

import d6.V_2
import d6.W_2
import d6.v_2

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import jp.co.cymefen.domain.entity.Phone
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.presentation.adapter.fragment.CrossSearchFragmentPagerAdapter
import jp.co.cymefen.presentation.fragment.dialog.PhoneNumberAuthCompleteDialogFragment
import jp.co.cymefen.presentation.model.CrossSearchMode
import jp.co.cymefen.presentation.presenter.SearchPresenter
import jp.co.cymefen.presentation.view.PhoneNumberAuthIntroDialog
import jp.co.cymefen.presentation.view.RidgeTabLayout

@AndroidEntryPoint
class CrossSearchActivity : Hilt_CrossSearchActivity(), CrossSearchFragmentPagerAdapter.Callback {
    /**
     * A missing extra becomes an empty string, so the presenter never receives a null keyword.
     */
    private val keyword by lazy { intent.getStringExtra("keyword").orEmpty() }

    private val suggestion by lazy { v_2.c(intent, "suggestion") as Suggestion? }

    /**
     * Starts at the ACTIVITY page until setupInstancesFromIntentOrSavedInstanceState overwrites it
     * in onCreate.
     */
    private var position = CrossSearchMode.ACTIVITY.position

    /**
     * first throws NoSuchElementException if no entry has this position, for example an
     * out-of-range "position" extra.
     */
    private val mode: CrossSearchMode
        get() = CrossSearchMode.entries.first { it.position == position }

    @Inject
    lateinit var presenter: SearchPresenter

    private lateinit var binding: T_2

    /**
     * Registered in a field initializer so that registration happens before the activity starts.
     * The dialog appears only for RESULT_OK with a Phone under "authenticated_phone"; cancelled or
     * empty results are ignored.
     */
    private val phoneNumberInputLauncher = registerForActivityResult(f.d_2()) { result ->
        if (result.b() == RESULT_OK) {
            val phone =
                result.a()?.let { v_2.c(it, "authenticated_phone") as Phone? }
            if (phone != null) {
                PhoneNumberAuthCompleteDialogFragment.show(supportFragmentManager)
            }
        }
    }

    companion object {
        /**
         * The extra keys written here must match the ones this class reads. The defaults give page
         * 0, an empty keyword, no suggestion and no bookmark filter.
         */
        fun createIntent(
            context: Context,
            position: Int = 0,
            keyword: String = "",
            suggestion: Suggestion? = null,
            isFilteredByBookmarkedMountain: Boolean = false
        ): Intent {
            e6.b_2.f(e6.b_2.b.a(context), "x_view_cross_search")

            return Intent(context, CrossSearchActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                putExtra("position", position)
                putExtra("keyword", keyword)
                putExtra("suggestion", suggestion)
                putExtra("is_filtered_by_bookmarked_mountain", isFilteredByBookmarkedMountain)
            }
        }
    }

    private fun animateFabIfNeeded() {
        // Only the COMMUNITY page takes the first branch; every other page, ACTIVITY included,
        // goes to V_2.l.
        when (position) {
            CrossSearchMode.COMMUNITY.position -> {
                V_2.h(binding.D)
            }
            else -> {
                V_2.l(binding.D)
            }
        }
    }

    /**
     * Runs on every resume and tab selection, so the presenter's mode follows position.
     */
    private fun positionChanged() {
        presenter.updateSearchMode(mode)
        animateFabIfNeeded()
    }

    /**
     * Saved state takes priority, so after recreation the last selected tab returns instead of the
     * launch tab. Presenter state is restored only in that case.
     */
    private fun setupInstancesFromIntentOrSavedInstanceState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState)
            position = savedInstanceState.getInt("position", CrossSearchMode.ACTIVITY.position)
        } else {
            position = intent.getIntExtra("position", CrossSearchMode.ACTIVITY.position)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back presses are always intercepted; the activity finishes only when
        // presenter.onBackPressed returns true.
        onBackPressedDispatcher.h(
            this,
            object : p_2(true) {
                override fun handleOnBackPressed() {
                    if (presenter.onBackPressed()) finish()
                }
            }
        )

        binding = androidx.databinding.g_2.j(this, K_2.x) as T_2

        // mode here comes from the initial ACTIVITY position because the next step sets position.
        // onResume later passes the current mode through positionChanged.
        presenter.onCreate(
            this,
            mode,
            keyword,
            suggestion,
            binding.F,
            binding.E,
            binding.B,
            binding.C
        )

        setupInstancesFromIntentOrSavedInstanceState(savedInstanceState)

        CrossSearchFragmentPagerAdapter(
            this,
            presenter.parameter,
            intent.getBooleanExtra("is_filtered_by_bookmarked_mountain", false),
            position
        ).also { adapter ->
            adapter.callback = this
            // The limit exceeds the page count, so ViewPager2 keeps every page alive instead of
            // recreating them.
            binding.I.offscreenPageLimit = CrossSearchMode.entries.size + 1
            binding.I.adapter = adapter
            // Jumps straight to the chosen page without animation.
            binding.I.j(position, false)
            W_2.d(binding.I)

            binding.G.tabMode = RidgeTabLayout.TabMode.SCROLLABLE
            // The adapter listens for tab selections and reports them back through its callback to
            // onTabSelected.
            binding.G.setOnTabSelectedListener(adapter)
            binding.G.setupWithViewPager2(binding.I, adapter.getPageTitles())

            binding.D.apply {
                setText(N_2.g3)
                setOnClickListener {
                    // With a registered number the web page opens at once; otherwise the intro
                    // dialog uses phoneNumberInputLauncher, whose result is handled above.
                    if (presenter.isPhoneNumberStatusRegistered) {
                        startActivity(WebViewActivity.createIntent(this@CrossSearchActivity, "https://community-site.example/communities/new"))
                    } else {
                        PhoneNumberAuthIntroDialog.show(
                            this@CrossSearchActivity,
                            "create_community",
                            phoneNumberInputLauncher,
                            null,
                            true
                        )
                    }
                }
            }
            // Sets the starting state of binding.D from the chosen position before any tab is
            // selected.
            animateFabIfNeeded()

            presenter.setOnStartSearch { searchParameter ->
                adapter.startSearch(searchParameter)
            }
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

    /**
     * The presenter state and position are saved together because
     * setupInstancesFromIntentOrSavedInstanceState restores both from the same bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.storeState(outState)
        outState.putInt("position", position)
    }

    override fun onTabSelected(position: Int) {
        // The parameter shadows the field, so this is needed to store it.
        this.position = position
        positionChanged()
    }
}
