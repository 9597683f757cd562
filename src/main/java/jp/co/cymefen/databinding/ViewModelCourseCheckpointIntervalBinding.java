/*
 * Binds a checkpoint interval row with three text views under a LinearLayout root. bind looks each
 * one up below the root in order, throws a NullPointerException naming the first absent ID, and
 * otherwise casts and stores the root for getRoot.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/view_model_course_checkpoint_interval: the views that its row holder sets.
 */
public final class ViewModelCourseCheckpointIntervalBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView hourTextView;

    @NonNull
    public final TextView hourUnitTextView;

    /**
     * Found by the thirdValueView ID, so the layout must use that exact name.
     */
    @NonNull
    public final TextView thirdValueView;

    private ViewModelCourseCheckpointIntervalBinding(@NonNull LinearLayout rootView, @NonNull TextView hourTextView, @NonNull TextView hourUnitTextView, @NonNull TextView thirdValueView) {
        this.rootView = rootView;
        this.hourTextView = hourTextView;
        this.hourUnitTextView = hourUnitTextView;
        this.thirdValueView = thirdValueView;
    }

    @NonNull
    public static ViewModelCourseCheckpointIntervalBinding bind(@NonNull View view) {
        // Only descendants of the root are searched; a null means the layout lacks that ID.
        TextView hourTextView = ViewBindings.findChildViewById(view, ViewIds.hourTextView);
        if (hourTextView == null) return missing(view, ViewIds.hourTextView);
        TextView hourUnitTextView = ViewBindings.findChildViewById(view, ViewIds.hourUnitTextView);
        if (hourUnitTextView == null) return missing(view, ViewIds.hourUnitTextView);
        TextView thirdValueView = ViewBindings.findChildViewById(view, ViewIds.thirdValueView);
        if (thirdValueView == null) return missing(view, ViewIds.thirdValueView);
        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new ViewModelCourseCheckpointIntervalBinding((LinearLayout) view, hourTextView, hourUnitTextView, thirdValueView);
    }

    private static ViewModelCourseCheckpointIntervalBinding missing(View view, int id) {
        // Never returns normally, and the return type only lets bind end with return missing(...).
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
