/*
 * Wraps an inflated row whose root is a FrameLayout and which holds one included content view.
 * bind looks up the include by id and throws a NullPointerException naming the resource when it is
 * absent. Otherwise it passes the found view to ViewCourseSummaryContentBinding.bind and stores
 * the result with the root in final fields. getRoot hands back that same root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/course_summary_item: the views that its row holder sets.
 */
public final class ListItemCourseSummaryBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ViewCourseSummaryContentBinding includedContent;

    private ListItemCourseSummaryBinding(@NonNull FrameLayout rootView, @NonNull ViewCourseSummaryContentBinding includedContent) {
        this.rootView = rootView;
        this.includedContent = includedContent;
    }

    @NonNull
    public static ListItemCourseSummaryBinding bind(@NonNull View view) {
        // The include is found by its id among the row's descendants; the row root itself is never
        // matched by this lookup.
        View includedContentView = ViewBindings.findChildViewById(view, ViewIds.includedContent);
        if (includedContentView == null) return missing(view, ViewIds.includedContent);
        ViewCourseSummaryContentBinding includedContent = ViewCourseSummaryContentBinding.bind(includedContentView);
        return new ListItemCourseSummaryBinding((FrameLayout) view, includedContent);
    }

    private static ListItemCourseSummaryBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
