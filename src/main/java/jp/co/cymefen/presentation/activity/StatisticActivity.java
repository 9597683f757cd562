/*
 * Shows a statistics screen with two swipeable tabs, a dashboard page and a heat map page, under a
 * toolbar whose navigation button closes the activity. onCreate sets the layout, injects
 * dependencies through the application component, attaches an adapter holding both fragments to
 * the pager, and then links the tab strip to that pager.
 */
package jp.co.cymefen.presentation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.k_2;

import java.util.ArrayList;
import java.util.List;

import jp.co.cymefen.R;
import jp.co.cymefen.CymefenApp;
import jp.co.cymefen.presentation.fragment.FootprintFragment;
import jp.co.cymefen.presentation.fragment.StatisticFragment;
import jp.co.cymefen.presentation.view.InterceptableViewPager;
import jp.co.cymefen.presentation.view.tabs.Tabs;

public class StatisticActivity extends CymefenBaseAppCompatActivity  {
    /**
     * Launches this screen from the given activity without any extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, StatisticActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistic);
        ((CymefenApp) getApplication()).getAppComponent().inject(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.statistics);
        toolbar.setNavigationOnClickListener(view -> finish());

        InterceptableViewPager viewPager = (InterceptableViewPager)findViewById(R.id.view_pager);
        viewPager.addEdgeSwipeableItem(0, 2);
        viewPager.addEdgeSwipeableItem(1, 1);

        // The adapter is attached before setupWithViewPager below, so the tab strip is linked to a
        // pager that already has its pages.
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);


        Tabs tabLayout = (Tabs) findViewById(R.id.tab_layout);
        tabLayout.setTabMode(Tabs.TabMode.TAB_MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
    }

    private class PagerAdapter extends k_2 {

        /**
         * fragments and tabList are parallel lists. Index 0 pairs the dashboard title with
         * StatisticFragment and index 1 pairs the heat map title with FootprintFragment, so a new
         * page must be added to both lists at the same position.
         */
        private List<Fragment> fragments;
        private List<String> tabList;
        private PagerAdapter(FragmentManager fragmentManager, Context context) {
            super(fragmentManager);
           tabList = new ArrayList<>();
           tabList.add(context.getString(R.string.dashboard));
           tabList.add(context.getString(R.string.heat_map));
           fragments = new ArrayList<>();
           fragments.add(new StatisticFragment());
           fragments.add(new FootprintFragment());
        }

        @Override
        public int getCount() {
            // The count comes from fragments alone, so getPageTitle throws
            // IndexOutOfBoundsException for a position beyond the end of tabList.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in the constructor, so every call for the same position
            // gives back the same fragment.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabList.get(position);
        }
    }
}
