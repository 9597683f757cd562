/*
 * Binds a sub-headline layout that has a single text view. There is no inflate method, so callers
 * pass bind a root they have already inflated.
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
 * View binding of layout/k4: a list's category sub-headline, which CategorySubHeadlineViewHolder fills.
 */
public final class CategorySubHeadlineBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView textView;

    private CategorySubHeadlineBinding(@NonNull FrameLayout rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @NonNull
    public static CategorySubHeadlineBinding bind(@NonNull View view) {
        // The text view is searched among the root's children. If it is absent, the
        // NullPointerException carries its resource name. The root must be a FrameLayout for the
        // cast below.
        TextView textView = ViewBindings.findChildViewById(view, ViewIds.textView);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ViewIds.textView)));
        }
        return new CategorySubHeadlineBinding((FrameLayout) view, textView);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
