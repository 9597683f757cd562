/*
 * Shows the detail screen for one Map that arrives through the fragment arguments. The name,
 * image, description, optional Wikipedia link and tourism block are drawn at once, then four
 * background requests fill in activities, one model course, mountains and weather. onAttach must
 * run first, since it injects the use cases, subscribes to the event bus and loads the map that
 * every other method reads. onCreateView then builds the views and the activity adapter, and
 * onActivityCreated starts the requests whose callbacks write into those views. Activity update
 * events from the bus go to the same adapter.
 */
package jp.co.cymefen.presentation.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.squareup.picasso.Picasso;

import j.b.s.b.a;

import java.util.ArrayList;

import jp.co.cymefen.R;
import jp.co.cymefen.CymefenApp;
import jp.co.cymefen.domain.entity.Activity;
import jp.co.cymefen.domain.entity.Map;
import jp.co.cymefen.domain.entity.Mountain;
import jp.co.cymefen.domain.entity.TourismDetail;
import jp.co.cymefen.databinding.MapDetailFragmentBinding;
import jp.co.cymefen.application.usecase.UserUseCase;
import jp.co.cymefen.application.usecase.MapUseCase;
import jp.co.cymefen.application.usecase.MountainUseCase;
import jp.co.cymefen.util.ViewUtils;
import jp.co.cymefen.util.CollectionUtils;
import jp.co.cymefen.util.analytics.AnalyticsTracker;
import jp.co.cymefen.util.eventbus.event.ActivityUpdateEvent;
import jp.co.cymefen.presentation.activity.ActivityDetailActivity;
import jp.co.cymefen.presentation.activity.ActivityListActivity;
import jp.co.cymefen.presentation.activity.MapDetailActivity;
import jp.co.cymefen.presentation.activity.ModelCourseListActivity;
import jp.co.cymefen.presentation.activity.UserDetailActivity;
import jp.co.cymefen.presentation.activity.WebViewActivity;
import jp.co.cymefen.presentation.adapter.recyclerview.ActivityAdapter;
import jp.co.cymefen.presentation.adapter.recyclerview.binding.MountainAdapter;

public class MapDetailFragment extends CymefenBaseFragment {

    /**
     * Set in onCreateView; render and every request callback write through it, so they depend on
     * the view having been created first.
     */
    private MapDetailFragmentBinding binding;
    /**
     * Loaded in onAttach, which throws when it is missing, so every later method can treat it as
     * non-null.
     */
    private Map map;
    /**
     * Built in render and null until onCreateView runs, which is why checkActivityUpdateEvent
     * tests it before use.
     */
    private ActivityAdapter adapter;
    /**
     * The use case fields are package-private so that MapDetailFragment_MembersInjector, in the
     * same package, can assign them during the inject call in onAttach.
     */
    MapUseCase mapUseCase;
    UserUseCase userUseCase;
    MountainUseCase mountainUseCase;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The four requests are independent and each callback touches only its own section's
        // views, so the order in which they finish does not matter. They start after onCreateView,
        // so the adapter that renderActivity updates already exists.
        requestMapActivityIfPossible();
        requestModelCourseIfPossible();
        requestMountains();
        requestWeather();
    }

    @Override
    protected void onSubNext(Object event) {
        // Only ActivityUpdateEvent is acted on; any other event object is ignored.
        checkActivityUpdateEvent(event);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ((CymefenApp) getActivity().getApplication()).getAppComponent().inject(this);
        // The subscription starts before the view exists, so events can arrive while adapter is
        // still null.
        subscribeBus();

        map = (Map) getArguments().getSerializable("map");
        // Failing here lets the rest of the fragment skip null checks; requestWeather reads map
        // with none.
        if (map == null) throw new IllegalStateException("Must be set Map");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MapDetailFragmentBinding.inflate(inflater, container, false);

        // Logged on every view creation, so a recreated view logs the map again.
        AnalyticsTracker.getInstance(requireContext()).logMapDetail(map.getId());

        // render runs before the view is returned, so the adapter exists by the time
        // onActivityCreated starts the requests.
        render();

        return binding.getRoot();
    }

    private void checkActivityUpdateEvent(Object event) {
        if (event instanceof ActivityUpdateEvent) {
            if (adapter != null) {
                // Events that arrive before onCreateView are dropped, because there is no adapter
                // to update yet.
                adapter.updateActivity(((ActivityUpdateEvent) event).getActivity(), false);
            }
        }
    }

    /**
     * Stores the map under the "map" key that onAttach reads back; a fragment built without this
     * factory has no arguments and fails in onAttach.
     */
    public static MapDetailFragment createInstance(Map map) {
        MapDetailFragment fragment = new MapDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("map", map);
        fragment.setArguments(args);
        return fragment;
    }

    private void render() {
        binding.nameTextView.setText(map.getName());

        // The listener is set even when there are no activities; the count branch at the end of
        // this method disables the text in that case.
        binding.activitySeeAllText.setOnClickListener(view -> ActivityListActivity.startMapActivities(getActivity(), map));

        // Taps on an activity row open ActivityDetailActivity and taps on a user open
        // UserDetailActivity; the list stays empty until renderActivity supplies data.
        adapter = new ActivityAdapter.Builder()
                .setActivityClickListener(activity -> ActivityDetailActivity.start(requireActivity(), activity))
                .setUserClickListener(user -> UserDetailActivity.start(getActivity(), user)).build();
        binding.activityRecyclerView.setHasFixedSize(false);
        binding.activityRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.activityRecyclerView.setAdapter(adapter);

        // ViewUtils adjusts the image view's layout params from the map's Image before any load
        // starts; without an Image the layout size is left alone.
        if (map.getImage() != null) {
            ViewGroup.LayoutParams layoutParams = binding.mapImageView.getLayoutParams();
            ViewUtils.adjustLayoutParams(requireContext(), layoutParams, map.getImage());
            binding.mapImageView.setLayoutParams(layoutParams);
        }

        // A null or empty URL skips loading entirely.
        if (!TextUtils.isEmpty(map.getImageUrl())) {
            Picasso.get().load(map.getImageUrl())
                    .b(R.color.placeholder)
                    .a(R.drawable.no_image_map_detail_no_license)
                    .into(binding.mapImageView);
        }

        // The link block needs both a URL and a description, but the description text is set in
        // either case, so a description without a URL appears with no link.
        if (!TextUtils.isEmpty(map.getWikipediaUrl()) && !TextUtils.isEmpty(map.getDescription())) {
            binding.wikipediaLayout.setVisibility(View.VISIBLE);
            binding.wikipediaLinkTextView.setPaintFlags(binding.wikipediaLinkTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            binding.wikipediaLinkTextView.setOnClickListener(view -> WebViewActivity.start(requireActivity(), map.getWikipediaUrl()));
        }
        binding.descriptionTextView.setText(map.getDescription());

        // One listener serves both the button and the image: it always logs the click but opens
        // the web view only for a non-empty tourism URL, so an empty URL gives a logged click with
        // no navigation.
        if (map.getTourismDetail() != null) {
            TourismDetail tourismDetail = map.getTourismDetail();
            binding.tourismLayout.setVisibility(View.VISIBLE);
            binding.tourismDescriptionTextView.setText(tourismDetail.getDescription());
            View.OnClickListener onClickTourism = view -> {
                AnalyticsTracker.getInstance(requireContext()).logMapDetailTourismClick(map.getId());
                if (!TextUtils.isEmpty(tourismDetail.getUrl())) {
                    WebViewActivity.start(requireContext(), tourismDetail.getUrl());
                }
            };
            binding.tourismButton.setOnClickListener(onClickTourism);
            // The image view is resized, loaded and made clickable only when the tourism detail
            // has an image.
            if (tourismDetail.getImage() != null) {
                ViewGroup.LayoutParams layoutParams = binding.tourismImageView.getLayoutParams();
                ViewUtils.adjustLayoutParams(requireContext(), layoutParams, tourismDetail.getImage());
                binding.tourismImageView.setLayoutParams(layoutParams);
                Picasso.get().load(tourismDetail.getImage().getUrl())
                    .b(R.color.placeholder)
                    .a(R.drawable.no_image_map_detail_no_license)
                    .into(binding.tourismImageView);
                binding.tourismImageView.setOnClickListener(onClickTourism);
            }
        }

        // Example: a count of 12 formats the label with 12 and enables it, while a count of 0 or
        // below shows 0 and disables it. renderActivity may later rewrite this text.
        if (map.getActivityCount() > 0) {
            binding.activitySeeAllText.setText(getString(R.string.see_all_count_format, map.getActivityCount()));
            binding.activitySeeAllText.setEnabled(true);
        } else {
            binding.activitySeeAllText.setText(getString(R.string.see_all_count_format, 0));
            binding.activitySeeAllText.setEnabled(false);
        }
    }

    private void renderActivity(int activityCount, ArrayList<Activity> activities) {
        // A null or empty list leaves the activity section untouched.
        if (activities == null || activities.size() == 0) return;

        binding.activityLayout.setVisibility(View.VISIBLE);
        // The caller passes the map's own count, so this matches the label render already set.
        binding.activitySeeAllText.setText(getString(R.string.see_all_count_format, activityCount));
        // Relies on the adapter built in render.
        adapter.update(0, activities);
    }

    private void renderMountain(ArrayList<Mountain> mountains) {
        binding.mountainLayout.setVisibility(View.VISIBLE);

        // This local adapter shadows the activity adapter field, which stays unchanged; tapping a
        // mountain opens it through MapDetailActivity.startMountain.
        MountainAdapter adapter = MountainAdapter.createLinearAdapter(requireActivity(), mountain -> MapDetailActivity.startMountain(getActivity(), mountain));
        adapter.setHideLastDivider(true);
        adapter.addAll(mountains, true);
        binding.mountainRecyclerView.setHasFixedSize(false);
        binding.mountainRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.mountainRecyclerView.setAdapter(adapter);
    }

    private void requestMapActivityIfPossible() {
        // The test is != 0, so a negative count still sends the request. The error callback is
        // empty, so a failure leaves the section as render left it.
        if (map != null && map.getActivityCount() != 0) {
            getDisposable()
                    .b(mapUseCase.getMapActivities(map.getId(), 0, 3)
                            .b(j.b.z.b.a())
                            .a(a.a())
                            .a(response -> {
                                renderActivity(map.getActivityCount(), response.getActivities());
                            }, e -> {
                            }));
        }
    }

    private void requestModelCourseIfPossible() {
        if (map != null && map.getModelCourseCount() != 0) {
            getDisposable()
                    .b(mapUseCase.getMapModelCourses(map.getId(), 0, 1)
                            .b(j.b.z.b.a())
                            .a(a.a())
                            .a(response -> {
                                // Only the first returned course is shown.
                                if (!CollectionUtils.isEmpty(response.getModelCourses())) {
                                    binding.modelCourseView.setModelCourse(this, binding.scrollView, map, response.getModelCourses().get(0), false);
                                    // The outer check already ensured a non-zero count; this one
                                    // limits the more link to positive counts.
                                    if (map.getModelCourseCount() > 0) {
                                        binding.modelCourseView.setMore(view -> ModelCourseListActivity.startListByMap(requireContext(), map.getId()));
                                    }
                                }
                            }, e -> {
                            }));
        }
    }

    /**
     * The request is sent for every map. An empty response leaves the mountain section hidden.
     */
    private void requestMountains() {
        if (map != null) {
            getDisposable()
                    .b(mountainUseCase.getMapMountains(map.getId(), 0)
                            .b(j.b.z.b.a())
                            .a(a.a())
                            .a(response -> {
                                ArrayList<Mountain> mountains = response.getMountains();
                                if (!CollectionUtils.isEmpty(mountains)) {
                                    renderMountain(mountains);
                                }
                            }, e -> {
                            }));
        }
    }

    private void requestWeather() {
        // No null check on map here; onAttach has already thrown if it was missing.
        if (!map.getHasWeather()) return;

        getDisposable().b(mapUseCase.getWeathers(map)
                .b(j.b.z.b.a())
                .a(a.a())
                .a(weathers -> {
                    if (weathers == null || weathers.size() == 0) return;

                    // Read on each result and passed into weatherView.render.
                    boolean isEisei = userUseCase.isEisei();
                    // Rendering happens only while the weather view is GONE, so the first
                    // non-empty result shows it and later results do not redraw it.
                    if (!CollectionUtils.isEmpty(weathers) && binding.weatherView.getVisibility() == View.GONE) {
                        binding.weatherView.setVisibility(View.VISIBLE);
                        binding.weatherView.render(map, weathers, isEisei);
                    }
                }, e -> {
                }));
    }
}
