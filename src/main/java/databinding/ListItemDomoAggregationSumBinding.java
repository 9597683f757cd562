/*
 * Binds a FrameLayout-rooted aggregation row that exposes one TextView, label. bind finds it by
 * id, throws a NullPointerException naming the resource if it is absent, and otherwise builds a
 * holder whose root and label stay fixed for its lifetime.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/domo_aggregation_sum_layout: the views that its row holder sets.
 */
public final class ListItemDomoAggregationSumBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView label;

    private ListItemDomoAggregationSumBinding(@NonNull FrameLayout rootView, @NonNull TextView label) {
        this.rootView = rootView;
        this.label = label;
    }

    @NonNull
    public static ListItemDomoAggregationSumBinding bind(@NonNull View view) {
        TextView label = ViewBindings.findChildViewById(view, ViewIds.label);
        if (label == null) return missing(view, ViewIds.label);
        // The cast to FrameLayout happens only after the label lookup, so a layout missing the
        // label fails with the named NullPointerException before any ClassCastException can occur.
        return new ListItemDomoAggregationSumBinding((FrameLayout) view, label);
    }

    private static ListItemDomoAggregationSumBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
