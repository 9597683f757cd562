/*
 * Binds a course row with a LinearLayout root: eight direct views plus a nested
 * ViewCourseStatsBinding for an included layout. bind resolves the IDs in field order and aborts
 * at the first one missing. For detailInclude it first finds the included view by ID, then hands
 * it to ViewCourseStatsBinding.bind, so any exception from that nested bind ends this one too.
 * Once every part is found, the root is cast to LinearLayout and all parts go to the private
 * constructor. getRoot returns that root.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_model_course: the views that its row holder sets.
 */
public final class ListItemModelCourseBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView mapNameTextView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView statusText;

    /**
     * Holds the nested binding object rather than a view, so the included layout's children are
     * reached through it.
     */
    @NonNull
    public final ViewCourseStatsBinding detailInclude;

    @NonNull
    public final LinearLayout courseConstantLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View separator;

    private ListItemModelCourseBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout header, @NonNull ImageView imageView, @NonNull TextView mapNameTextView, @NonNull TextView subtitleText, @NonNull TextView statusText, @NonNull ViewCourseStatsBinding detailInclude, @NonNull LinearLayout courseConstantLayout, @NonNull TextView titleText, @NonNull View separator) {
        this.rootView = rootView;
        this.header = header;
        this.imageView = imageView;
        this.mapNameTextView = mapNameTextView;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.detailInclude = detailInclude;
        this.courseConstantLayout = courseConstantLayout;
        this.titleText = titleText;
        this.separator = separator;
    }

    @NonNull
    public static ListItemModelCourseBinding bind(@NonNull View view) {
        // Lookups run in field order. If both header and separator were absent, only header would
        // be named, because the first failure stops bind.
        LinearLayout header = ViewBindings.findChildViewById(view, ViewIds.header);
        if (header == null) return missing(view, ViewIds.header);
        ImageView imageView = ViewBindings.findChildViewById(view, ViewIds.imageView);
        if (imageView == null) return missing(view, ViewIds.imageView);
        TextView mapNameTextView = ViewBindings.findChildViewById(view, ViewIds.mapNameTextView);
        if (mapNameTextView == null) return missing(view, ViewIds.mapNameTextView);
        TextView subtitleText = ViewBindings.findChildViewById(view, ViewIds.subtitleText);
        if (subtitleText == null) return missing(view, ViewIds.subtitleText);
        TextView statusText = ViewBindings.findChildViewById(view, ViewIds.statusText);
        if (statusText == null) return missing(view, ViewIds.statusText);
        // The include is found by its ID in this layout, and only that one view is passed on. A
        // missing include is therefore reported here under detailInclude, before the nested bind
        // runs.
        View detailIncludeView = ViewBindings.findChildViewById(view, ViewIds.detailInclude);
        if (detailIncludeView == null) return missing(view, ViewIds.detailInclude);
        // The nested binding is built before the lookups that follow it, so a failure inside it
        // ends bind before courseConstantLayout, titleText or separator are checked.
        ViewCourseStatsBinding detailInclude = ViewCourseStatsBinding.bind(detailIncludeView);
        LinearLayout courseConstantLayout = ViewBindings.findChildViewById(view, ViewIds.courseConstantLayout);
        if (courseConstantLayout == null) return missing(view, ViewIds.courseConstantLayout);
        TextView titleText = ViewBindings.findChildViewById(view, ViewIds.titleText);
        if (titleText == null) return missing(view, ViewIds.titleText);
        View separator = ViewBindings.findChildViewById(view, ViewIds.separator);
        if (separator == null) return missing(view, ViewIds.separator);
        // The cast comes last; a root that is not a LinearLayout throws ClassCastException only
        // after every lookup has succeeded.
        return new ListItemModelCourseBinding((LinearLayout) view, header, imageView, mapNameTextView, subtitleText, statusText, detailInclude, courseConstantLayout, titleText, separator);
    }

    /**
     * Always throws, with the full resource name of the absent ID; the return type exists only so
     * bind can use it in a return.
     */
    private static ListItemModelCourseBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
