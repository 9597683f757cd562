/*
 * Wraps a FrameLayout row and the single ImageView beneath it. bind finds the image by id and
 * throws a NullPointerException naming that id if it is absent. Otherwise it casts the root and
 * stores both in final fields, which getRoot and imageView expose.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/j6: a user page's supporter banner image, which ProfileBannerViewHolder fills.
 */
public final class ListItemProfileBannerBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imageView;

    private ListItemProfileBannerBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @NonNull
    public static ListItemProfileBannerBinding bind(@NonNull View view) {
        ImageView imageView = ViewBindings.findChildViewById(view, ViewIds.imageView);
        // With only one lookup, the check throws inline rather than through a helper, using the
        // same message text; reaching the constructor means imageView is non-null.
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ViewIds.imageView)));
        }
        return new ListItemProfileBannerBinding((FrameLayout) view, imageView);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
