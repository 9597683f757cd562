/*
 * Binds one landmark row of the landmark search bottom sheet, with four child views under a
 * FrameLayout root. bind checks the four ids in declaration order and throws on the first absent
 * one. It calls the private constructor only when all exist, so every field of a returned binding
 * is non-null.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_landmark_search_bottom_sheet_landmark: the views that its row holder sets.
 */
public final class ListItemLandmarkSearchBottomSheetLandmarkBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView landmarkIcon;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final ImageView leftImage;

    private ListItemLandmarkSearchBottomSheetLandmarkBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentLayout, @NonNull ImageView landmarkIcon, @NonNull TextView labelText, @NonNull ImageView leftImage) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.landmarkIcon = landmarkIcon;
        this.labelText = labelText;
        this.leftImage = leftImage;
    }

    @NonNull
    public static ListItemLandmarkSearchBottomSheetLandmarkBinding bind(@NonNull View view) {
        // Each lookup searches beneath the passed view, so the root itself is never returned even
        // if its own id matches, as findChildViewById only looks at descendants.
        LinearLayout contentLayout = ViewBindings.findChildViewById(view, ViewIds.contentLayout);
        if (contentLayout == null) return missing(view, ViewIds.contentLayout);
        ImageView landmarkIcon = ViewBindings.findChildViewById(view, ViewIds.landmarkIcon);
        if (landmarkIcon == null) return missing(view, ViewIds.landmarkIcon);
        TextView labelText = ViewBindings.findChildViewById(view, ViewIds.labelText);
        if (labelText == null) return missing(view, ViewIds.labelText);
        ImageView leftImage = ViewBindings.findChildViewById(view, ViewIds.leftImage);
        if (leftImage == null) return missing(view, ViewIds.leftImage);
        return new ListItemLandmarkSearchBottomSheetLandmarkBinding((FrameLayout) view, contentLayout, landmarkIcon, labelText, leftImage);
    }

    /**
     * Never returns normally: it turns a null lookup into a NullPointerException whose message
     * holds the id's resource name. getResourceName itself throws Resources.NotFoundException for
     * an id with no resource.
     */
    private static ListItemLandmarkSearchBottomSheetLandmarkBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
