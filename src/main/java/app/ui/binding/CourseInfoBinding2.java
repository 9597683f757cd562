/*
 * Binds the views of the course info layout to typed fields. inflate builds the layout tree and
 * hands its root to bind, which finds the course info view, title text and recycler view under it
 * and stores them with the root. bind must succeed for an instance to exist, so every public field
 * of a returned binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.cymefen.view.customview.CourseInfoView;
import jp.co.cymefen.view.customview.InterceptableLinearLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CourseInfoBinding2 implements ViewBinding {
    /**
     * Holds the root of the bound tree, cast from the plain View that bind receives; getRoot
     * narrows the ViewBinding return type to this class.
     */
    private final InterceptableLinearLayout rootView;
    public final CourseInfoView courseInfo;
    public final RecyclerView recyclerView;
    public final TextView titleText;

    private CourseInfoBinding2(InterceptableLinearLayout rootview,
            CourseInfoView courseinfo, TextView titletext, RecyclerView recyclerview) {
        this.rootView = rootview;
        this.courseInfo = courseinfo;
        this.titleText = titletext;
        this.recyclerView = recyclerview;
    }

    @Override
    public InterceptableLinearLayout getRoot() {
        return rootView;
    }

    public static CourseInfoBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach set to false so the call returns the inflated root rather than
        // parent. The root is added to parent by hand only when attachToParent is true, and in
        // that case parent must be non-null.
        View root = inflater.inflate(ResourceIdsPrimary.courseInfo, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static CourseInfoBinding2 bind(View rootView) {
        // Each lookup writes id before searching, so a break leaves id naming the view that was
        // absent. For example, a layout lacking only the title text passes the first check, stops
        // at the second, and reports the title text id.
        int id;
        missingId: {
        id = ViewIds.courseInfoView;
        CourseInfoView courseInfo = (CourseInfoView) ViewBindings.findChildViewById(rootView, id);

        if (courseInfo == null) break missingId;

        id = ViewIds.courseTitleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);

        if (titleText == null) break missingId;

        id = ViewIds.courseRecyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);

        if (recyclerView == null) break missingId;

        return new CourseInfoBinding2(
                (InterceptableLinearLayout) rootView,
                courseInfo,
                titleText,
                recyclerView
        );
        }

        // Reached only through a break; getResourceName turns the numeric id into a readable
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
