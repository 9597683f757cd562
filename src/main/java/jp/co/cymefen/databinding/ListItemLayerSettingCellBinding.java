/*
 * Gives a settings cell's adapter direct access to its icon, subtitle, three frame views and short
 * text, found once beneath a FrameLayout root. bind looks up the six ids in declaration order and
 * throws on the first absent one, so a returned binding always has every field non-null.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_layer_setting_cell: the views that its row holder sets.
 */
public final class ListItemLayerSettingCellBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView subtitle;

    /**
     * The three frame fields are typed as plain View, so any view class under these ids binds.
     * Callers get only View methods, such as visibility, without a cast.
     */
    @NonNull
    public final View greyFrame;

    @NonNull
    public final View blueFrame;

    @NonNull
    public final View frame;

    @NonNull
    public final TextView shortTextView;

    private ListItemLayerSettingCellBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon, @NonNull TextView subtitle, @NonNull View greyFrame, @NonNull View blueFrame, @NonNull View frame, @NonNull TextView shortTextView) {
        this.rootView = rootView;
        this.icon = icon;
        this.subtitle = subtitle;
        this.greyFrame = greyFrame;
        this.blueFrame = blueFrame;
        this.frame = frame;
        this.shortTextView = shortTextView;
    }

    @NonNull
    public static ListItemLayerSettingCellBinding bind(@NonNull View view) {
        // The icon id is also read by other bindings here. Each lookup searches only beneath the
        // root passed in, so separate cells in one list resolve their own views.
        ImageView icon = ViewBindings.findChildViewById(view, ViewIds.icon);
        if (icon == null) return missing(view, ViewIds.icon);
        TextView subtitle = ViewBindings.findChildViewById(view, ViewIds.subtitle);
        if (subtitle == null) return missing(view, ViewIds.subtitle);
        View greyFrame = ViewBindings.findChildViewById(view, ViewIds.greyFrame);
        if (greyFrame == null) return missing(view, ViewIds.greyFrame);
        View blueFrame = ViewBindings.findChildViewById(view, ViewIds.blueFrame);
        if (blueFrame == null) return missing(view, ViewIds.blueFrame);
        View frame = ViewBindings.findChildViewById(view, ViewIds.frame);
        if (frame == null) return missing(view, ViewIds.frame);
        TextView shortTextView = ViewBindings.findChildViewById(view, ViewIds.shortTextView);
        if (shortTextView == null) return missing(view, ViewIds.shortTextView);
        // The root is cast only after all six lookups succeed, so a missing child is reported
        // before a wrong root type would be.
        return new ListItemLayerSettingCellBinding((FrameLayout) view, icon, subtitle, greyFrame, blueFrame, frame, shortTextView);
    }

    private static ListItemLayerSettingCellBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
