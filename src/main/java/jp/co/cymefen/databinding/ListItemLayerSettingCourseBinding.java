/*
 * Binds a course row of the layer settings list whose root is a FrameLayout, exposing an image
 * container, a blue frame, a badge, two text views, an icon and a button as final fields. bind
 * resolves the seven ids once, in declared order, and throws on the first absent one. The private
 * constructor only stores what bind found, so every instance comes from a checked tree.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_layer_setting_course: the views that its row holder sets.
 */
public final class ListItemLayerSettingCourseBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as FrameLayout, so child views can be added to or removed from this container
     * directly.
     */
    @NonNull
    public final FrameLayout imageContainer;

    @NonNull
    public final View blueFrame;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView icon;

    /**
     * title and titleTextView are distinct ids and distinct views; setting one does not change the
     * other.
     */
    @NonNull
    public final TextView titleTextView;

    /**
     * A plain android Button, unlike the MaterialButton fields of the memo binding.
     */
    @NonNull
    public final Button button;

    private ListItemLayerSettingCourseBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout imageContainer, @NonNull View blueFrame, @NonNull ImageView badge, @NonNull TextView title, @NonNull ImageView icon, @NonNull TextView titleTextView, @NonNull Button button) {
        this.rootView = rootView;
        this.imageContainer = imageContainer;
        this.blueFrame = blueFrame;
        this.badge = badge;
        this.title = title;
        this.icon = icon;
        this.titleTextView = titleTextView;
        this.button = button;
    }

    @NonNull
    public static ListItemLayerSettingCourseBinding bind(@NonNull View view) {
        // The order of these checks decides which id the error names. If imageContainer and button
        // are both absent, only imageContainer is reported.
        FrameLayout imageContainer = ViewBindings.findChildViewById(view, ViewIds.imageContainer);
        if (imageContainer == null) return missing(view, ViewIds.imageContainer);
        View blueFrame = ViewBindings.findChildViewById(view, ViewIds.blueFrame);
        if (blueFrame == null) return missing(view, ViewIds.blueFrame);
        ImageView badge = ViewBindings.findChildViewById(view, ViewIds.badge);
        if (badge == null) return missing(view, ViewIds.badge);
        TextView title = ViewBindings.findChildViewById(view, ViewIds.title);
        if (title == null) return missing(view, ViewIds.title);
        ImageView icon = ViewBindings.findChildViewById(view, ViewIds.icon);
        if (icon == null) return missing(view, ViewIds.icon);
        TextView titleTextView = ViewBindings.findChildViewById(view, ViewIds.titleTextView);
        if (titleTextView == null) return missing(view, ViewIds.titleTextView);
        Button button = ViewBindings.findChildViewById(view, ViewIds.button);
        if (button == null) return missing(view, ViewIds.button);
        // The root is cast last, so a root that is not a FrameLayout is only detected when all
        // seven children exist.
        return new ListItemLayerSettingCourseBinding((FrameLayout) view, imageContainer, blueFrame, badge, title, icon, titleTextView, button);
    }

    private static ListItemLayerSettingCourseBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
