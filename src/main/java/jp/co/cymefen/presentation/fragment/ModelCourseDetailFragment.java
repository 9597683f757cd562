/*
 * Shows one model course that arrives through the fragment arguments. The screen has an image
 * pager with a page indicator, the course drawn on an embedded MapWrapperFragment, the name,
 * difficulty and fitness badges, the description, and the distance, time and climb figures.
 * onAttach injects dependencies and loads the course, failing when it is absent. onCreateView then
 * inflates the binding and calls render, which reads only the loaded course. The map child
 * fragment is created once and cached, and the pager adapter inflates one page per course image.
 */
package jp.co.cymefen.presentation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.co.cymefen.R;
import jp.co.cymefen.CymefenApp;
import jp.co.cymefen.domain.entity.Image;
import jp.co.cymefen.domain.entity.Map;
import jp.co.cymefen.domain.entity.ModelCourse;
import jp.co.cymefen.databinding.ModelCourseDetailFragmentBinding;
import jp.co.cymefen.application.usecase.UserUseCase;
import jp.co.cymefen.util.CollectionUtils;
import jp.co.cymefen.presentation.activity.ImageActivity;

public class ModelCourseDetailFragment extends CymefenBaseFragment {

    /**
     * Null until getMapWrapperFragment first runs; after that the same instance is returned, so a
     * second render draws on the existing child fragment instead of adding another.
     */
    private MapWrapperFragment mapWrapperFragment;

    private ModelCourseDetailFragmentBinding binding;
    private ModelCourse course;
    UserUseCase userUseCase;

    public ModelCourseDetailFragment() {
    }

    /**
     * Stores the course under ModelCourse's simple class name, the same key onAttach reads back.
     */
    public static ModelCourseDetailFragment createInstance(ModelCourse course) {
        ModelCourseDetailFragment fragment = new ModelCourseDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ModelCourse.class.getSimpleName(), course);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * On the first call this creates the child fragment, gives it the scroll view and adds it into
     * map_wrapper_layout through the given fragment's child fragment manager. Later calls ignore
     * all three arguments and return the cached instance.
     */
    private MapWrapperFragment getMapWrapperFragment(final Fragment fragment, final ScrollView scrollView, final Map map) {
        if (mapWrapperFragment == null) {
            mapWrapperFragment = MapWrapperFragment.createInstance(map);
            mapWrapperFragment.setScrollView(scrollView);
            FragmentTransaction ft = fragment.getChildFragmentManager().beginTransaction();
            ft.b(R.id.map_wrapper_layout, mapWrapperFragment);
            ft.a();
        }

        return mapWrapperFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ((CymefenApp) getActivity().getApplication()).getAppComponent().inject(this);

        course = (ModelCourse) getArguments().getSerializable(ModelCourse.class.getSimpleName());
        // Failing here lets render read course without null checks.
        if (course == null) {
            throw new IllegalStateException("Model Course is null");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ModelCourseDetailFragmentBinding.inflate(inflater, container, false);

        render();

        return binding.getRoot();
    }

    private void render() {
        // When there are images, the indicator count equals the image count and follows page
        // changes through the listener; when there are none, the whole image block is hidden.
        if (!CollectionUtils.isEmpty(course.getImages())) {
            CustomPagerAdapter adapter = new CustomPagerAdapter(getContext(), course.getImages());
            binding.pageIndicator.setCount(course.getImages().size());
            binding.viewPager.addOnPageChangeListener(binding.pageIndicator);
            binding.viewPager.setAdapter(adapter);
        } else {
            binding.imageLayout.setVisibility(View.GONE);
        }

        // 地図
        MapWrapperFragment fragment = getMapWrapperFragment(this, binding.scrollView, null);
        // The map passed above is null; what gets drawn comes from this course.
        fragment.drawModelCourse(course);

        binding.nameTextView.setText(course.getName());

        // Difficulty shows when its string is non-empty, and fitness when its level is above zero.
        // Example: an empty difficulty with fitness 2 shows only the fitness badge and keeps the
        // grading block visible, and the about button keeps its layout visibility.
        boolean hasDifficultyLevel = !TextUtils.isEmpty(course.getDifficultyLevel());
        if (hasDifficultyLevel) {
            binding.difficultyLevelTextView.setVisibility(View.VISIBLE);
            binding.difficultyLevelTextView.setText(course.getDifficultyLevelLabel(getContext()));
            binding.difficultyLevelTextView.setBackgroundColor(course.getDifficultyLevelColor(getContext()));
        } else {
            binding.difficultyLevelTextView.setVisibility(View.GONE);
        }

        boolean hasFitnessLevel = course.getFitnessLevel() > 0;
        if (hasFitnessLevel) {
            binding.fitnessLevelTextView.setVisibility(View.VISIBLE);
            binding.fitnessLevelTextView.setText(course.getFitnessLevelTarget(getContext()));
        } else {
            binding.fitnessLevelTextView.setVisibility(View.GONE);
        }

        // The grading block and its explanation button are hidden only when both values are
        // missing; the else branch never changes the button's visibility.
        if (!hasDifficultyLevel && !hasFitnessLevel) {
            binding.gradingLayout.setVisibility(View.GONE);
            binding.aboutGradingButton.setVisibility(View.GONE);
        } else {
            binding.gradingLayout.setVisibility(View.VISIBLE);
        }

        binding.descriptionTextView.setText(course.getDescription(), 2);

        binding.distanceTextView.setText(course.getFormattedDistance());
        binding.courseTimeTextView.setText(course.getFormattedCourseTime());
        binding.cumulativeUpTextView.setText(course.getFormattedCumulativeUp());
        binding.cumulativeDownTextView.setText(course.getFormattedCumulativeDown());

        binding.aboutGradingButton.setOnClickListener(view -> ModelCourse.showAboutGradingDialog(getActivity()));
    }

    /**
     * An inner, non-static class, so page clicks can call the enclosing fragment's getActivity().
     */
    private class CustomPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        private ArrayList<Image> images;

        CustomPagerAdapter(Context context, ArrayList<Image> images) {
            inflater = LayoutInflater.from(context);
            this.images = images;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The container holds only live pages; a removed page is rebuilt by instantiateItem
            // when it is needed again.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated fresh, loaded from its image's medium URL and added to the
            // container, and the layout itself is returned as the page key.
            ConstraintLayout layout = (ConstraintLayout) inflater.inflate(R.layout.view_mountain_image_view, container, false);
            ImageView pager = (ImageView) layout.findViewById(R.id.image_view);
            Picasso.get().load(images.get(position).getMediumUrl())
                    .b(R.color.placeholder)
                    .into(pager);
            // The lambda captures position, so a tap opens the image that this page was built for.
            pager.setOnClickListener(view -> ImageActivity.start(getActivity(), images.get(position)));
            container.addView(layout);
            return layout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key.
            return view == object;
        }
    }

}
