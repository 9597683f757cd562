/*
 * Binds a deleted-saved-map notification row rooted in a LinearLayout, with one ImageView and one
 * TextView. bind looks up image and then descriptionTextView2, and throws a NullPointerException
 * naming the first id that is absent. Otherwise it builds a holder whose fields stay fixed, and
 * getRoot returns the same LinearLayout.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/downloaded_map_saved_map_deleted_notification_layout: the views that its row holder sets.
 */
public final class ListItemDownloadedMapSavedMapDeletedNotificationBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView descriptionTextView2;

    private ListItemDownloadedMapSavedMapDeletedNotificationBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView descriptionTextView2) {
        this.rootView = rootView;
        this.image = image;
        this.descriptionTextView2 = descriptionTextView2;
    }

    @NonNull
    public static ListItemDownloadedMapSavedMapDeletedNotificationBinding bind(@NonNull View view) {
        ImageView image = ViewBindings.findChildViewById(view, ViewIds.image);
        if (image == null) return missing(view, ViewIds.image);
        // descriptionTextView2 is looked up only after image succeeded, so with both ids missing
        // the error names image.
        TextView descriptionTextView2 = ViewBindings.findChildViewById(view, ViewIds.descriptionTextView2);
        if (descriptionTextView2 == null) return missing(view, ViewIds.descriptionTextView2);
        return new ListItemDownloadedMapSavedMapDeletedNotificationBinding((LinearLayout) view, image, descriptionTextView2);
    }

    /**
     * The message is built from getResourceName, so it shows the full resource name rather than
     * the numeric id; the method always throws.
     */
    private static ListItemDownloadedMapSavedMapDeletedNotificationBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
