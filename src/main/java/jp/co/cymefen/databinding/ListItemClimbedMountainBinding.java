/*
 * Binds a row whose FrameLayout root holds a divider, a background layout, a footer layout, a
 * footer text, and two labels named labelOne and labelThree. bind looks up the six ids in the
 * order divider, backgroundLayout, footerText, labelThree, labelOne, footerLayout. Each null
 * result goes straight to missing, which throws a NullPointerException carrying the resource name.
 * Only when all six exist does bind cast the root and call the private constructor.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/detail_panel: the views that its row holder sets.
 */
public final class ListItemClimbedMountainBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * divider, backgroundLayout and footerLayout are typed as plain View, so bind places no class
     * requirement on those ids.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final View backgroundLayout;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final View footerLayout;

    /**
     * Several parameters share a type, so a swapped argument would still compile. bind passes them
     * in exactly this declared order.
     */
    private ListItemClimbedMountainBinding(@NonNull FrameLayout rootView, @NonNull View divider, @NonNull View backgroundLayout, @NonNull TextView footerText, @NonNull TextView labelThree, @NonNull TextView labelOne, @NonNull View footerLayout) {
        this.rootView = rootView;
        this.divider = divider;
        this.backgroundLayout = backgroundLayout;
        this.footerText = footerText;
        this.labelThree = labelThree;
        this.labelOne = labelOne;
        this.footerLayout = footerLayout;
    }

    @NonNull
    public static ListItemClimbedMountainBinding bind(@NonNull View view) {
        View divider = ViewBindings.findChildViewById(view, ViewIds.divider);
        if (divider == null) return missing(view, ViewIds.divider);
        View backgroundLayout = ViewBindings.findChildViewById(view, ViewIds.backgroundLayout);
        if (backgroundLayout == null) return missing(view, ViewIds.backgroundLayout);
        TextView footerText = ViewBindings.findChildViewById(view, ViewIds.footerText);
        if (footerText == null) return missing(view, ViewIds.footerText);
        TextView labelThree = ViewBindings.findChildViewById(view, ViewIds.labelThree);
        if (labelThree == null) return missing(view, ViewIds.labelThree);
        TextView labelOne = ViewBindings.findChildViewById(view, ViewIds.labelOne);
        if (labelOne == null) return missing(view, ViewIds.labelOne);
        View footerLayout = ViewBindings.findChildViewById(view, ViewIds.footerLayout);
        if (footerLayout == null) return missing(view, ViewIds.footerLayout);
        return new ListItemClimbedMountainBinding((FrameLayout) view, divider, backgroundLayout, footerText, labelThree, labelOne, footerLayout);
    }

    /**
     * Always throws. The result type only lets bind use it in a return statement.
     */
    private static ListItemClimbedMountainBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
