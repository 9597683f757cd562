/*
 * Holds typed references to the views of an already inflated layout whose root is a LinearLayout,
 * so callers reach each child through a final field instead of repeated lookups. The static bind
 * method is the only way to build an instance, because the constructor is private. It looks up
 * eighteen child views by id under the given root, stops with an exception at the first one that
 * is absent, and then passes them with the cast root to the constructor. The class has no inflate
 * method, so the caller must inflate the layout and pass its root in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymefen.view.customview.CourseInfoView;
import jp.co.cymefen.view.customview.MountainCautionView;
import jp.co.cymefen.view.customview.ReadMoreTextView;

import app.res.ViewIds;

public final class CourseDetailBinding implements ViewBinding {
    /**
     * Kept private and reachable only through getRoot. The child fields are public and final, and
     * nothing here reassigns them after construction.
     */
    private final LinearLayout root;
    public final TextView name;
    public final LinearLayout infoRow;
    public final TextView distance;
    public final CourseInfoView courseInfoView;
    public final TextView time1;
    public final TextView time2;
    public final TextView time3;
    public final TextView time4;
    public final MountainCautionView cautionView;
    public final TextView value1;
    public final TextView value2;
    public final LinearLayout section1;
    public final TextView description;
    public final ReadMoreTextView readMoreText;
    public final LinearLayout section2;
    public final LinearLayout section3;
    public final TextView note1;
    public final TextView note2;

    /**
     * Stores its arguments as given, without checks. bind has already rejected every null child,
     * so each field is non-null when the instance comes from bind.
     */
    private CourseDetailBinding(LinearLayout root, TextView name, LinearLayout infoRow, TextView distance,
                                CourseInfoView courseInfoView, TextView time1, TextView time2, TextView time3,
                                TextView time4, MountainCautionView cautionView, TextView value1, TextView value2,
                                LinearLayout section1, TextView description, ReadMoreTextView readMoreText,
                                LinearLayout section2, LinearLayout section3, TextView note1, TextView note2) {
        this.root = root;
        this.name = name;
        this.infoRow = infoRow;
        this.distance = distance;
        this.courseInfoView = courseInfoView;
        this.time1 = time1;
        this.time2 = time2;
        this.time3 = time3;
        this.time4 = time4;
        this.cautionView = cautionView;
        this.value1 = value1;
        this.value2 = value2;
        this.section1 = section1;
        this.description = description;
        this.readMoreText = readMoreText;
        this.section2 = section2;
        this.section3 = section3;
        this.note1 = note1;
        this.note2 = note2;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, so callers get the layout type without
     * a cast. It returns the same view that was passed to bind.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Lookups go through ViewBindings.findChildViewById. It returns null when view is not a
     * ViewGroup; otherwise it searches each direct child's subtree in order and returns the first
     * match. The root itself is never matched, and a duplicated id resolves to the earliest child.
     * The lookups run in field order, and the first missing id ends the method. For example, if
     * info_row is absent, name is found, then a NullPointerException naming info_row is thrown and
     * distance is never searched.
     */
    public static CourseDetailBinding bind(@NonNull View view) {
        // The generic lookup infers TextView from the assignment. A view of another class under
        // this id therefore fails with ClassCastException here, before the null check below runs.
        TextView name = ViewBindings.findChildViewById(view, ViewIds.name);
        // The message uses getResourceName to give the id's full resource name. That call itself
        // throws Resources.NotFoundException if the id is not a known resource.
        if (name == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.name));

        LinearLayout infoRow = ViewBindings.findChildViewById(view, ViewIds.info_row);
        if (infoRow == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.info_row));

        TextView distance = ViewBindings.findChildViewById(view, ViewIds.distance);
        if (distance == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.distance));

        // CourseInfoView, MountainCautionView and ReadMoreTextView are custom classes. A view of a
        // different class at these ids fails the implicit cast in the same way as the TextView
        // lookups.
        CourseInfoView courseInfoView = ViewBindings.findChildViewById(view, ViewIds.course_info_view);
        if (courseInfoView == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.course_info_view));

        TextView time1 = ViewBindings.findChildViewById(view, ViewIds.time1);
        if (time1 == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.time1));

        TextView time2 = ViewBindings.findChildViewById(view, ViewIds.time2);
        if (time2 == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.time2));

        TextView time3 = ViewBindings.findChildViewById(view, ViewIds.time3);
        if (time3 == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.time3));

        TextView time4 = ViewBindings.findChildViewById(view, ViewIds.time4);
        if (time4 == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.time4));

        MountainCautionView cautionView = ViewBindings.findChildViewById(view, ViewIds.caution_view);
        if (cautionView == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.caution_view));

        TextView value1 = ViewBindings.findChildViewById(view, ViewIds.value1);
        if (value1 == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.value1));

        TextView value2 = ViewBindings.findChildViewById(view, ViewIds.value2);
        if (value2 == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.value2));

        LinearLayout section1 = ViewBindings.findChildViewById(view, ViewIds.section1);
        if (section1 == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.section1));

        TextView description = ViewBindings.findChildViewById(view, ViewIds.description);
        if (description == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.description));

        ReadMoreTextView readMoreText = ViewBindings.findChildViewById(view, ViewIds.read_more_text);
        if (readMoreText == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.read_more_text));

        LinearLayout section2 = ViewBindings.findChildViewById(view, ViewIds.section2);
        if (section2 == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.section2));

        LinearLayout section3 = ViewBindings.findChildViewById(view, ViewIds.section3);
        if (section3 == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.section3));

        TextView note1 = ViewBindings.findChildViewById(view, ViewIds.note1);
        if (note1 == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.note1));

        TextView note2 = ViewBindings.findChildViewById(view, ViewIds.note2);
        if (note2 == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.note2));

        // The root cast comes last. A layout that lacks a child reports the NullPointerException
        // even if its root is not a LinearLayout. With all children present, a root of another
        // class fails here with ClassCastException.
        return new CourseDetailBinding((LinearLayout) view, name, infoRow, distance, courseInfoView,
            time1, time2, time3, time4, cautionView, value1, value2, section1, description, readMoreText,
            section2, section3, note1, note2);
    }
}
