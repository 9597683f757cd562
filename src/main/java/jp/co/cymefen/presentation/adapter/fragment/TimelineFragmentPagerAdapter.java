/*
 * Provides a fixed two-page timeline pager: HomeFragment at position TAB_EVERY_ONE (0) and an
 * ActivityTimelineFragment at TAB_FOLLOW (1), each paired with a title read from resources.
 * Selecting a tab stores its index in primaryItem and forwards it to an optional callback.
 * Reselecting a tab, or calling the public scrollToTopIfPossible, scrolls the matching page to the
 * top when that page exists and is resumed.
 */
package jp.co.cymefen.presentation.adapter.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.co.cymefen.R;
import jp.co.cymefen.presentation.fragment.ActivityTimelineFragment;
import jp.co.cymefen.presentation.fragment.HomeFragment;
import jp.co.cymefen.presentation.fragment.IScrollableFragment;
import jp.co.cymefen.presentation.view.tabs.Tabs;

public class TimelineFragmentPagerAdapter extends FragmentPagerAdapter implements Tabs.OnTabSelectedListener {

    private int viewPagerId;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> strings = new ArrayList<>();
    private FragmentManager fragmentManager;
    public static final int TAB_EVERY_ONE = 0;
    public static final int TAB_FOLLOW = 1;
    private int primaryItem = 0;
    private Callback callback;

    public TimelineFragmentPagerAdapter(Context context, FragmentManager fragmentManager, int viewPagerId) {
        super(fragmentManager);

        this.fragmentManager = fragmentManager;
        this.viewPagerId = viewPagerId;

        fragments.add(HomeFragment.createInstance());
        strings.add(context.getString(R.string.home));

        // Insertion order defines the positions, so it must match TAB_EVERY_ONE and TAB_FOLLOW.
        fragments.add(ActivityTimelineFragment.createInstance(true, true));
        strings.add(context.getString(R.string.follow_activity));
    }

    @Override
    public int getCount() {
        // Both lists receive one entry per page, so the title count equals the fragment count.
        return strings.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return strings.get(position);
    }

    @Override
    public void onTabReselected(int position) {
        scrollToTopIfPossible(position);
    }

    @Override
    public void onTabSelected(int position) {
        primaryItem = position;
        // callback stays null until setCallback is called, so selection may go unreported.
        if (callback != null) {
            callback.onPageSelected(primaryItem);
        }
    }

    /**
     * Uses primaryItem, which is 0 until the first onTabSelected.
     */
    public void scrollToTopIfPossible() {
        scrollToTopIfPossible(primaryItem);
    }

    private void scrollToTopIfPossible(int position) {
        // Returns null for a page the pager has not created yet, which makes the scroll a no-op.
        Fragment fragment = findFragment(position);

        if (fragment != null && fragment.isResumed()) {
            // Only pages implementing IScrollableFragment can be scrolled; any others are ignored.
            if (fragment instanceof IScrollableFragment) {
                ((IScrollableFragment)fragment).scrollToTop();
            }
        }
    }

    private Fragment findFragment(int position) {
        // Rebuilds the "android:switcher:<viewPagerId>:<position>" tag that FragmentPagerAdapter
        // assigns to each page it adds.
        return fragmentManager.findFragmentByTag("android:switcher:" + viewPagerId + ":" + position);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onPageSelected(int position);
    }
}
