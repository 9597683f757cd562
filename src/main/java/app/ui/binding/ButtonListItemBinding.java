/*
 * Wraps the button list item layout. inflate builds it from its layout resource, and bind resolves
 * the action button, title, description and icon by id in that order. bind returns a holder of
 * typed final references only when all four are present; a missing view stops the chain at once
 * and raises a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import com.google.android.material.button.MaterialButton;

public final class ButtonListItemBinding implements ViewBinding {
    private final LinearLayout root;
    public final MaterialButton actionButton;
    public final TextView titleText;
    public final TextView descriptionText;
    public final ImageView iconImage;

    private ButtonListItemBinding(LinearLayout rootView, MaterialButton actionButton, TextView titleText,
                                  TextView descriptionText, ImageView iconImage) {
        this.root = rootView;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.iconImage = iconImage;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ButtonListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached, then added to parent only when asked, so the value returned is this
        // item's root. Passing attachToParent true with a null parent throws in addView.
        View rootView = inflater.inflate(ResourceIdsPrimary.button_list_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }

    public static ButtonListItemBinding bind(View rootView) {
        int id = ViewIds.actionButtonId;
        MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            id = ViewIds.buttonTitleId;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ViewIds.descriptionId;
                TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
                if (descriptionText != null) {
                    id = ViewIds.buttonIconId;
                    ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                    if (iconImage != null) {
                        // Throws ClassCastException if the layout root is not a LinearLayout, even
                        // though every child was found.
                        return new ButtonListItemBinding((LinearLayout) rootView, actionButton, titleText,
                            descriptionText, iconImage);
                    }
                }
            }
        }
        // Resolves the name from the last id assigned. An id with no resource entry makes
        // getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
