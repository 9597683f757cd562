/*
 * Binds a LinearLayout-rooted layout holding a button and a title; bind finds both by id in order
 * and throws naming the first one absent. There is no inflate method here, so the caller supplies
 * an already inflated root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonTextBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final MaterialButton button;

    public final TextView title;

    private ButtonTextBinding(LinearLayout rootView, MaterialButton button,
                              TextView title) {
        this.rootView = rootView;
        this.button = button;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ButtonTextBinding bind(View rootView) {
        // Each lookup stores its id first, so a missing view is reported by name.
        int id;
        missingId: {
            id = ViewIds.button_text_button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.button_text_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The button is checked before the title, so when both are absent the message names
            // button_text_button; the LinearLayout cast runs only after both lookups succeed.
            return new ButtonTextBinding((LinearLayout) rootView, button, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
