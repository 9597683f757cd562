/*
 * Binds a LinearLayout-rooted row holding one MaterialButton and one TextView, either by inflating
 * the row layout or from an existing root. bind fails with a NullPointerException naming the first
 * child id it cannot find.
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

public final class ButtonRowBinding implements ViewBinding {
    private final LinearLayout root;

    public final MaterialButton button;

    public final TextView label;

    private ButtonRowBinding(LinearLayout root, MaterialButton button, TextView label) {
        this.root = root;
        this.button = button;
        this.label = label;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The parent, when given, supplies layout params for the root. Attaching is done by addView
     * afterwards, so passing true with a null parent throws.
     */
    public static ButtonRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.buttonRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ButtonRowBinding bind(View view) {
        int id;
        // The button is looked up before the label, so a row lacking both reports the button's id:
        // the message ends in the resource name of rowButton.
        missingId: {
            id = ViewIds.rowButton;
            MaterialButton button = ViewBindings.findChildViewById(view, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.rowLabelText;
            TextView label = ViewBindings.findChildViewById(view, id);
            if (label == null) {
                break missingId;
            }

            return new ButtonRowBinding((LinearLayout) view, button, label);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
