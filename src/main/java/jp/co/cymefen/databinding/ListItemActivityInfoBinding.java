/*
 * Binds an already inflated activity info row to eleven typed child views: five LinearLayout
 * containers, an image, two labels, a TagListView and two ButtonItemView rows. bind is the only
 * factory; it resolves the ids in order and throws NullPointerException naming the first id it
 * cannot find. Only after every lookup succeeds does it cast the root and build the final-field
 * instance. The fields are references into the caller's view tree, so anything done through them
 * acts on that tree directly.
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
import jp.co.cymefen.view.customview.ButtonItemView;
import jp.co.cymefen.view.customview.TagListView;

/**
 * View binding of layout/list_item_activity_info: the views that its row holder sets.
 */
public final class ListItemActivityInfoBinding implements ViewBinding {

    /**
     * The view given to bind, cast to LinearLayout; it is never one of the child fields, since
     * child lookups skip the root.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView label;

    @NonNull
    public final LinearLayout secondContainer;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final LinearLayout thirdContainer;

    /**
     * These are custom view types; the generic lookup in bind casts to them, so an id that points
     * at another view class fails there with ClassCastException.
     */
    @NonNull
    public final TagListView tagList;

    @NonNull
    public final LinearLayout fourthContainer;

    @NonNull
    public final ButtonItemView secondButton;

    @NonNull
    public final LinearLayout fifthContainer;

    @NonNull
    public final ButtonItemView gpxItemView;

    /**
     * Private: only bind, after its null checks, supplies the arguments.
     */
    private ListItemActivityInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull ImageView image, @NonNull TextView label, @NonNull LinearLayout secondContainer, @NonNull TextView secondLabel, @NonNull LinearLayout thirdContainer, @NonNull TagListView tagList, @NonNull LinearLayout fourthContainer, @NonNull ButtonItemView secondButton, @NonNull LinearLayout fifthContainer, @NonNull ButtonItemView gpxItemView) {
        this.rootView = rootView;
        this.container = container;
        this.image = image;
        this.label = label;
        this.secondContainer = secondContainer;
        this.secondLabel = secondLabel;
        this.thirdContainer = thirdContainer;
        this.tagList = tagList;
        this.fourthContainer = fourthContainer;
        this.secondButton = secondButton;
        this.fifthContainer = fifthContainer;
        this.gpxItemView = gpxItemView;
    }

    @NonNull
    public static ListItemActivityInfoBinding bind(@NonNull View view) {
        // Ids here are short shared names: container and imageView are also looked up by the user
        // row binding. Each lookup searches only this root's descendants, so views of another row
        // are never matched.
        LinearLayout container = ViewBindings.findChildViewById(view, ViewIds.container);
        if (container == null) return missing(view, ViewIds.container);
        ImageView image = ViewBindings.findChildViewById(view, ViewIds.image);
        if (image == null) return missing(view, ViewIds.image);
        TextView label = ViewBindings.findChildViewById(view, ViewIds.label);
        if (label == null) return missing(view, ViewIds.label);
        LinearLayout secondContainer = ViewBindings.findChildViewById(view, ViewIds.secondContainer);
        if (secondContainer == null) return missing(view, ViewIds.secondContainer);
        TextView secondLabel = ViewBindings.findChildViewById(view, ViewIds.secondLabel);
        if (secondLabel == null) return missing(view, ViewIds.secondLabel);
        LinearLayout thirdContainer = ViewBindings.findChildViewById(view, ViewIds.thirdContainer);
        if (thirdContainer == null) return missing(view, ViewIds.thirdContainer);
        TagListView tagList = ViewBindings.findChildViewById(view, ViewIds.tagList);
        if (tagList == null) return missing(view, ViewIds.tagList);
        LinearLayout fourthContainer = ViewBindings.findChildViewById(view, ViewIds.fourthContainer);
        if (fourthContainer == null) return missing(view, ViewIds.fourthContainer);
        ButtonItemView secondButton = ViewBindings.findChildViewById(view, ViewIds.secondButton);
        if (secondButton == null) return missing(view, ViewIds.secondButton);
        LinearLayout fifthContainer = ViewBindings.findChildViewById(view, ViewIds.fifthContainer);
        if (fifthContainer == null) return missing(view, ViewIds.fifthContainer);
        ButtonItemView gpxItemView = ViewBindings.findChildViewById(view, ViewIds.gpxItemView);
        if (gpxItemView == null) return missing(view, ViewIds.gpxItemView);
        // Reached only if all eleven lookups succeeded; the root must be a LinearLayout or this
        // cast throws ClassCastException.
        return new ListItemActivityInfoBinding((LinearLayout) view, container, image, label, secondContainer, secondLabel, thirdContainer, tagList, fourthContainer, secondButton, fifthContainer, gpxItemView);
    }

    /**
     * Always throws, so the return in each check of bind never yields a value.
     */
    private static ListItemActivityInfoBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
