/*
 * Binds a ConstraintLayout-rooted layout to its ImageView icon and AppCompatTextView label, each
 * found once by ID. bind returns the binding or throws, naming the missing child.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ImageTextBinding3 implements ViewBinding {
    private final ConstraintLayout root;
    public final ImageView icon;
    public final AppCompatTextView label;

    private ImageTextBinding3(
            ConstraintLayout root,
            ImageView icon,
            AppCompatTextView label
    ) {
        this.root = root;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ImageTextBinding3 bind(View view) {
        int viewId = ViewIds.imageTextIconId;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, viewId);
        if (icon != null) {
            viewId = ViewIds.imageTextLabelId;
            // The cast requires the label to be an AppCompatTextView or a subclass of it. A view
            // of any other class under this ID throws ClassCastException here.
            AppCompatTextView label = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
            if (label != null) {
                // The view passed to bind must itself be a ConstraintLayout, as the return type of
                // getRoot requires.
                return new ImageTextBinding3(
                        (ConstraintLayout) view,
                        icon,
                        label
                );
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(viewId)));
    }
}
