/*
 * Binds a linear layout of a label, a value and a unit text framed by top and bottom divider
 * views. bind checks five children in order, top divider through bottom divider, and builds the
 * binding only when all are found; callers supply the root view because there is no inflate. The
 * dividers are kept as plain View references since no cast is applied to them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class DividedTextsBinding implements ViewBinding {
    @NonNull
    public final View dividerBottom;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final TextView labelView;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView unitView;

    @NonNull
    public final TextView valueView;

    private DividedTextsBinding(@NonNull LinearLayout linearLayout, @NonNull View view, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull View view2) {
        this.rootView = linearLayout;
        this.dividerTop = view;
        this.labelView = textView;
        this.valueView = textView2;
        this.unitView = textView3;
        this.dividerBottom = view2;
    }

    @NonNull
    public static DividedTextsBinding bind(@NonNull View view) {
        int id = ViewIds.dividerTop;
        // Divider lookups skip the cast, so any view type with the matching id is accepted.
        View topDivider = ViewBindings.findChildViewById(view, id);
        if (topDivider != null) {
            id = ViewIds.labelView;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = ViewIds.valueView;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView2 != null) {
                    id = ViewIds.unitView;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView3 != null) {
                        id = ViewIds.dividerBottom;
                        View bottomDivider = ViewBindings.findChildViewById(view, id);
                        if (bottomDivider != null) {
                            return new DividedTextsBinding((LinearLayout) view, topDivider, textView, textView2, textView3, bottomDivider);
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; id holds the first missing one, e.g. the unit id
        // if the label and value were found but the unit was not.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
