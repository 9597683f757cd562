/*
 * Binds the single text view of a headline description row. bind looks up textView under the given
 * root and throws through missing if it is absent. Otherwise it wraps the root, cast to
 * FrameLayout, together with the text view in a new instance that getRoot later hands back.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_headline_description: the views that its row holder sets.
 */
public final class ListItemHeadlineDescriptionBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView textView;

    private ListItemHeadlineDescriptionBinding(@NonNull FrameLayout rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @NonNull
    public static ListItemHeadlineDescriptionBinding bind(@NonNull View view) {
        TextView textView = ViewBindings.findChildViewById(view, ViewIds.textView);
        if (textView == null) return missing(view, ViewIds.textView);
        // If the root is not a FrameLayout, the cast throws ClassCastException even though
        // textView was found.
        return new ListItemHeadlineDescriptionBinding((FrameLayout) view, textView);
    }

    private static ListItemHeadlineDescriptionBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
