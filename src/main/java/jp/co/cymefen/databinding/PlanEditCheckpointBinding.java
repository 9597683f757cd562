/*
 * Binds the plan editor's checkpoint callout and can also inflate it. inflate builds the layout
 * without attaching it, optionally adds it to the parent itself, and then runs bind on the
 * inflated root. bind looks up fifteen children in a fixed order and throws through missing at the
 * first ID it cannot find. It then casts the root to LinearLayout and passes everything to the
 * private constructor. The bound fields are final and non-null for the life of the binding, and
 * getRoot returns the same LinearLayout.
 */
package jp.co.cymefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import res.LayoutIds;

/**
 * View binding of layout/plan_edit_checkpoint: the plan editor's checkpoint callout (its name and
 * image, the time and distance from the previous point, the error line and the add button).
 */
public final class PlanEditCheckpointBinding implements ViewBinding {

    /**
     * Private; callers reach it only through getRoot, typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView imageView;

    /**
     * These four layout fields are typed as plain View, so the layout may use any view class for
     * them as long as the IDs exist.
     */
    @NonNull
    public final View infoLayout;

    @NonNull
    public final View distanceLayout;

    @NonNull
    public final View normalLayout;

    @NonNull
    public final View errorLayout;

    @NonNull
    public final Button addPointButton;

    /**
     * The hour and minute values each have a separate format view beside them, so a time fills
     * four text views.
     */
    @NonNull
    public final TextView fromPreviousHourTextView;

    @NonNull
    public final TextView fromPreviousHourFormatTextView;

    @NonNull
    public final TextView fromPreviousMinuteTextView;

    @NonNull
    public final TextView fromPreviousMinuteFormatTextView;

    @NonNull
    public final TextView distanceText;

    @NonNull
    public final TextView distanceUnitText;

    @NonNull
    public final TextView upText;

    @NonNull
    public final TextView downText;

    private PlanEditCheckpointBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText, @NonNull ImageView imageView, @NonNull View infoLayout, @NonNull View distanceLayout, @NonNull View normalLayout, @NonNull View errorLayout, @NonNull Button addPointButton, @NonNull TextView fromPreviousHourTextView, @NonNull TextView fromPreviousHourFormatTextView, @NonNull TextView fromPreviousMinuteTextView, @NonNull TextView fromPreviousMinuteFormatTextView, @NonNull TextView distanceText, @NonNull TextView distanceUnitText, @NonNull TextView upText, @NonNull TextView downText) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.imageView = imageView;
        this.infoLayout = infoLayout;
        this.distanceLayout = distanceLayout;
        this.normalLayout = normalLayout;
        this.errorLayout = errorLayout;
        this.addPointButton = addPointButton;
        this.fromPreviousHourTextView = fromPreviousHourTextView;
        this.fromPreviousHourFormatTextView = fromPreviousHourFormatTextView;
        this.fromPreviousMinuteTextView = fromPreviousMinuteTextView;
        this.fromPreviousMinuteFormatTextView = fromPreviousMinuteFormatTextView;
        this.distanceText = distanceText;
        this.distanceUnitText = distanceUnitText;
        this.upText = upText;
        this.downText = downText;
    }

    /**
     * Both inflate and bind end in the same lookups, so a layout edit that drops an ID breaks both
     * paths with the same NullPointerException.
     */
    @NonNull
    public static PlanEditCheckpointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes inflate return the layout's own root rather
        // than the parent. The parent is still passed so the root gets layout params that fit it.
        View root = inflater.inflate(LayoutIds.plan_edit_checkpoint, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the inflated root, so getRoot on the result is that root and not the
        // parent it may have been added to.
        return bind(root);
    }

    @NonNull
    public static PlanEditCheckpointBinding bind(@NonNull View view) {

        // Every lookup searches only the root's descendants. The sequence stops at the first
        // absent ID, so later absent IDs go unreported until that one is restored.
        TextView nameText = ViewBindings.findChildViewById(view, ViewIds.nameText);
        if (nameText == null) return missing(view, ViewIds.nameText);

        ImageView imageView = ViewBindings.findChildViewById(view, ViewIds.imageView);
        if (imageView == null) return missing(view, ViewIds.imageView);

        View infoLayout = ViewBindings.findChildViewById(view, ViewIds.infoLayout);
        if (infoLayout == null) return missing(view, ViewIds.infoLayout);

        View distanceLayout = ViewBindings.findChildViewById(view, ViewIds.distanceLayout);
        if (distanceLayout == null) return missing(view, ViewIds.distanceLayout);

        View normalLayout = ViewBindings.findChildViewById(view, ViewIds.normalLayout);
        if (normalLayout == null) return missing(view, ViewIds.normalLayout);

        View errorLayout = ViewBindings.findChildViewById(view, ViewIds.errorLayout);
        if (errorLayout == null) return missing(view, ViewIds.errorLayout);

        // A view with this ID that is not a Button fails the generic assignment with
        // ClassCastException rather than reaching the null check.
        Button addPointButton = ViewBindings.findChildViewById(view, ViewIds.addPointButton);
        if (addPointButton == null) return missing(view, ViewIds.addPointButton);

        TextView fromPreviousHourTextView = ViewBindings.findChildViewById(view, ViewIds.fromPreviousHourTextView);
        if (fromPreviousHourTextView == null) return missing(view, ViewIds.fromPreviousHourTextView);

        TextView fromPreviousHourFormatTextView = ViewBindings.findChildViewById(view, ViewIds.fromPreviousHourFormatTextView);
        if (fromPreviousHourFormatTextView == null) return missing(view, ViewIds.fromPreviousHourFormatTextView);

        TextView fromPreviousMinuteTextView = ViewBindings.findChildViewById(view, ViewIds.fromPreviousMinuteTextView);
        if (fromPreviousMinuteTextView == null) return missing(view, ViewIds.fromPreviousMinuteTextView);

        TextView fromPreviousMinuteFormatTextView = ViewBindings.findChildViewById(view, ViewIds.fromPreviousMinuteFormatTextView);
        if (fromPreviousMinuteFormatTextView == null) return missing(view, ViewIds.fromPreviousMinuteFormatTextView);

        TextView distanceText = ViewBindings.findChildViewById(view, ViewIds.distanceText);
        if (distanceText == null) return missing(view, ViewIds.distanceText);

        TextView distanceUnitText = ViewBindings.findChildViewById(view, ViewIds.distanceUnitText);
        if (distanceUnitText == null) return missing(view, ViewIds.distanceUnitText);

        TextView upText = ViewBindings.findChildViewById(view, ViewIds.upText);
        if (upText == null) return missing(view, ViewIds.upText);

        TextView downText = ViewBindings.findChildViewById(view, ViewIds.downText);
        if (downText == null) return missing(view, ViewIds.downText);

        // The cast needs the layout's root element to be a LinearLayout; any other class throws
        // ClassCastException.
        return new PlanEditCheckpointBinding((LinearLayout) view, nameText, imageView, infoLayout, distanceLayout, normalLayout, errorLayout, addPointButton, fromPreviousHourTextView, fromPreviousHourFormatTextView, fromPreviousMinuteTextView, fromPreviousMinuteFormatTextView, distanceText, distanceUnitText, upText, downText);
    }


    /**
     * Always throws, with the ID's resource name from getResourceName in the message; bind's
     * return exists only for the compiler.
     */
    private static PlanEditCheckpointBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
