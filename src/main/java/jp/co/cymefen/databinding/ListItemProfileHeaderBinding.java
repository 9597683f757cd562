package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_profile_header: the views that its row holder sets.
 */
public final class ListItemProfileHeaderBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView bodyText;

    private ListItemProfileHeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView bodyText) {
        this.rootView = rootView;
        this.bodyText = bodyText;
    }

    @NonNull
    public static ListItemProfileHeaderBinding bind(@NonNull View view) {
        TextView bodyText = ViewBindings.findChildViewById(view, ViewIds.bodyText);
        if (bodyText == null) return missing(view, ViewIds.bodyText);
        return new ListItemProfileHeaderBinding((FrameLayout) view, bodyText);
    }

    private static ListItemProfileHeaderBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
