/*
 * Binds a layout rooted at a LinearLayout to its MaterialButton and TextView children, which are
 * found once by ID and kept in final fields. The constructor is private, so the static bind method
 * is the only way to build one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ViewIds;

public final class ButtonTextBinding2 implements ViewBinding {
    private final LinearLayout root;
    public final MaterialButton button;
    public final TextView label;

    private ButtonTextBinding2(
            LinearLayout root,
            MaterialButton button,
            TextView label
    ) {
        this.root = root;
        this.button = button;
        this.label = label;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ButtonTextBinding2 bind(View view) {
        // viewId is set before each lookup, so when only the label is missing the exception names
        // the label's ID rather than the button's.
        int viewId = ViewIds.buttonTextButtonId;
        MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(view, viewId);
        if (button != null) {
            viewId = ViewIds.buttonTextLabelId;
            TextView label = (TextView) ViewBindings.findChildViewById(view, viewId);
            if (label != null) {
                return new ButtonTextBinding2(
                        (LinearLayout) view,
                        button,
                        label
                );
            }
        }

        // Reached only when a lookup returned null. A child of the wrong type fails earlier, with
        // a ClassCastException at its cast.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(viewId)));
    }
}
