/*
 * Binds a frame layout with two child views that are looked up by id and kept as plain View
 * references, with no narrower cast. inflate builds the layout and hands it to bind, which throws
 * naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class TwoViewsBinding implements ViewBinding {

    @NonNull
    public final View firstView;

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View secondView;

    private TwoViewsBinding(@NonNull FrameLayout frameLayout, @NonNull View view, @NonNull View view2) {
        this.rootView = frameLayout;
        this.firstView = view;
        this.secondView = view2;
    }

    @NonNull
    public static TwoViewsBinding bind(@NonNull View view) {
        int id = ViewIds.firstView;
        // Any view type with this id is accepted because the result is not cast.
        View firstChild = ViewBindings.findChildViewById(view, id);
        if (firstChild != null) {
            id = ViewIds.secondView;
            View secondChild = ViewBindings.findChildViewById(view, id);
            if (secondChild != null) {
                return new TwoViewsBinding((FrameLayout) view, firstChild, secondChild);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static TwoViewsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false returns the frame layout itself to bind; adding it to viewGroup when
        // attachToParent is true needs a non-null parent.
        View inflate = layoutInflater.inflate(ResourceIdsPrimary.twoViewsLayout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
