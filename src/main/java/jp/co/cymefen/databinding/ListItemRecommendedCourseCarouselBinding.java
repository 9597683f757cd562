/*
 * Binds a FrameLayout row that carries a nested FrameLayout and a RecyclerView. bind finds the
 * nested layout first and the list second, throwing through missing at the first id with no view.
 * It then casts the root. The three references are final and fixed for the binding's life.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_recommended_course_carousel: the views that its row holder sets.
 */
public final class ListItemRecommendedCourseCarouselBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * A second FrameLayout, separate from the root; since both share a type, callers tell them
     * apart by field, not by class.
     */
    @NonNull
    public final FrameLayout sizingLayout;

    @NonNull
    public final RecyclerView recyclerView;

    private ListItemRecommendedCourseCarouselBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout sizingLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.sizingLayout = sizingLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ListItemRecommendedCourseCarouselBinding bind(@NonNull View view) {
        FrameLayout sizingLayout = ViewBindings.findChildViewById(view, ViewIds.sizingLayout);
        if (sizingLayout == null) return missing(view, ViewIds.sizingLayout);
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, ViewIds.recyclerView);
        if (recyclerView == null) return missing(view, ViewIds.recyclerView);
        return new ListItemRecommendedCourseCarouselBinding((FrameLayout) view, sizingLayout, recyclerView);
    }

    /**
     * Throws a NullPointerException whose message holds the resource name of id; the return type
     * only lets bind use it in a return.
     */
    private static ListItemRecommendedCourseCarouselBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
