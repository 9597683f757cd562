/*
 * Wraps an already inflated ConstraintLayout and resolves three text views and an image by id into
 * final fields, so callers reach them without repeated lookups. bind is the only factory: it
 * checks each id in turn and throws on the first one absent, and getRoot hands back the wrapped
 * layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintTextBinding implements ViewBinding {
    public final ImageView arrowImage;

    /**
     * Not looked up by id: bind passes the root for both this field and rootLayout, so the two
     * refer to one object.
     */
    public final ConstraintLayout contentLayout;

    public final TextView labelText;

    public final TextView noteText;

    private final ConstraintLayout rootLayout;

    public final TextView valueText;

    private ConstraintTextBinding(ConstraintLayout rootLayout, TextView labelText,
            ConstraintLayout contentLayout, TextView valueText, TextView noteText,
            ImageView arrowImage) {
        this.rootLayout = rootLayout;
        this.labelText = labelText;
        this.contentLayout = contentLayout;
        this.valueText = valueText;
        this.noteText = noteText;
        this.arrowImage = arrowImage;
    }

    /**
     * view must be a ConstraintLayout; the cast comes only after the label lookup succeeds, so a
     * wrong root type gives ClassCastException rather than the missing-view error.
     */
    public static ConstraintTextBinding bind(View view) {
        int id = ViewIds.constraint_label;
        TextView labelText = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelText != null) {
            ConstraintLayout rootLayout = (ConstraintLayout) view;
            id = ViewIds.constraint_value;
            TextView valueText = (TextView) ViewBindings.findChildViewById(view, id);
            if (valueText != null) {
                id = ViewIds.constraint_note;
                TextView noteText = (TextView) ViewBindings.findChildViewById(view, id);
                if (noteText != null) {
                    id = ViewIds.icon;
                    ImageView arrowImage = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (arrowImage != null) {
                        return new ConstraintTextBinding(rootLayout, labelText, rootLayout, valueText, noteText,
                                arrowImage);
                    }
                }
            }
        }
        // id still holds the last id tried, so the message names the first view not found; e.g.
        // label and value present but no note names constraint_note.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
