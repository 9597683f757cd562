/*
 * Binds a premium banner row rooted in a LinearLayout, holding an ImageView for the banner and a
 * label TextView. bind finds the image first, then the label. A missing id stops binding with a
 * NullPointerException naming that resource; otherwise the holder keeps both views and the root
 * unchanged for its lifetime.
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
 * View binding of layout/downloaded_map_premium_banner_layout: the views that its row holder sets.
 */
public final class ListItemDownloadedMapPremiumBannerBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView premiumBannerImageView;

    @NonNull
    public final TextView labelText;

    private ListItemDownloadedMapPremiumBannerBinding(@NonNull LinearLayout rootView, @NonNull ImageView premiumBannerImageView, @NonNull TextView labelText) {
        this.rootView = rootView;
        this.premiumBannerImageView = premiumBannerImageView;
        this.labelText = labelText;
    }

    @NonNull
    public static ListItemDownloadedMapPremiumBannerBinding bind(@NonNull View view) {
        // The typed local makes the generic lookup cast to ImageView, so a view of a different
        // type under this id fails here with ClassCastException rather than later in a holder.
        ImageView premiumBannerImageView = ViewBindings.findChildViewById(view, ViewIds.premiumBannerImageView);
        if (premiumBannerImageView == null) return missing(view, ViewIds.premiumBannerImageView);
        TextView labelText = ViewBindings.findChildViewById(view, ViewIds.labelText);
        if (labelText == null) return missing(view, ViewIds.labelText);
        return new ListItemDownloadedMapPremiumBannerBinding((LinearLayout) view, premiumBannerImageView, labelText);
    }

    private static ListItemDownloadedMapPremiumBannerBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
