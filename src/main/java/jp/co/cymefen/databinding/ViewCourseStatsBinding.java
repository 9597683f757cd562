/*
 * Binds a strip of three icon-and-text pairs under a LinearLayout root. bind looks up the pairs in
 * order, icon before text, and throws a NullPointerException naming the first ID it cannot find.
 * When all six are found, the root is cast and stored with them, and getRoot returns it unchanged.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/view_course_stats: the views that its row holder sets.
 */
public final class ViewCourseStatsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * The first, second and third fields form three icon and text pairs; each pair is found by its
     * own IDs, so the layout must declare all six.
     */
    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final ImageView thirdIcon;

    @NonNull
    public final TextView thirdText;

    private ViewCourseStatsBinding(@NonNull LinearLayout rootView, @NonNull ImageView firstIcon, @NonNull TextView firstText, @NonNull ImageView secondIcon, @NonNull TextView secondText, @NonNull ImageView thirdIcon, @NonNull TextView thirdText) {
        this.rootView = rootView;
        this.firstIcon = firstIcon;
        this.firstText = firstText;
        this.secondIcon = secondIcon;
        this.secondText = secondText;
        this.thirdIcon = thirdIcon;
        this.thirdText = thirdText;
    }

    @NonNull
    public static ViewCourseStatsBinding bind(@NonNull View view) {
        // The checks run pair by pair, so a missing firstText is reported even if secondIcon is
        // missing too.
        ImageView firstIcon = ViewBindings.findChildViewById(view, ViewIds.firstIcon);
        if (firstIcon == null) return missing(view, ViewIds.firstIcon);
        TextView firstText = ViewBindings.findChildViewById(view, ViewIds.firstText);
        if (firstText == null) return missing(view, ViewIds.firstText);
        ImageView secondIcon = ViewBindings.findChildViewById(view, ViewIds.secondIcon);
        if (secondIcon == null) return missing(view, ViewIds.secondIcon);
        TextView secondText = ViewBindings.findChildViewById(view, ViewIds.secondText);
        if (secondText == null) return missing(view, ViewIds.secondText);
        ImageView thirdIcon = ViewBindings.findChildViewById(view, ViewIds.thirdIcon);
        if (thirdIcon == null) return missing(view, ViewIds.thirdIcon);
        TextView thirdText = ViewBindings.findChildViewById(view, ViewIds.thirdText);
        if (thirdText == null) return missing(view, ViewIds.thirdText);
        // A root that is not a LinearLayout makes this cast throw ClassCastException after all six
        // lookups succeed.
        return new ViewCourseStatsBinding((LinearLayout) view, firstIcon, firstText, secondIcon, secondText, thirdIcon, thirdText);
    }

    private static ViewCourseStatsBinding missing(View view, int id) {
        // Never returns; the message names the absent ID through getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
