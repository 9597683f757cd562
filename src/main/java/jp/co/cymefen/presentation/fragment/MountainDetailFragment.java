/*
 * Shows one mountain's detail page: an image pager, name, attention notice, description, altitude,
 * area, prefecture and tag buttons, a primary model course and, when that course links an
 * activity, a card for it. createInstance packs the mountain and map into the arguments, onAttach
 * injects the use cases and reads both back, and onCreateView renders the passed mountain at once,
 * then asks MountainUseCase for the full record and renders again with the result. Because
 * rendering can run twice on the same binding, each button row is cleared before it is filled.
 * Each area, prefecture or tag button opens a list or detail screen for its item.
 */
package jp.co.cymefen.presentation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import jp.co.cymefen.R;
import jp.co.cymefen.CymefenApp;
import jp.co.cymefen.domain.entity.Activity;
import jp.co.cymefen.domain.entity.Image;
import jp.co.cymefen.domain.entity.Map;
import jp.co.cymefen.domain.entity.ModelCourse;
import jp.co.cymefen.domain.entity.Mountain;
import jp.co.cymefen.domain.entity.MountainArea;
import jp.co.cymefen.domain.entity.Prefecture;
import jp.co.cymefen.domain.entity.Tag;
import jp.co.cymefen.databinding.MountainDetailBinding;
import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.MountainUseCase;
import jp.co.cymefen.domain.usecase.OtherTrackUseCase;
import jp.co.cymefen.domain.usecase.ToolTipUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.util.CollectionUtils;
import jp.co.cymefen.util.analytics.AnalyticsTracker;
import jp.co.cymefen.presentation.activity.ActivityDetailActivity;
import jp.co.cymefen.presentation.activity.ImageActivity;
import jp.co.cymefen.presentation.activity.ModelCourseListActivity;
import jp.co.cymefen.presentation.activity.MountainAreaDetailActivity;
import jp.co.cymefen.presentation.activity.MountainListActivity;
import jp.co.cymefen.presentation.activity.UserDetailActivity;
import jp.co.cymefen.presentation.adapter.recyclerview.ActivityAdapter;

public class MountainDetailFragment extends CymefenBaseFragment {
    /**
     * Set in onCreateView; every render method writes through it, so rendering needs the view to
     * exist.
     */
    private MountainDetailBinding binding;

    /**
     * Both are read from the arguments in onAttach; mountain is later replaced by the fetched
     * detail record.
     */
    private Map map;
    private Mountain mountain;

    /**
     * Left package-private so MountainDetailFragment_MembersInjector, in the same package, can
     * assign them directly.
     */
    UserUseCase userUseCase;
    ActivityUseCase activityUseCase;
    MapUseCase mapUseCase;
    OtherTrackUseCase otherTrackUseCase;
    ToolTipUseCase toolTipUseCase;
    MountainUseCase mountainUseCase;

    /**
     * Pages the mountain's images: each page is an inflated layout whose image view loads that
     * image's medium URL with Picasso and opens ImageActivity for that image when tapped.
     */
    private class CustomPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        private ArrayList<Image> images;

        CustomPagerAdapter(Context context, ArrayList<Image> images) {
            inflater = LayoutInflater.from(context);
            this.images = images;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewGroup layout = (ConstraintLayout) inflater.inflate(R.layout.view_mountain_image_view, container, false);

            // 画像
            ImageView imageView = (ImageView) layout.findViewById(R.id.image_view);
            RequestCreator requestCreator = Picasso.get().load(images.get(position).getMediumUrl());
            requestCreator.b(R.color.placeholder);
            requestCreator.into(imageView);

            imageView.setOnClickListener(view -> {
                // position is captured per page, so tapping the third page always opens
                // images.get(2).
                ImageActivity.start(MountainDetailFragment.this.getActivity(), images.get(position));
            });

            // The page adds itself to the container and is returned as its own key, which is why
            // isViewFromObject compares by identity and destroyItem can cast the key back to a
            // View.
            container.addView(layout);

            return layout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return this.images.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * The keys written here must match the ones onAttach reads: the map under "map" and the
     * mountain under the simple class name, "Mountain".
     */
    public static MountainDetailFragment createInstance(Mountain mountain, Map map) {
        MountainDetailFragment instance = new MountainDetailFragment();

        Bundle args = new Bundle();
        args.putSerializable("map", map);
        args.putSerializable(Mountain.class.getSimpleName(), mountain);
        instance.setArguments(args);

        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ((CymefenApp) getActivity().getApplication()).getAppComponent().inject(this);

        subscribeBus();

        this.map = (Map) getArguments().getSerializable("map");
        // A missing map or mountain stops the fragment with IllegalStateException, so the render
        // code can assume both are set.
        if (this.map == null) {
            throw new IllegalStateException("Must be set Map");
        }

        this.mountain = (Mountain) getArguments().getSerializable(Mountain.class.getSimpleName());
        if (this.mountain == null) {
            throw new IllegalStateException("There is no MountainInfo");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MountainDetailBinding.inflate(inflater, container, false);

        // The view is logged with the id of the mountain passed in, before any fetch.
        AnalyticsTracker.getInstance(getContext()).logMountainDetailView(mountain.getId());

        // Rendering the passed mountain first fills the page while the detail request is
        // outstanding; fetchMtDetail then renders over it with the full record.
        renderMountain(mountain);
        fetchMtDetail();
        showDialogAboutBookmark();

        return binding.getRoot();
    }

    private void showDialogAboutBookmark() {
    }

    private void fetchMtDetail() {
        // Requests the mountain by its id; on success the field is swapped for the returned record
        // and the page is rendered again, and on failure the data shown so far stays and a short
        // toast reports it.
        getDisposable().b(mountainUseCase.getMountain(mountain.getId())
                .b(Schedulers.a())
                .a(AndroidSchedulers.mainThread())
                .a(mountain -> {
                    this.mountain = mountain;
                    renderMountain(mountain);
                }, throwable -> {
                    Toast.makeText(getActivity(), R.string.mt_info_detail_fetch_failed, Toast.LENGTH_SHORT).show();
                }));
    }

    private void fetchModelActivity(long activityId) {
        // Loads the model course's linked activity by id and shows it as a one-item list; a null
        // result leaves the activity section as it was.
        getDisposable().b(activityUseCase.getActivity(activityId)
                .b(Schedulers.a())
                .a(AndroidSchedulers.mainThread())
                .a(modelCourseResActivity -> {
                    if (modelCourseResActivity != null) {
                        ArrayList<Activity> activities = new ArrayList<>();
                        activities.add(modelCourseResActivity);
                        renderActivity(activities);
                    }
                }, throwable -> {}));
    }

    /**
     * Called once with argument data and again with fetched data, which is why each button row is
     * cleared before it is refilled.
     */
    private void renderMountain(Mountain mountain) {

        // 画像
        if (!CollectionUtils.isEmpty(mountain.getImages())) {
            CustomPagerAdapter adapter = new CustomPagerAdapter(getContext(), mountain.getImages());

            binding.pageIndicator.useWhiteDot();
            binding.pageIndicator.setCount(mountain.getImages().size());
            // With 5 images the indicator shows 5 dots; with a single image it is hidden because
            // there is nothing to page through.
            if (mountain.getImages().size() <= 1) {
                binding.pageIndicator.setVisibility(View.GONE);
            } else {
                binding.pageIndicator.setVisibility(View.VISIBLE);
            }
            // Removing first keeps a second call from adding another page listener to the pager.
            binding.imageViewPager.removeOnPageChangeListener(binding.pageIndicator);
            binding.imageViewPager.addOnPageChangeListener(binding.pageIndicator);
            binding.imageViewPager.setAdapter(adapter);
            binding.imageLayout.setVisibility(View.VISIBLE);

        } else {
            binding.imageLayout.setVisibility(View.GONE);
        }

        // 山名
        binding.nameTextView.setText(mountain.getName());

        // 注意喚起情報
        if (!TextUtils.isEmpty(mountain.getAttentionInfo())) {
            binding.attentionLayout.setVisibility(View.VISIBLE);
            // The mask is set before the text, so links there are applied when the text is set.
            binding.attentionTextView.setAutoLinkMask(Linkify.ALL);
            binding.attentionTextView.setText(mountain.getAttentionInfo());
        }

        // 概要
        String text = mountain.getDescription();
        // Falls back to the short description when the full one is null or empty.
        if (TextUtils.isEmpty(text)) {
            text = mountain.getShortDescription();
        }
        binding.descriptionTextView.setText(text);

        // 標高 XXX m
        if (mountain.getAltitude() <= 0) {
            binding.altitudeTextView.setVisibility(View.GONE);
        } else {
            binding.altitudeTextView.setText(mountain.getAltitude() + " m");
        }

        // 山エリア
        renderAreas(mountain.getMountainAreas());

        // 都道府県
        renderPrefectures(mountain.getPrefectures());

        // タグ
        renderTags(mountain.getTags());

        // モデルコース
        renderModelCourse(mountain);
    }

    private void renderAreas(ArrayList<MountainArea> mountainAreas) {
        LinearLayout viewTagLayout = binding.areaTagLayout;
        // Clearing first keeps the second render from appending another set of buttons.
        viewTagLayout.removeAllViews();

        // When CollectionUtils.isEmpty reports no areas, one disabled placeholder button with the
        // empty-info text is shown and nothing more.
        if (CollectionUtils.isEmpty(mountainAreas)) {
            AppCompatButton button = (AppCompatButton) getLayoutInflater().inflate(R.layout.view_tag_layout_button, viewTagLayout, false);
            button.setText(R.string.mt_empty_info);
            button.setEnabled(false);
            viewTagLayout.addView(button);
            return;
        }

        for (MountainArea mountainArea : mountainAreas) {
            AppCompatButton button = (AppCompatButton) getLayoutInflater().inflate(R.layout.view_tag_layout_button, viewTagLayout, false);
            button.setText(mountainArea.getName());
            // Tapping opens the detail screen of that area by its id.
            button.setOnClickListener(v -> MountainAreaDetailActivity.start(getActivity(), mountainArea.getId()));
            viewTagLayout.addView(button);
        }
    }

    private void renderPrefectures(ArrayList<Prefecture> prefectures) {
        LinearLayout viewTagLayout = binding.prefectureTagLayout;
        viewTagLayout.removeAllViews();

        if (CollectionUtils.isEmpty(prefectures)) {
            AppCompatButton button = (AppCompatButton) getLayoutInflater().inflate(R.layout.view_tag_layout_button, viewTagLayout, false);
            button.setText(R.string.mt_empty_info);
            button.setEnabled(false);
            viewTagLayout.addView(button);
            return;
        }

        for (Prefecture prefecture : prefectures) {
            AppCompatButton button = (AppCompatButton) getLayoutInflater().inflate(R.layout.view_tag_layout_button, viewTagLayout, false);
            button.setText(prefecture.getName());
            // Tapping opens the mountain list filtered by that prefecture.
            button.setOnClickListener(v -> MountainListActivity.startPrefecturesMountains(getActivity(), prefecture));
            viewTagLayout.addView(button);
        }
    }

    private void renderModelCourse(Mountain mountain) {
        // Without a primary course, the model course view and the activity section are left
        // untouched.
        ModelCourse modelCourse = mountain.getPrimaryCourse();
        if (modelCourse == null) {
            return;
        }

        binding.modelCourseView.setModelCourse(this, binding.modelCourseContainer, map, modelCourse, true);

        // The more link is set only when hasTwoOrMoreCources is true, and opens the course list
        // for this mountain's id.
        if (mountain.hasTwoOrMoreCources()) {
            binding.modelCourseView.setMore(v -> {
                ModelCourseListActivity.startListByMountain(requireContext(), mountain.getId());
            });
        }

        // Only an activity id above 0 starts a request for the linked activity.
        if (modelCourse.getActivityId() > 0) {
            fetchModelActivity(modelCourse.getActivityId());
        }
    }

    private void renderActivity(ArrayList<Activity> activities) {
        if (activities == null || activities.size() == 0) {
            return;
        }

        // A new adapter is built on every call, so a repeat call replaces the list instead of
        // adding to it; tapping an activity opens its detail and logs an analytics event.
        ActivityAdapter adapter = new ActivityAdapter.Builder()
                .setActivityClickListener(activity -> {
                    ActivityDetailActivity.start(getActivity(), activity);
                    AnalyticsTracker.getInstance(getContext()).logEvent("x_view_mountain_activity");
                })
                .setUserClickListener(user -> UserDetailActivity.start(getActivity(), user)).build();
        binding.activityRecyclerView.setHasFixedSize(false);
        binding.activityRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.activityRecyclerView.setAdapter(adapter);

        // The section becomes visible only here, once there is at least one activity to show.
        binding.activityLayout.setVisibility(View.VISIBLE);

        adapter.update(0, activities);
    }

    private void renderTags(ArrayList<Tag> tags) {
        LinearLayout viewTagLayout = binding.tagLayout;
        viewTagLayout.removeAllViews();

        if (CollectionUtils.isEmpty(tags)) {
            AppCompatButton button = (AppCompatButton) getLayoutInflater().inflate(R.layout.view_tag_layout_button, viewTagLayout, false);
            button.setText(R.string.mt_empty_info);
            button.setEnabled(false);
            viewTagLayout.addView(button);
            return;
        }

        for (Tag tag : tags) {
            AppCompatButton button = (AppCompatButton) getLayoutInflater().inflate(R.layout.view_tag_layout_button, viewTagLayout, false);
            button.setText(tag.getName());
            // Tapping opens the mountain list filtered by that tag.
            button.setOnClickListener(v -> MountainListActivity.startTagsMountains(getActivity(), tag));
            viewTagLayout.addView(button);
        }
    }
}
