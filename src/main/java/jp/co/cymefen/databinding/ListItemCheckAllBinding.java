/*
 * Binds a row whose FrameLayout root holds a title text and a content view. bind finds title
 * first, then content, and throws a NullPointerException that names the first absent id. Only
 * after both are found does it cast the root and build the binding.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/content_relative: the views that its row holder sets.
 */
public final class ListItemCheckAllBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView title;

    /**
     * A plain View, so bind requires no particular class for this id.
     */
    @NonNull
    public final View content;

    private ListItemCheckAllBinding(@NonNull FrameLayout rootView, @NonNull TextView title, @NonNull View content) {
        this.rootView = rootView;
        this.title = title;
        this.content = content;
    }

    @NonNull
    public static ListItemCheckAllBinding bind(@NonNull View view) {
        TextView title = ViewBindings.findChildViewById(view, ViewIds.title);
        if (title == null) return missing(view, ViewIds.title);
        View content = ViewBindings.findChildViewById(view, ViewIds.content);
        if (content == null) return missing(view, ViewIds.content);
        return new ListItemCheckAllBinding((FrameLayout) view, title, content);
    }

    /**
     * Always throws. getResourceName turns the id into the name shown in the message.
     */
    private static ListItemCheckAllBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
