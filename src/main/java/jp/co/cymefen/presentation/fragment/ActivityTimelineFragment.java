/*
 * Shows a paged timeline of activities, either all of them or only followed users' ones, in a list
 * that refreshes on pull and loads more on scroll. createInstance stores the mode and view-pager
 * flag as arguments; onAttach injects the use cases, subscribes to the event bus and reads those
 * arguments, which must happen before onCreateView because setupRecyclerView reads the mode.
 * Loading starts when the fragment becomes visible to the user and again on refresh or load-more;
 * each load asks the list for its page index and hands the response or error back to it. Activity
 * update events from the bus are passed to the adapter's updateActivity.
 */
package jp.co.cymefen.presentation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jp.co.cymefen.R;
import jp.co.cymefen.CymefenApp;
import jp.co.cymefen.domain.entity.Activity;
import jp.co.cymefen.domain.entity.User;
import jp.co.cymefen.domain.entity.response.ActivitiesResponse;
import jp.co.cymefen.databinding.ActivityTimelineBinding;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.util.DensityUtils;
import jp.co.cymefen.util.bus.event.ActivityUpdateEvent;
import jp.co.cymefen.presentation.activity.ActivityDetailActivity;
import jp.co.cymefen.presentation.activity.UserDetailActivity;
import jp.co.cymefen.presentation.adapter.recyclerview.TimelineAdapter;

public class ActivityTimelineFragment extends CymefenBaseFragment implements IScrollableFragment {
    ActivityUseCase activityUseCase;
    UserUseCase userUseCase;

    private ActivityTimelineBinding binding;

    private TimelineAdapter adapter;
    /**
     * Set from the follow_only argument in onAttach; it picks both the request and the empty-state
     * texts.
     */
    private boolean isFollowsActivities = false;

    /**
     * Arguments are required: onAttach reads them without a null check, so create the fragment
     * through this method.
     */
    public static Fragment createInstance(boolean followOnly, boolean isOnViewPager) {
        Fragment fragment = new ActivityTimelineFragment();

        Bundle args = new Bundle();
        args.putBoolean("follow_only", followOnly);
        args.putBoolean("is_on_view_pager", isOnViewPager);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The page index comes from the list itself, so refresh and load-more share this method and
     * the list decides which page is next.
     */
    private void load() {
        int page = binding.recyclerView.getPageIndex();

        binding.recyclerView.startRefresh();

        // Follow mode calls getFollowActivities with only the page; otherwise getActivities gets
        // the page plus fixed extra arguments.
        Observable<ActivitiesResponse> observable = isFollowsActivities ? activityUseCase.getFollowActivities(page) : activityUseCase.getActivities(page, 15, false);
        // The request runs on the io scheduler and results come back on the main thread, where the
        // list is updated; the subscription is registered with the base fragment's
        // getDisposable().
        getDisposable().add(
                observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            binding.recyclerView.handleSuccess(response.getActivities(), response.hasMore());
                        }, throwable -> {
                            binding.recyclerView.handleFailure(throwable);
                        })
        );
    }

    private void setupRecyclerView() {
        // Taps open the activity or user detail screen from the host activity.
        adapter = new TimelineAdapter(getContext(), binding.recyclerView.getRawRecyclerView(), new TimelineAdapter.Callback() {
            @Override
            public void onActivityClick(Activity activity) {
                ActivityDetailActivity.start(getActivity(), activity);
            }

            @Override
            public void onUserClick(User user) {
                UserDetailActivity.start(getActivity(), user);
            }
        });

        int emptyTitleResId = isFollowsActivities ? R.string.follow : R.string.activity;
        int emptyTextResId = isFollowsActivities ? R.string.empty_follow_timeline : R.string.pull_down_refresh;
        binding.recyclerView.setEmptyTexts(emptyTitleResId, emptyTextResId);

        // Set top padding for recycler items
        binding.recyclerView.getRawRecyclerView().setPadding(0, DensityUtils.dpToPx(requireContext(), 24), 0, 0);
        // With clipping off, rows scroll through the top padding instead of being cut at it.
        binding.recyclerView.getRawRecyclerView().setClipToPadding(false);

        binding.recyclerView.setAdapter(adapter);

        binding.recyclerView.setOnRefreshListener(() -> load());

        binding.recyclerView.setOnLoadMoreListener(() -> load());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ((CymefenApp) getActivity().getApplication()).getAppComponent().inject(this);

        // The bus subscription starts here, before onCreateView; events reach onSubNext, which
        // uses the adapter created in setupRecyclerView.
        subscribeBus();

        isFollowsActivities = getArguments().getBoolean("follow_only", false);
        setOnViewPager(getArguments().getBoolean("is_on_view_pager"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ActivityTimelineBinding.inflate(inflater, container, false);

        setupRecyclerView();
        return binding.getRoot();
    }

    @Override
    protected void onSubNext(Object o) {
        // Only ActivityUpdateEvent is handled; other bus events are ignored.
        if (o instanceof ActivityUpdateEvent) {
            Activity activity = ((ActivityUpdateEvent) o).getActivity();
            adapter.updateActivity(activity);
        }
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();

        // Each time the fragment becomes visible to the user, the list's current page is loaded
        // again.
        load();
    }

    @Override
    public void scrollToTop() {
        binding.recyclerView.smoothScrollToTop();
    }
}
