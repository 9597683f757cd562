/*
 * Shows an official account's detail screen. The account passed in the launch Intent sets the
 * toolbar title and feeds a two-page tab pager. onCreate must bind the layout and read the account
 * before render runs, because render uses both lateinit fields. The nested adapter builds both
 * pages and their tab titles up front, in matching order.
 */
package jp.co.cymefen.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import dagger.hilt.android.AndroidEntryPoint
import ed.getParcelableExtraCompat
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.presentation.fragment.OfficialNotificationFragment
import jp.co.cymefen.presentation.fragment.OfficialProfileFragment
import mc.R
import qc.ActivityOfficialDetailBinding

@AndroidEntryPoint
class OfficialDetailActivity : BaseActivity() {

    companion object {
        /**
         * The key "official_account" must match the one read in onCreate; an Intent without it
         * makes onCreate throw.
         */
        fun createIntent(context: Context, officialAccount: User): Intent =
            Intent(context, OfficialDetailActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .putExtra("official_account", officialAccount)
    }

    private lateinit var binding: ActivityOfficialDetailBinding
    private lateinit var official: User

    private fun render() {
        // Turning off the collapsing layout's own title leaves the toolbar title, set on the next
        // line, to show the account name.
        binding.collapsingToolbar.isTitleEnabled = false
        binding.toolbar.title = official.name
        binding.toolbar.setNavigationOnClickListener { finish() }

        val officialAccountFragmentPagerAdapter = OfficialAccountFragmentPagerAdapter(this, official)
        binding.viewPager.adapter = officialAccountFragmentPagerAdapter
        // With only two pages, a limit of 1 keeps the page that is not shown attached as well.
        binding.viewPager.offscreenPageLimit = 1

        // Tab labels come from pageTitles, whose order matches the fragments list built in the
        // adapter's init.
        binding.tabLayout.setupWithViewPager2(binding.viewPager, officialAccountFragmentPagerAdapter.pageTitles)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_official_detail)
        // A missing or null extra fails at once with IllegalStateException, so render never sees
        // an uninitialized official.
        official = intent.getParcelableExtraCompat("official_account") ?: throw IllegalStateException("Official is must be set.")
        render()
    }

    private class OfficialAccountFragmentPagerAdapter(activity: FragmentActivity, official: User) : FragmentStateAdapter(activity) {

        private val fragments = ArrayList<Fragment>()
        var pageTitles: MutableList<String> = mutableListOf()

        /**
         * Each run block adds one fragment together with its title, so index i of fragments and
         * pageTitles describes the same tab: 0 is profile and 1 is notice.
         */
        init {

            run {
                fragments.add(OfficialProfileFragment.createInstance(official))
                pageTitles.add(activity.getString(R.string.profile))
            }

            run {
                fragments.add(OfficialNotificationFragment.createInstance(official))
                pageTitles.add(activity.getString(R.string.notice))
            }
        }

        /**
         * Returns the instance built in init instead of creating a new one, so position must be 0
         * or 1.
         */
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }
    }
}
