/*
 * Binds a FrameLayout campaign row. bind finds a column view, an image and two text views among
 * the root's children and throws through missing at the first absent id. It then wraps them with
 * the cast root in public final fields.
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
 * View binding of layout/list_item_home_campaign: the views that its row holder sets.
 */
public final class ListItemHomeCampaignBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Plain View, so the column id may sit on any view class.
     */
    @NonNull
    public final View column;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    private ListItemHomeCampaignBinding(@NonNull FrameLayout rootView, @NonNull View column, @NonNull ImageView imageView, @NonNull TextView subtitleText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.column = column;
        this.imageView = imageView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @NonNull
    public static ListItemHomeCampaignBinding bind(@NonNull View view) {
        View column = ViewBindings.findChildViewById(view, ViewIds.column);
        if (column == null) return missing(view, ViewIds.column);
        ImageView imageView = ViewBindings.findChildViewById(view, ViewIds.imageView);
        if (imageView == null) return missing(view, ViewIds.imageView);
        // subtitleText is looked up before titleText, so when both are absent the error names
        // subtitleText.
        TextView subtitleText = ViewBindings.findChildViewById(view, ViewIds.subtitleText);
        if (subtitleText == null) return missing(view, ViewIds.subtitleText);
        TextView titleText = ViewBindings.findChildViewById(view, ViewIds.titleText);
        if (titleText == null) return missing(view, ViewIds.titleText);
        // Arguments follow the constructor's order. subtitleText and titleText are both TextView,
        // so swapping them here would compile yet fill the wrong fields.
        return new ListItemHomeCampaignBinding((FrameLayout) view, column, imageView, subtitleText, titleText);
    }

    private static ListItemHomeCampaignBinding missing(View view, int id) {
        // Never returns; its result type only lets bind use return missing(...) as an exit.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
