/*
 * Binds the detail info layout: bind takes an already inflated view, looks up six children by id
 * and passes them, with the root cast to LinearLayout, to the private constructor. Lookups run in
 * the order separator, label, value, note, name, icon, and the first null ends the chain with a
 * NullPointerException naming that id. Only bind is offered, so the caller supplies a view already
 * inflated from the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailInfoBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Typed as plain View, so whatever view type sits under detailInfoSeparator is accepted
     * without a cast failure.
     */
    public final View separatorView;

    public final TextView labelText;

    public final ImageView iconImage;

    public final TextView noteText;

    public final TextView nameText;

    public final TextView valueText;

    /**
     * Parameters follow the lookup order in bind, not the order the fields are declared.
     */
    private DetailInfoBinding(LinearLayout rootView, View separatorView, TextView labelText,
                               TextView valueText, TextView noteText, TextView nameText,
                               ImageView iconImage) {
        this.rootView = rootView;
        this.separatorView = separatorView;
        this.labelText = labelText;
        this.valueText = valueText;
        this.noteText = noteText;
        this.nameText = nameText;
        this.iconImage = iconImage;
    }

    public static DetailInfoBinding bind(View rootView) {
        View separatorView;
        TextView labelText, valueText, noteText, nameText;
        ImageView iconImage;
        // Tracks the id being looked up so the exception at the end can report the first view not
        // found.
        int id;
        id = ViewIds.detailInfoSeparator;
        separatorView = ViewBindings.findChildViewById(rootView, id);
        if (separatorView != null) {
            id = ViewIds.detailInfoLabel;
            labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText != null) {
                id = ViewIds.detailInfoValue;
                valueText = ViewBindings.findChildViewById(rootView, id);
                if (valueText != null) {
                    id = ViewIds.detailInfoNote;
                    noteText = ViewBindings.findChildViewById(rootView, id);
                    if (noteText != null) {
                        id = ViewIds.detailInfoName;
                        nameText = ViewBindings.findChildViewById(rootView, id);
                        if (nameText != null) {
                            id = ViewIds.detailInfoIcon;
                            iconImage = ViewBindings.findChildViewById(rootView, id);
                            if (iconImage != null) {
                                // Reached only when all six lookups succeeded; the LinearLayout
                                // cast of the root happens only here, after the lookups.
                                return new DetailInfoBinding((LinearLayout) rootView, separatorView, labelText, valueText, noteText, nameText, iconImage);
                            }
                        }
                    }
                }
            }
        }
        // For example, if the separator and label are found but the value view is not, id equals
        // ViewIds.detailInfoValue when this line runs.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
