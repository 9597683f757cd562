/*
 * Binds a LinearLayout-rooted layout with a MaterialButton and two TextViews, either by inflating
 * it or from a root already in the hierarchy. inflate always delegates to bind, which returns a
 * binding only when all three children are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonTextBinding4 implements ViewBinding {
    private final LinearLayout root;

    public final MaterialButton button;

    public final TextView label;

    public final TextView detail;

    private ButtonTextBinding4(LinearLayout root, MaterialButton button, TextView label,
            TextView detail) {
        this.root = root;
        this.button = button;
        this.label = label;
        this.detail = detail;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ButtonTextBinding4 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.buttonText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ButtonTextBinding4 bind(View view) {
        int id;
        // Lookups run button, label, detail. The first null one breaks out with id still set to
        // it, and getResourceName turns that id into the package:type/entry name that goes into
        // the message.
        missingId: {
            id = ViewIds.mainButton;
            MaterialButton button = ViewBindings.findChildViewById(view, id);
            if (button == null) {
                break missingId;
            }

            // The label field is filled from the id secondaryText, which LabelOverlayBinding2 also
            // uses. Callers see the field name, not the id.
            id = ViewIds.secondaryText;
            TextView label = ViewBindings.findChildViewById(view, id);
            if (label == null) {
                break missingId;
            }

            id = ViewIds.detailText;
            TextView detail = ViewBindings.findChildViewById(view, id);
            if (detail == null) {
                break missingId;
            }

            return new ButtonTextBinding4((LinearLayout) view, button, label, detail);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
