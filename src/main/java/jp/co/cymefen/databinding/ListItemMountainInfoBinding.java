/*
 * Binds the eighteen child views of a mountain information row under a FrameLayout root. Three of
 * them are app-specific view classes: CourseInfoView, MountainCautionView and ReadMoreTextView.
 * bind searches for each ID in declaration order and throws through missing at the first one
 * absent. It then casts the root and passes everything to the private constructor, whose
 * parameters follow the same order, and getRoot returns that root.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.CourseInfoView;
import jp.co.cymefen.view.customview.MountainCautionView;
import jp.co.cymefen.view.customview.ReadMoreTextView;

/**
 * View binding of layout/list_item_mountain_info: the views that its row holder sets.
 */
public final class ListItemMountainInfoBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * The fields, the bind lookups and the constructor parameters all use this same order; adding
     * a view means changing all three together.
     */
    @NonNull public final TextView name;
    @NonNull public final TextView nameHiraTextView;
    @NonNull public final TextView altitudeTextView;
    @NonNull public final LinearLayout prefectureLayout;
    /**
     * The time fields are numbered 1, 3, 5, 6 and 7, and each is bound from its own ID.
     */
    @NonNull public final TextView time1;
    @NonNull public final LinearLayout tagLayout;
    @NonNull public final TextView time3;
    @NonNull public final LinearLayout areaLayout;
    @NonNull public final TextView distance;
    /**
     * The lookup's result is cast to each of these custom classes on assignment. The layout must
     * declare that class or a subclass at these IDs.
     */
    @NonNull public final CourseInfoView courseInfoView;
    @NonNull public final MountainCautionView mountainCautionView;
    @NonNull public final TextView highlightTextView;
    @NonNull public final TextView time5;
    @NonNull public final TextView time6;
    @NonNull public final TextView time7;
    @NonNull public final LinearLayout sourceLayout;
    @NonNull public final TextView note2;
    @NonNull public final ReadMoreTextView readMoreTextView;

    /**
     * Takes the root plus eighteen views in field order. Many are TextViews, so swapping two of
     * them would still compile.
     */
    private ListItemMountainInfoBinding(@NonNull FrameLayout rootView, @NonNull TextView name, @NonNull TextView nameHiraTextView, @NonNull TextView altitudeTextView, @NonNull LinearLayout prefectureLayout, @NonNull TextView time1, @NonNull LinearLayout tagLayout, @NonNull TextView time3, @NonNull LinearLayout areaLayout, @NonNull TextView distance, @NonNull CourseInfoView courseInfoView, @NonNull MountainCautionView mountainCautionView, @NonNull TextView highlightTextView, @NonNull TextView time5, @NonNull TextView time6, @NonNull TextView time7, @NonNull LinearLayout sourceLayout, @NonNull TextView note2, @NonNull ReadMoreTextView readMoreTextView) {
        this.rootView = rootView;
        this.name = name;
        this.nameHiraTextView = nameHiraTextView;
        this.altitudeTextView = altitudeTextView;
        this.prefectureLayout = prefectureLayout;
        this.time1 = time1;
        this.tagLayout = tagLayout;
        this.time3 = time3;
        this.areaLayout = areaLayout;
        this.distance = distance;
        this.courseInfoView = courseInfoView;
        this.mountainCautionView = mountainCautionView;
        this.highlightTextView = highlightTextView;
        this.time5 = time5;
        this.time6 = time6;
        this.time7 = time7;
        this.sourceLayout = sourceLayout;
        this.note2 = note2;
        this.readMoreTextView = readMoreTextView;
    }

    @NonNull
    public static ListItemMountainInfoBinding bind(@NonNull View view) {
        // Lookups run in field order; with both time5 and note2 absent, the error names time5.
        TextView name = ViewBindings.findChildViewById(view, ViewIds.name);
        if (name == null) return missing(view, ViewIds.name);
        TextView nameHiraTextView = ViewBindings.findChildViewById(view, ViewIds.nameHiraTextView);
        if (nameHiraTextView == null) return missing(view, ViewIds.nameHiraTextView);
        TextView altitudeTextView = ViewBindings.findChildViewById(view, ViewIds.altitudeTextView);
        if (altitudeTextView == null) return missing(view, ViewIds.altitudeTextView);
        LinearLayout prefectureLayout = ViewBindings.findChildViewById(view, ViewIds.prefectureLayout);
        if (prefectureLayout == null) return missing(view, ViewIds.prefectureLayout);
        TextView time1 = ViewBindings.findChildViewById(view, ViewIds.time1);
        if (time1 == null) return missing(view, ViewIds.time1);
        LinearLayout tagLayout = ViewBindings.findChildViewById(view, ViewIds.tagLayout);
        if (tagLayout == null) return missing(view, ViewIds.tagLayout);
        TextView time3 = ViewBindings.findChildViewById(view, ViewIds.time3);
        if (time3 == null) return missing(view, ViewIds.time3);
        LinearLayout areaLayout = ViewBindings.findChildViewById(view, ViewIds.areaLayout);
        if (areaLayout == null) return missing(view, ViewIds.areaLayout);
        TextView distance = ViewBindings.findChildViewById(view, ViewIds.distance);
        if (distance == null) return missing(view, ViewIds.distance);
        // The cast to the custom type happens on assignment. A view of another class at this ID
        // throws ClassCastException instead of reaching the null check.
        CourseInfoView courseInfoView = ViewBindings.findChildViewById(view, ViewIds.courseInfoView);
        if (courseInfoView == null) return missing(view, ViewIds.courseInfoView);
        MountainCautionView mountainCautionView = ViewBindings.findChildViewById(view, ViewIds.mountainCautionView);
        if (mountainCautionView == null) return missing(view, ViewIds.mountainCautionView);
        TextView highlightTextView = ViewBindings.findChildViewById(view, ViewIds.highlightTextView);
        if (highlightTextView == null) return missing(view, ViewIds.highlightTextView);
        TextView time5 = ViewBindings.findChildViewById(view, ViewIds.time5);
        if (time5 == null) return missing(view, ViewIds.time5);
        TextView time6 = ViewBindings.findChildViewById(view, ViewIds.time6);
        if (time6 == null) return missing(view, ViewIds.time6);
        TextView time7 = ViewBindings.findChildViewById(view, ViewIds.time7);
        if (time7 == null) return missing(view, ViewIds.time7);
        LinearLayout sourceLayout = ViewBindings.findChildViewById(view, ViewIds.sourceLayout);
        if (sourceLayout == null) return missing(view, ViewIds.sourceLayout);
        TextView note2 = ViewBindings.findChildViewById(view, ViewIds.note2);
        if (note2 == null) return missing(view, ViewIds.note2);
        ReadMoreTextView readMoreTextView = ViewBindings.findChildViewById(view, ViewIds.readMoreTextView);
        if (readMoreTextView == null) return missing(view, ViewIds.readMoreTextView);
        // The root cast comes last, so a non-FrameLayout root fails with ClassCastException only
        // after all eighteen lookups succeed.
        return new ListItemMountainInfoBinding((FrameLayout) view, name, nameHiraTextView, altitudeTextView, prefectureLayout, time1, tagLayout, time3, areaLayout, distance, courseInfoView, mountainCautionView, highlightTextView, time5, time6, time7, sourceLayout, note2, readMoreTextView);
    }

    /**
     * Always throws NullPointerException naming the ID's resource; the return type only lets bind
     * use it in a return.
     */
    private static ListItemMountainInfoBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
