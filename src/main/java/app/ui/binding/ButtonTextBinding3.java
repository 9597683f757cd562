/*
 * Wraps a linear layout that must contain a material button and a text view, which bind finds by
 * id and stores in public final fields. There is no inflate here, so callers pass an already built
 * view to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ViewIds;

public final class ButtonTextBinding3 implements ViewBinding {
    @NonNull
    public final MaterialButton button;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textView;

    private ButtonTextBinding3(@NonNull LinearLayout linearLayout, @NonNull MaterialButton materialButton, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.button = materialButton;
        this.textView = textView;
    }

    @NonNull
    public static ButtonTextBinding3 bind(@NonNull View view) {
        // Lookups run button first, then text; the first null stops the chain, and id still names
        // that view for the exception message.
        int id = ViewIds.primaryButton;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (materialButton != null) {
            id = ViewIds.bodyText;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                // The LinearLayout cast happens only once both children exist, so a missing child
                // is reported before a wrong root type.
                return new ButtonTextBinding3((LinearLayout) view, materialButton, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
