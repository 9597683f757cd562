/*
 * Binds a row whose LinearLayout root holds a MaterialButton, an ImageView and a TextView, all
 * found by ID. bind looks up the three children in a fixed order and fails on the first one that
 * is absent; otherwise it builds the binding. The root is cast rather than looked up, so the same
 * object fills both rootView and linearButtonLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ViewIds;

public final class MaterialButtonRowBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView iconImage;

    public final MaterialButton iconButtonState;

    public final TextView iconText;

    public final LinearLayout linearButtonLayout;

    private MaterialButtonRowBinding(LinearLayout rootView, MaterialButton buttonRow, ImageView
            imageButtonView, LinearLayout linearButtonLayout, TextView innerText) {
        this.rootView = rootView;
        this.iconButtonState = buttonRow;
        this.iconImage = imageButtonView;
        this.linearButtonLayout = linearButtonLayout;
        this.iconText = innerText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MaterialButtonRowBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out with its ID still in id.
        missingId: {
            id = ViewIds.iconButtonState; MaterialButton buttonRow = ViewBindings.findChildViewById(rootView, id);
            if (buttonRow == null) { break missingId; }

            id = ViewIds.iconImage; ImageView imageButtonView = ViewBindings.findChildViewById(rootView, id);
            if (imageButtonView == null) { break missingId; }

            // The root itself serves as linearButtonLayout. A root that is not a LinearLayout
            // throws ClassCastException here, after the first two lookups have already succeeded.
            LinearLayout linearButtonLayout = (LinearLayout) rootView;

            // The iconText field is filled from ViewIds.iconButtonText, not from an ID named
            // iconText.
            id = ViewIds.iconButtonText; TextView innerText = ViewBindings.findChildViewById(rootView, id);
            if (innerText == null) { break missingId; }

            return new MaterialButtonRowBinding(linearButtonLayout, buttonRow, imageButtonView,
                    linearButtonLayout, innerText);
        }
        // getResourceName turns the numeric ID of the failed lookup into its package:type/name
        // form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
