/*
 * Holds typed references to a relative layout containing an icon, a map view, a progress bar and a
 * title text. inflate builds the layout and passes its root to bind, which looks up the four
 * children in that order. It stops at the first missing child with a NullPointerException naming
 * its id. The binding keeps the root for getRoot and exposes the children as public final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymefen.view.customview.MapViewInScrollView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class MapViewBinding implements ViewBinding {
    @NonNull
    public final ImageView imageView;

    /**
     * MapViewInScrollView is a custom view type; bind casts the found child to it, so a child of
     * another type with this id fails with ClassCastException.
     */
    @NonNull
    public final MapViewInScrollView mapView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView titleText;

    private MapViewBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull MapViewInScrollView mapViewInScrollView, @NonNull ProgressBar progressBar, @NonNull TextView textView) {
        this.rootView = relativeLayout;
        this.imageView = imageView;
        this.mapView = mapViewInScrollView;
        this.progressBar = progressBar;
        this.titleText = textView;
    }

    @NonNull
    public static MapViewBinding bind(@NonNull View view) {
        // The lookup order decides which id the exception reports when more than one child is
        // missing: only the earliest is named.
        int id = ViewIds.mapIcon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = ViewIds.mapView;
            MapViewInScrollView mapViewInScrollView = (MapViewInScrollView) ViewBindings.findChildViewById(view, id);
            if (mapViewInScrollView != null) {
                id = ViewIds.mapProgressBar;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                if (progressBar != null) {
                    id = ViewIds.mapTitleText;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        return new MapViewBinding((RelativeLayout) view, imageView, mapViewInScrollView, progressBar, textView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static MapViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached so bind receives the relative layout itself; the parent, if given,
        // supplies only layout params unless attachToParent adds the view, which then needs a
        // non-null viewGroup.
        View inflate = layoutInflater.inflate(ResourceIdsPrimary.mapViewLayout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
