/*
 * Binds a stat row: a LinearLayout root with an icon and a label. inflate creates it from the
 * statRow resource, adds it to parent if asked, and calls bind, which looks up the icon, then the
 * label, and throws naming the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StatRowBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView iconImage;

    public final TextView labelText;

    private StatRowBinding(LinearLayout rootView, ImageView iconImage, TextView labelText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    public static StatRowBinding bind(View rootView) {
        ImageView iconImage;
        TextView labelText;
        // If the icon is missing, id stays ViewIds.statRowIcon; if only the label is missing, it
        // is ViewIds.statRowLabel.
        int id;
        id = ViewIds.statRowIcon;
        iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage != null) {
            id = ViewIds.statRowLabel;
            labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText != null) {
                // The LinearLayout cast runs only after both lookups succeed, so a missing child
                // is reported before a wrong root type.
                return new StatRowBinding((LinearLayout) rootView, iconImage, labelText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * parent may be null only when attachToRoot is false; otherwise addView throws
     * NullPointerException after inflation.
     */
    public static StatRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        android.view.View view = inflater.inflate(ResourceIdsPrimary.statRow, parent, false);

        if (attachToRoot) parent.addView(view);

        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
