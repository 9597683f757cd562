/*
 * Binds a ConstraintLayout root and the ReadMoreTextView found beneath it. The content field and
 * rootView end up as the same object, so both expose the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymefen.view.customview.ReadMoreTextView;

public final class ReadMoreBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout content;
    public final ReadMoreTextView description;

    private ReadMoreBinding(ConstraintLayout rootView, ConstraintLayout content,
                            ReadMoreTextView description) {
        this.rootView = rootView;
        this.content = content;
        this.description = description;
    }

    public static ReadMoreBinding bind(View rootView) {
        // The cast runs before the description lookup, so a root that is not a ConstraintLayout
        // throws ClassCastException here before the description is searched for.
        ConstraintLayout content = (ConstraintLayout) rootView;
        int id = app.res.ViewIds.readMoreDescription;
        ReadMoreTextView description = ViewBindings.findChildViewById(rootView, id);
        if (description == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ReadMoreBinding((ConstraintLayout) rootView, content, description);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
