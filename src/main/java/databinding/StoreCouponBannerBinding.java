/*
 * Binds a FrameLayout holding one banner image: bind finds the image by id under the given view,
 * throws a NullPointerException naming the id's resource when it is absent, and otherwise wraps
 * root and image in a binding whose getRoot returns that root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/view_store_coupon_banner: the banner that its holder makes the tap target.
 */
public final class StoreCouponBannerBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView bannerView;

    private StoreCouponBannerBinding(@NonNull FrameLayout rootView, @NonNull ImageView bannerView) {
        this.rootView = rootView;
        this.bannerView = bannerView;
    }

    @NonNull
    public static StoreCouponBannerBinding bind(@NonNull View view) {
        ImageView bannerView = ViewBindings.findChildViewById(view, ViewIds.bannerView);
        // Throws here directly, so the constructor is never reached with a null image.
        if (bannerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ViewIds.bannerView)));
        }
        return new StoreCouponBannerBinding((FrameLayout) view, bannerView);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
