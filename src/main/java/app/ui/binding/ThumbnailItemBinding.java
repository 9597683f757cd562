/*
 * Binds a thumbnail item layout whose root is a LinearLayout: bind looks up five children by id in
 * order and passes them, with the root, to the private constructor. The root is exposed twice,
 * through getRoot and as infoRow, because bind casts rootView itself for infoRow instead of
 * searching for a child. The first missing id ends binding with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ThumbnailItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout thumbnailFrame;

    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final ImageView rightImage;

    /**
     * Not a child: bind fills this with the root LinearLayout, the same object getRoot returns.
     */
    @NonNull
    public final LinearLayout infoRow;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private ThumbnailItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull FrameLayout thumbnailFrame,
            @NonNull ImageView leftImage,
            @NonNull ImageView rightImage,
            @NonNull LinearLayout infoRow,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.thumbnailFrame = thumbnailFrame;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.infoRow = infoRow;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each step sets id before searching and breaks out of missingId on a null result. If
     * leftImage is absent, for example, id holds ViewIds.leftImage and the three later lookups
     * never run.
     */
    @NonNull
    public static ThumbnailItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = ViewIds.thumbnailFrame;
            FrameLayout thumbnailFrame = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailFrame == null) {
                break missingId;
            }

            id = ViewIds.leftImage;
            ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
            if (leftImage == null) {
                break missingId;
            }

            id = ViewIds.rightImage;
            ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
            if (rightImage == null) {
                break missingId;
            }

            // This cast sits between lookups, so a root that is not a LinearLayout throws
            // ClassCastException only after the first three lookups succeed; a missing one of
            // those is reported first.
            LinearLayout infoRow = (LinearLayout) rootView;

            id = ViewIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // infoRow is passed twice, filling both rootView and the infoRow field with the same
            // reference.
            return new ThumbnailItemBinding(
                    infoRow,
                    thumbnailFrame,
                    leftImage,
                    rightImage,
                    infoRow,
                    titleText,
                    subtitleText);
        }

        // A required child view was not found; id holds the one that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
