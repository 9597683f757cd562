/*
 * Binds a ConstraintLayout root holding an image and a tip text. The root is exposed twice, once
 * through getRoot and once as the public constraintLayout field. bind is the only factory; it
 * searches for the two children and throws, naming the first id not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ConstraintImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Refers to the same object as rootView, because bind takes it from the root instead of
     * looking it up.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final ImageView levelItemImageView;

    @NonNull
    public final TextView levelItemTipTextView;

    private ConstraintImageBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraintLayout, @NonNull ImageView levelItemImageView,
            @NonNull TextView levelItemTipTextView) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.levelItemImageView = levelItemImageView;
        this.levelItemTipTextView = levelItemTipTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConstraintImageBinding bind(@NonNull View rootView) {
        // When a child is missing, id still holds the id that was not found.
        int id;
        missingId: {
            // The root is cast rather than searched for, since findChildViewById looks only below
            // the root. A root that is not a ConstraintLayout throws ClassCastException here,
            // before any lookup.
            ConstraintLayout _OuterLevelRelative = (ConstraintLayout) rootView;

            id = ViewIds.levelItemImageView;
            ImageView _Image = ViewBindings.findChildViewById(rootView, id);
            if (_Image == null) {
                break missingId;
            }

            id = ViewIds.levelItemTipTextView;
            TextView _Text = ViewBindings.findChildViewById(rootView, id);
            if (_Text == null) {
                break missingId;
            }

            // The root is passed twice and fills both rootView and constraintLayout.
            return new ConstraintImageBinding((ConstraintLayout) rootView, _OuterLevelRelative,
                    _Image, _Text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
