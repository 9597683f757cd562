/*
 * Binds a linear layout containing a title text and a material button. inflate builds the layout
 * detached, adds it to the parent when asked, and passes the root to bind. bind looks up the text
 * first and the button second, and throws at the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class TextButtonBinding implements ViewBinding {
    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    private TextButtonBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull MaterialButton materialButton) {
        this.rootView = linearLayout;
        this.titleText = textView;
        this.actionButton = materialButton;
    }

    @NonNull
    public static TextButtonBinding bind(@NonNull View view) {
        // If both children are missing, only the title id is named, since the button is never
        // looked up.
        int id = ViewIds.titleLabel;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = ViewIds.textActionButton;
            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (materialButton != null) {
                return new TextButtonBinding((LinearLayout) view, textView, materialButton);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static TextButtonBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so bind gets the inflated linear layout, not the parent;
        // attachToParent true needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(ResourceIdsPrimary.textButtonLayout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
