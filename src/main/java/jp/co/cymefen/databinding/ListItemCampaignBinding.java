/*
 * Binds a row of an image with a title and subtitle: bind resolves the three ids in that order,
 * throws a NullPointerException naming the first one absent, and otherwise builds the binding with
 * the FrameLayout root returned by getRoot.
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
 * View binding of layout/list_item_campaign: the views that its row holder sets.
 */
public final class ListItemCampaignBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private ListItemCampaignBinding(@NonNull FrameLayout rootView, @NonNull ImageView image, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.image = image;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static ListItemCampaignBinding bind(@NonNull View view) {
        // With image and subtitleText both missing, the exception names image, because the checks
        // run in field order and the first failure ends bind.
        ImageView image = ViewBindings.findChildViewById(view, ViewIds.image);
        if (image == null) return missing(view, ViewIds.image);
        TextView titleText = ViewBindings.findChildViewById(view, ViewIds.titleText);
        if (titleText == null) return missing(view, ViewIds.titleText);
        TextView subtitleText = ViewBindings.findChildViewById(view, ViewIds.subtitleText);
        if (subtitleText == null) return missing(view, ViewIds.subtitleText);
        // All three views are non-null by this point; the root must be a FrameLayout or this cast
        // throws ClassCastException.
        return new ListItemCampaignBinding((FrameLayout) view, image, titleText, subtitleText);
    }

    /**
     * Always throws, with the resource name of the missing id in the message.
     */
    private static ListItemCampaignBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
