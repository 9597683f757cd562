/*
 * Binds a layout rooted in a LinearLayout to its five text views. bind looks each child up by its
 * id from ViewIds in field order and stops at the first one not found, throwing a
 * NullPointerException that names that id's resource. When all five are found, it casts the given
 * view to LinearLayout and keeps it as the root. The private constructor and final fields mean a
 * binding can only come from bind, and it never changes afterwards.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/view_course_summary_content: the views that its row holder sets.
 */
public final class ViewCourseSummaryContentBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView distanceValueText;

    @NonNull
    public final TextView distanceUnitText;

    @NonNull
    public final TextView firstValueText;

    @NonNull
    public final TextView secondValueText;

    private ViewCourseSummaryContentBinding(@NonNull LinearLayout rootView, @NonNull TextView durationText, @NonNull TextView distanceValueText, @NonNull TextView distanceUnitText, @NonNull TextView firstValueText, @NonNull TextView secondValueText) {
        this.rootView = rootView;
        this.durationText = durationText;
        this.distanceValueText = distanceValueText;
        this.distanceUnitText = distanceUnitText;
        this.firstValueText = firstValueText;
        this.secondValueText = secondValueText;
    }

    @NonNull
    public static ViewCourseSummaryContentBinding bind(@NonNull View view) {
        // Because the lookups run in field order, the first missing id decides the error message.
        // For example, if durationText is present but distanceValueText is absent, the message
        // names distanceValueText's resource.
        TextView durationText = ViewBindings.findChildViewById(view, ViewIds.durationText);
        if (durationText == null) return missing(view, ViewIds.durationText);
        TextView distanceValueText = ViewBindings.findChildViewById(view, ViewIds.distanceValueText);
        if (distanceValueText == null) return missing(view, ViewIds.distanceValueText);
        TextView distanceUnitText = ViewBindings.findChildViewById(view, ViewIds.distanceUnitText);
        if (distanceUnitText == null) return missing(view, ViewIds.distanceUnitText);
        TextView firstValueText = ViewBindings.findChildViewById(view, ViewIds.firstValueText);
        if (firstValueText == null) return missing(view, ViewIds.firstValueText);
        TextView secondValueText = ViewBindings.findChildViewById(view, ViewIds.secondValueText);
        if (secondValueText == null) return missing(view, ViewIds.secondValueText);
        // The cast is reached only after every child was found. A root that is not a LinearLayout
        // then fails with ClassCastException rather than with the missing-view message.
        return new ViewCourseSummaryContentBinding((LinearLayout) view, durationText, distanceValueText, distanceUnitText, firstValueText, secondValueText);
    }

    /**
     * This never returns normally. Its return type matches bind, so bind can write "return
     * missing(...)" and every path ends there.
     */
    private static ViewCourseSummaryContentBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // This is the same view that was passed to bind.
        return rootView;
    }
}
