/*
 * Binds the gallery-buttons layout: a FrameLayout root holding buttons and images that callers
 * reach through typed fields. inflate builds the tree from the galleryButtons layout and passes it
 * to bind. bind checks each ID in turn and constructs the instance only when every view is found;
 * otherwise it throws NullPointerException naming the ID being checked. This class has no
 * single-argument inflate, so callers always supply the parent and attach flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GalleryButtonsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final ImageView primaryImage;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final ImageView secondaryImage;

    @NonNull
    public final MaterialButton tertiaryButton;

    /**
     * Parameter order must match the call in bind. The two MaterialButton/ImageView pairs share
     * types, so swapping them would still compile.
     */
    private GalleryButtonsBinding(@NonNull FrameLayout frameLayout, @NonNull MaterialButton button,
            @NonNull ImageView iconView, @NonNull MaterialButton button2,
            @NonNull ImageView iconView2, @NonNull MaterialButton button3) {
        this.rootView = frameLayout;
        this.primaryButton = button;
        this.primaryImage = iconView;
        this.secondaryButton = button2;
        this.secondaryImage = iconView2;
        this.tertiaryButton = button3;
    }

    @NonNull
    public static GalleryButtonsBinding bind(@NonNull View view) {
        // Nested ifs replace a labeled block here. viewId is updated before each lookup, so when
        // any check fails it still holds the ID of that first missing view.
        int viewId = ViewIds.primaryButton;
        MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(view, viewId);
        if (primaryButton != null) {
            viewId = ViewIds.primaryImage;
            ImageView primaryImage = (ImageView) ViewBindings.findChildViewById(view, viewId);
            if (primaryImage != null) {
                viewId = ViewIds.secondaryButton;
                MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(view, viewId);
                if (secondaryButton != null) {
                    viewId = ViewIds.secondaryImage;
                    ImageView secondaryImage = (ImageView) ViewBindings.findChildViewById(view, viewId);
                    if (secondaryImage != null) {
                        viewId = ViewIds.tertiaryButton;
                        MaterialButton tertiaryButton = (MaterialButton) ViewBindings.findChildViewById(view, viewId);
                        if (tertiaryButton != null) {
                            // Reached only at the innermost level, after all five lookups return
                            // non-null. The root must be a FrameLayout or the cast throws.
                            return new GalleryButtonsBinding((FrameLayout) view, primaryButton,
                                    primaryImage, secondaryButton, secondaryImage, tertiaryButton);
                        }
                    }
                }
            }
        }
        // Every failed null check falls through to this single throw, which reads the resource
        // name of whatever viewId was last assigned.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @NonNull
    public static GalleryButtonsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // When attachToRoot is true, parent must be non-null, since addView is called on it
        // directly.
        View rootView = inflater.inflate(ResourceIdsPrimary.galleryButtons, parent, false);
        if (attachToRoot) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
