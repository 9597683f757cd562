/*
 * Holds typed references to a panel laid out in a ConstraintLayout with three buttons, a title and
 * a caption. Callers either inflate the layout resource through inflate, which then calls bind, or
 * pass an already inflated view to bind directly. bind looks up each child by ID under the given
 * root and builds the object only once all five are found. The fields are final, so the references
 * stay fixed for the life of the binding.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class ButtonPanelBinding2 implements ViewBinding {
    @NonNull
    public final MaterialButton firstButton;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final MaterialButton secondButton;

    @NonNull
    public final MaterialButton thirdButton;

    @NonNull
    public final TextView caption;

    @NonNull
    public final TextView title;

    private ButtonPanelBinding2(@NonNull ConstraintLayout rootLayout, @NonNull MaterialButton firstButton, @NonNull TextView title, @NonNull MaterialButton secondButton, @NonNull MaterialButton thirdButton, @NonNull TextView caption) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.title = title;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.caption = caption;
    }

    @NonNull
    public static ButtonPanelBinding2 bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup fails it still holds that view's
        // ID. For example, if the first button and the title resolve but the second button does
        // not, the message names panelSecondButton. The root is cast to ConstraintLayout only at
        // the end, so a root of another type throws ClassCastException instead of this exception.
        int id = ViewIds.panelFirstButton;
        MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (firstButton != null) {
            id = ViewIds.panelTitleText;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = ViewIds.panelSecondButton;
                MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                if (secondButton != null) {
                    id = ViewIds.panelThirdButton;
                    MaterialButton thirdButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                    if (thirdButton != null) {
                        id = ViewIds.panelCaptionText;
                        TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (caption != null) {
                            return new ButtonPanelBinding2((ConstraintLayout) rootView, firstButton, title, secondButton, thirdButton, caption);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ButtonPanelBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach: a non-null parent only supplies layout params,
        // and addView below does the attaching, so parent must be non-null whenever attachToParent
        // is true.
        View view = inflater.inflate(ResourceIdsPrimary.buttonPanel, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
