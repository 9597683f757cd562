/*
 * Binds a FrameLayout root to its one required CourseInfoView child. bind finds the child by id,
 * fails with a named NullPointerException if it is absent, and keeps both views for the binding's
 * lifetime.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.CourseInfoView;

/**
 * View binding of layout/course_info: the views that its row holder sets.
 */
public final class ListItemCourseInfoBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CourseInfoView courseInfo;

    private ListItemCourseInfoBinding(@NonNull FrameLayout rootView, @NonNull CourseInfoView courseInfo) {
        this.rootView = rootView;
        this.courseInfo = courseInfo;
    }

    @NonNull
    public static ListItemCourseInfoBinding bind(@NonNull View view) {
        // The lookup is typed by the assignment target. If a view with this id exists but is not a
        // CourseInfoView, assigning it throws ClassCastException rather than returning null.
        CourseInfoView courseInfo = ViewBindings.findChildViewById(view, ViewIds.courseInfo);
        if (courseInfo == null) return missing(view, ViewIds.courseInfo);
        // The root is cast last, so a missing child is reported before any mismatch in the root's
        // type.
        return new ListItemCourseInfoBinding((FrameLayout) view, courseInfo);
    }

    private static ListItemCourseInfoBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
