/*
 * Binds a FrameLayout root that contains one course info view, found by id in bind, which throws
 * naming the id if it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import jp.co.cymefen.view.customview.CourseInfoView;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CourseInfoBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final CourseInfoView courseInfo;

    private CourseInfoBinding(FrameLayout rootView,
                              CourseInfoView courseInfo) {
        this.rootView = rootView;
        this.courseInfo = courseInfo;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static CourseInfoBinding bind(View rootView) {
        int id = ViewIds.course_info_view;
        CourseInfoView courseInfo = ViewBindings.findChildViewById(rootView, id);
        // findChildViewById returns null when no view below the root has this id; the resource
        // name makes the failure message readable.
        if (courseInfo == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The FrameLayout cast runs only after the lookup succeeds.
        return new CourseInfoBinding((FrameLayout) rootView, courseInfo);
    }
}
