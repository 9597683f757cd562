/*
 * Builds one pager page per checkpoint plan of the editor, titled with the plan's date formatted
 * and padded with a space on each side. The selected tab index is kept in primaryItem and reported
 * to the Callback. Menu and landmark actions are forwarded to the fragment of the current page.
 * That fragment is looked up by the tag FragmentPagerAdapter gives its pages, and each action is
 * silently skipped when the page is missing or not resumed.
 */
package jp.co.cymefen.presentation.adapter.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.co.cymefen.domain.entity.CheckpointPlan;
import jp.co.cymefen.domain.entity.Landmark;
import jp.co.cymefen.domain.entity.editor.PlanPostEditor;
import jp.co.cymefen.presentation.fragment.PlanEditCheckpointFragment;
import jp.co.cymefen.presentation.view.tabs.Tabs;
import jp.co.cymefen.util.DateFormatter;

public class CheckpointFragmentPagerAdapter extends FragmentPagerAdapter implements Tabs.OnTabSelectedListener {

    private int viewPagerId;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> strings = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int primaryItem = 0;
    private Callback callback;

    public CheckpointFragmentPagerAdapter(FragmentManager fragmentManager, int viewPagerId, PlanPostEditor planPostEditor, Callback callback) {
        super(fragmentManager);

        this.fragmentManager = fragmentManager;
        this.viewPagerId = viewPagerId;

        // Page count and titles are fixed here; later changes to the editor's plan list do not add
        // or remove pages.
        for (int i = 0; i < planPostEditor.getCheckpointPlans().size(); i++) {
            CheckpointPlan checkpointPlan = planPostEditor.getCheckpointPlans().get(i);
            // The loop index is the day index the fragment receives, so page position i matches
            // checkpoint plan i.
            fragments.add(PlanEditCheckpointFragment.createInstance(i));
            strings.add(" " + DateFormatter.formatDate(checkpointPlan.getDate()) + " ");
        }

        this.callback = callback;
        // callback must be non-null; it is told that day 0 is selected even before any tab event,
        // matching primaryItem's initial value.
        this.callback.onNewDaySelected(0);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return strings.get(position);
    }

    /**
     * Refreshes every live page except exceptSelectedPosition, typically the page whose change
     * caused the refresh; an out-of-range value such as -1 refreshes all of them.
     */
    public void notifyCheckpointDataSetChanged(int exceptSelectedPosition) {
        for (int i = 0; i < fragments.size(); i++) {
            if (i == exceptSelectedPosition) {
                continue;
            }

            Fragment fragment = findFragment(i);

            if (isAliveCheckpointFragment(fragment)) {
                PlanEditCheckpointFragment checkpointFragment = (PlanEditCheckpointFragment) fragment;
                checkpointFragment.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onTabReselected(int position) {
        smoothScrollToPositionIfPossible(position);
    }

    /**
     * primaryItem is updated before the callback, so actions the callback triggers already target
     * the new page.
     */
    @Override
    public void onTabSelected(int position) {
        primaryItem = position;
        callback.onNewDaySelected(position);
    }

    private void smoothScrollToPositionIfPossible(int position) {
        Fragment fragment = findFragment(primaryItem);

        if (isAliveCheckpointFragment(fragment)) {
            PlanEditCheckpointFragment checkpointFragment = (PlanEditCheckpointFragment) fragment;
            checkpointFragment.smoothScrollToTop();
        }
    }

    /**
     * FragmentPagerAdapter tags its pages as "android:switcher:<viewPagerId>:<position>"; this
     * returns null for pages not yet created or already removed.
     */
    private Fragment findFragment(int position) {
        return fragmentManager.findFragmentByTag("android:switcher:" + viewPagerId + ":" + position);
    }

    /**
     * Requiring isResumed keeps calls away from fragments that exist in the manager but are
     * stopped.
     */
    private boolean isAliveCheckpointFragment(Fragment fragment) {
        return fragment != null && fragment.isResumed() && fragment instanceof PlanEditCheckpointFragment;
    }

    public void onTapLandmarkIfPossible(Landmark landmark) {
        Fragment fragment = findFragment(primaryItem);

        if (isAliveCheckpointFragment(fragment)) {
            PlanEditCheckpointFragment checkpointFragment = (PlanEditCheckpointFragment) fragment;
            checkpointFragment.onTapLandmark(landmark);
        }
    }

    public void clickMenu() {
        Fragment fragment = findFragment(primaryItem);

        if (isAliveCheckpointFragment(fragment)) {
            PlanEditCheckpointFragment checkpointFragment = (PlanEditCheckpointFragment) fragment;
            checkpointFragment.clickMenu();
        }
    }

    public void clickMenuRemoveAllCheckPoints() {
        Fragment fragment = findFragment(primaryItem);

        if (isAliveCheckpointFragment(fragment)) {
            PlanEditCheckpointFragment checkpointFragment = (PlanEditCheckpointFragment) fragment;
            checkpointFragment.onClickRemoveAllCheckpoints();
        }
    }

    public void clickMenuRemoveAllCheckPointsTimes() {
        Fragment fragment = findFragment(primaryItem);

        if (isAliveCheckpointFragment(fragment)) {
            PlanEditCheckpointFragment checkpointFragment = (PlanEditCheckpointFragment) fragment;
            checkpointFragment.onClickRemoveAllCheckpointsTimes();
        }
    }

    /**
     * Receives the index of the newly selected day, both at construction and on each tab
     * selection.
     */
    public interface Callback {
        void onNewDaySelected(int index);
    }
}
