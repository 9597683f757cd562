/*
 * Shows one model course in a data-bound layout. setModelCourse fills in the name, grading labels,
 * description and distance, time and climb figures, and shows or hides each optional block
 * depending on whether its data is present. It also draws the course on a map child fragment that
 * is created on the first call and reused afterwards. When track drawing is requested and the
 * course has at least two coordinates, the start and goal buttons open a map app at the first and
 * last points and log an event. Every constructor makes the binding, so the setters can be called
 * as soon as the view exists.
 */
package jp.co.cymefen.presentation.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import jp.co.cymefen.R;
import jp.co.cymefen.databinding.ModelCourseViewBinding;
import jp.co.cymefen.domain.entity.Map;
import jp.co.cymefen.domain.entity.ModelCourse;
import jp.co.cymefen.util.AlertDialogBuilder;
import jp.co.cymefen.util.MapAppLauncher;
import jp.co.cymefen.util.analytics.AnalyticsTracker;
import jp.co.cymefen.presentation.fragment.MapWrapperFragment;

import timber.log.Timber;

public class ModelCourseView extends LinearLayout {

    /**
     * Created on the first setModelCourse call and then kept; later calls reuse it, so the Map and
     * ScrollView they pass are not applied again.
     */
    private MapWrapperFragment mapWrapperFragment;
    private ModelCourseViewBinding binding;

    public ModelCourseView(Context context) {
        super(context);
        init(context);
    }

    public ModelCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ModelCourseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ModelCourseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Builds and installs the fragment only while the cached field is null; each later call just
     * returns the cached instance, whatever host fragment, scroll view or map it receives.
     */
    private MapWrapperFragment getMapWrapperFragment(Fragment fragment, ScrollView scrollView, Map map) {
        if (mapWrapperFragment == null) {
            mapWrapperFragment = MapWrapperFragment.createInstance(map);
            mapWrapperFragment.setScrollView(scrollView);
            FragmentTransaction tr = fragment.getChildFragmentManager().a();
            tr.b(R.id.map_wrapper_layout, mapWrapperFragment);
            tr.a();
        }
        return mapWrapperFragment;
    }

    /**
     * Inflating with attachToRoot true makes the layout a child of this LinearLayout; binding must
     * be set here because setModelCourse and setMore dereference it.
     */
    private void init(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_model_course, this, true);
    }

    /**
     * The parameters come as lng then lat, but openLocation takes lat then lng. Callers pass
     * coords[i][0] as lng and coords[i][1] as lat, so a pair {138.7, 35.3} opens latitude 35.3,
     * longitude 138.7. If the app is not installed, a dialog offers its store page instead.
     */
    private void startGoogleMap(String name, double lng, double lat) {
        String packageName = "com.google.android.apps.maps";
        if (MapAppLauncher.isInstalled(getContext(), packageName)) {
            try {
                MapAppLauncher.openLocation(getContext(), name, lat, lng);
            } catch (Exception e) {
                Timber.b(e);
            }
        } else {
            AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
            builder.setTitle(R.string.confirm);
            builder.setMessage(R.string.install_google_map_app);
            builder.setPositiveButton(R.string.install_now);
            builder.setOnPositiveClickListener(dialog -> MapAppLauncher.openStore(getContext(), packageName));
            builder.setNegativeButton(R.string.close);
            builder.show();
        }
    }

    /**
     * A null course returns at once and leaves whatever an earlier call displayed.
     */
    public void setModelCourse(Fragment fragment, ScrollView scrollView, Map map, ModelCourse modelCourse, boolean isDrawTrack) {
        if (modelCourse == null) {
            return;
        }

        binding.modelCourseLayout.setVisibility(View.VISIBLE);

        getMapWrapperFragment(fragment, scrollView, map).drawModelCourse(modelCourse);

        binding.nameTextView.setText(modelCourse.getName());

        boolean hasDifficultyLevel = !TextUtils.isEmpty(modelCourse.getDifficultyLevel());
        if (hasDifficultyLevel) {
            binding.difficultyLevelTextView.setVisibility(View.VISIBLE);
            binding.difficultyLevelTextView.setText(modelCourse.getDifficultyLevelLabel(getContext()));
            binding.difficultyLevelTextView.setBackgroundColor(modelCourse.getDifficultyLevelColor(getContext()));
        } else {
            binding.difficultyLevelTextView.setVisibility(View.GONE);
        }
        // Only a level above zero counts; 0 or a negative value hides the fitness label.
        boolean hasFitnessLevel = modelCourse.getFitnessLevel() > 0;
        if (hasFitnessLevel) {
            binding.fitnessLevelTextView.setVisibility(View.VISIBLE);
            binding.fitnessLevelTextView.setText(modelCourse.getFitnessLevelTarget(getContext()));
        } else {
            binding.fitnessLevelTextView.setVisibility(View.GONE);
        }
        // With neither label shown, the whole level row and the grading help button are hidden.
        if (!hasDifficultyLevel && !hasFitnessLevel) {
            binding.levelLayout.setVisibility(View.GONE);
            binding.aboutGradingButton.setVisibility(View.GONE);
        } else {
            binding.levelLayout.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(modelCourse.getDescription())) {
            binding.descriptionTextView.setVisibility(View.GONE);
        } else {
            binding.descriptionTextView.setVisibility(View.VISIBLE);
            binding.descriptionTextView.setText(modelCourse.getDescription());
        }

        binding.distanceTextView.setText(modelCourse.getFormattedDistance());
        binding.courseTimeTextView.setText(modelCourse.getFormattedCourseTime());
        binding.cumulativeUpTextView.setText(modelCourse.getFormattedCumulativeUp());
        binding.cumulativeDownTextView.setText(modelCourse.getFormattedCumulativeDown());

        binding.aboutGradingButton.setOnClickListener(v -> ModelCourse.showAboutGradingDialog(fragment.getActivity()));

        // The access buttons are wired only when isDrawTrack is set and there are at least two
        // points; otherwise accessLayout's visibility and any earlier listeners stay as they were.
        if (isDrawTrack) {
            double[][] coords = modelCourse.getCoords();
            if (coords != null && coords.length >= 2) {
                binding.accessLayout.setVisibility(View.VISIBLE);
                binding.startPointButton.setOnClickListener(v -> {
                    startGoogleMap(fragment.getString(R.string.start_point), coords[0][0], coords[0][1]);
                    AnalyticsTracker.getInstance(fragment.getActivity()).logEvent("x_view_mountain_access_s");
                });
                // The goal button uses the final pair: with five points last is 4, so coords[4] is
                // opened, while the start button uses coords[0].
                int last = coords.length - 1;
                binding.goalPointButton.setOnClickListener(v -> {
                    startGoogleMap(fragment.getString(R.string.goal_point), coords[last][0], coords[last][1]);
                    AnalyticsTracker.getInstance(fragment.getActivity()).logEvent("x_view_mountain_access_e");
                });
            }
        }
    }

    /**
     * Reveals the more button and sets its listener; nothing in this class hides it again.
     */
    public void setMore(View.OnClickListener l) {
        binding.moreButton.setVisibility(View.VISIBLE);
        binding.moreButton.setOnClickListener(l);
    }
}
