/*
 * Hosts a tabbed pager of plan fragments under a toolbar whose navigation button closes the
 * screen. onCreate injects dependencies, binds the layout and builds the pager at the first tab.
 * The adapter serves the pages, listens for tab selections and calls back into onPageSelected,
 * which does nothing here. Two static starters open the screen with a flag for whether only
 * completed plans are wanted.
 */
package jp.co.cymefen.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import jp.co.cymefen.R
import jp.co.cymefen.CymefenApp
import jp.co.cymefen.databinding.ActivityPlanListBinding
import jp.co.cymefen.presentation.adapter.fragment.PlanFragmentPagerAdapter
import jp.co.cymefen.presentation.view.tabs.Tabs

class PlanListActivity : CymefenBaseAppCompatActivity(), PlanFragmentPagerAdapter.Callback {
    lateinit var binding: ActivityPlanListBinding
    lateinit var fragmentPagerAdapter: PlanFragmentPagerAdapter

    /**
     * The adapter is attached before currentItem is set and before the tab layout is tied to the
     * pager, so both the starting position and the tabs refer to the adapter's pages.
     */
    private fun setupViewPagerAndTabLayout(position: Int) {
        fragmentPagerAdapter = PlanFragmentPagerAdapter(this, supportFragmentManager, R.id.view_pager)
        fragmentPagerAdapter.setCallback(this)
        binding.viewPager.adapter = fragmentPagerAdapter
        binding.viewPager.currentItem = position
        binding.tabLayout.tabMode = Tabs.TabMode.TAB_MODE_FIXED
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.tabLayout.addOnTabSelectedListener(fragmentPagerAdapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as CymefenApp).getAppComponent().inject(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_plan_list)
        binding.toolbar.setTitle(R.string.cymefen_plan)
        binding.toolbar.setNavigationOnClickListener { finish() }
        setupViewPagerAndTabLayout(0)
    }

    override fun onPageSelected(position: Int) = Unit

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            val intent = Intent(activity, PlanListActivity::class.java)
            // start sends false under this key and startAsCompleted sends true; both must use the
            // same key string.
            intent.putExtra("load_only_completed_plans", false)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun startAsCompleted(activity: Activity) {
            val intent = Intent(activity, PlanListActivity::class.java)
            intent.putExtra("load_only_completed_plans", true)
            activity.startActivity(intent)
        }
    }
}
