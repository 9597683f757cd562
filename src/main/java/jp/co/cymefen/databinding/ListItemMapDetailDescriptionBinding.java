/*
 * Binds a map detail description row with a LinearLayout root, exposing two nested LinearLayouts,
 * a caution view, a read-more text view and two plain text views. bind resolves the six ids once,
 * in declaration order. A new field needs its lookup, constructor parameter and assignment added
 * together, since a final field left unassigned does not compile. Any absent id ends bind with
 * NullPointerException before the root is cast.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.MountainCautionView;
import jp.co.cymefen.view.customview.ReadMoreTextView;

/**
 * View binding of layout/list_item_map_detail_description: the views that its row holder sets.
 */
public final class ListItemMapDetailDescriptionBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as LinearLayout, so code can add or hide children of this block without a cast.
     */
    @NonNull
    public final LinearLayout deprecatedLayout;

    @NonNull
    public final MountainCautionView viewCaution;

    /**
     * The lookup only checks that a view of this class exists under the id; it does not set or
     * inspect the view's state.
     */
    @NonNull
    public final ReadMoreTextView textReadMore;

    @NonNull
    public final LinearLayout layoutFooter;

    @NonNull
    public final TextView textSecond;

    @NonNull
    public final TextView updateDateTextView;

    private ListItemMapDetailDescriptionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout deprecatedLayout, @NonNull MountainCautionView viewCaution, @NonNull ReadMoreTextView textReadMore, @NonNull LinearLayout layoutFooter, @NonNull TextView textSecond, @NonNull TextView updateDateTextView) {
        this.rootView = rootView;
        this.deprecatedLayout = deprecatedLayout;
        this.viewCaution = viewCaution;
        this.textReadMore = textReadMore;
        this.layoutFooter = layoutFooter;
        this.textSecond = textSecond;
        this.updateDateTextView = updateDateTextView;
    }

    @NonNull
    public static ListItemMapDetailDescriptionBinding bind(@NonNull View view) {
        // deprecatedLayout's lookup runs first, so its absence is reported before any other; a
        // tree missing both it and textSecond names only deprecatedLayout.
        LinearLayout deprecatedLayout = ViewBindings.findChildViewById(view, ViewIds.deprecatedLayout);
        if (deprecatedLayout == null) return missing(view, ViewIds.deprecatedLayout);
        MountainCautionView viewCaution = ViewBindings.findChildViewById(view, ViewIds.viewCaution);
        if (viewCaution == null) return missing(view, ViewIds.viewCaution);
        ReadMoreTextView textReadMore = ViewBindings.findChildViewById(view, ViewIds.textReadMore);
        if (textReadMore == null) return missing(view, ViewIds.textReadMore);
        LinearLayout layoutFooter = ViewBindings.findChildViewById(view, ViewIds.layoutFooter);
        if (layoutFooter == null) return missing(view, ViewIds.layoutFooter);
        TextView textSecond = ViewBindings.findChildViewById(view, ViewIds.textSecond);
        if (textSecond == null) return missing(view, ViewIds.textSecond);
        TextView updateDateTextView = ViewBindings.findChildViewById(view, ViewIds.updateDateTextView);
        if (updateDateTextView == null) return missing(view, ViewIds.updateDateTextView);
        // If the root were a FrameLayout, every lookup above could succeed and this cast would
        // still throw ClassCastException.
        return new ListItemMapDetailDescriptionBinding((LinearLayout) view, deprecatedLayout, viewCaution, textReadMore, layoutFooter, textSecond, updateDateTextView);
    }

    private static ListItemMapDetailDescriptionBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
