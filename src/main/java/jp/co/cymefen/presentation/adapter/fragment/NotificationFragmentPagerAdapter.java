/*
 * Provides a fixed two-page pager of notification lists, notice at position 0 and news at position
 * 1. Each TAB_ constant serves as both the page position and the list type passed to its fragment.
 * Tab selection is stored and forwarded to an optional callback. A reselect, or a call to the
 * public scrollToTopIfPossible, scrolls the matching live page to the top.
 */
package jp.co.cymefen.presentation.adapter.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.co.cymefen.R;
import jp.co.cymefen.presentation.fragment.IScrollableFragment;
import jp.co.cymefen.presentation.fragment.NotificationListFragment;
import jp.co.cymefen.presentation.view.tabs.Tabs;

public class NotificationFragmentPagerAdapter extends FragmentPagerAdapter implements Tabs.OnTabSelectedListener {

    private int viewPagerId;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> strings = new ArrayList<>();
    private FragmentManager fragmentManager;
    public static final int TAB_NOTICE = 0;
    public static final int TAB_NEWS = 1;
    private int primaryItem = 0;
    private Callback callback;

    public NotificationFragmentPagerAdapter(Context context, FragmentManager fragmentManager, int viewPagerId) {
        super(fragmentManager);

        this.fragmentManager = fragmentManager;
        this.viewPagerId = viewPagerId;

        fragments.add(NotificationListFragment.create(TAB_NOTICE));
        strings.add(context.getString(R.string.notification_tab_title_notice));

        fragments.add(NotificationListFragment.create(TAB_NEWS));
        strings.add(context.getString(R.string.notification_tab_title_news));
    }

    @Override
    public int getCount() {
        // strings and fragments are filled in pairs, so either size gives the page count.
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
        // The callback is optional and stays null until setCallback is called.
        if (callback != null) {
            callback.onPageSelected(primaryItem);
        }
    }

    /**
     * Scrolls whichever page was last reported as selected.
     */
    public void scrollToTopIfPossible() {
        scrollToTopIfPossible(primaryItem);
    }

    private void scrollToTopIfPossible(int position) {
        // Same tag scheme FragmentPagerAdapter uses for its pages; the result is null if that page
        // has not been created.
        Fragment fragment = fragmentManager.findFragmentByTag("android:switcher:" + viewPagerId + ":" + position);

        if (fragment != null && fragment.isResumed()) {
            // Pages that are not IScrollableFragment are left unchanged.
            if (fragment instanceof IScrollableFragment) {
                ((IScrollableFragment)fragment).scrollToTop();
            }
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onPageSelected(int position);
    }
}
