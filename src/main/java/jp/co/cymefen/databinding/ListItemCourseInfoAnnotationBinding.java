/*
 * Binds a FrameLayout root that holds a single required TextView. bind returns a binding exposing
 * that view as text, or throws a NullPointerException carrying the id's resource name when the
 * child is missing.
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
 * View binding of layout/frame_text: the views that its row holder sets.
 */
public final class ListItemCourseInfoAnnotationBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView text;

    private ListItemCourseInfoAnnotationBinding(@NonNull FrameLayout rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @NonNull
    public static ListItemCourseInfoAnnotationBinding bind(@NonNull View view) {
        // A null result means the inflated layout has no view with this id, which is the only
        // failure bind reports by name.
        TextView text = ViewBindings.findChildViewById(view, ViewIds.text);
        if (text == null) return missing(view, ViewIds.text);
        return new ListItemCourseInfoAnnotationBinding((FrameLayout) view, text);
    }

    /**
     * Turns the id into its resource name for the message, so a failure shows which layout entry
     * was absent instead of a bare integer.
     */
    private static ListItemCourseInfoAnnotationBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
