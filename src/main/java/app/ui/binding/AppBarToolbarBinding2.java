/*
 * Holds typed references to the app bar and toolbar of a layout whose root is a LinearLayout.
 * Either inflate overload builds the tree and ends in bind, or a caller passes an existing root to
 * bind directly. bind looks up each required child by id and builds the holder only when all are
 * present; otherwise it throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class AppBarToolbarBinding2 implements ViewBinding {
    /**
     * Root of the bound layout, returned by getRoot; both public fields are found below it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final Toolbar toolbar;

    private AppBarToolbarBinding2(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere; the caller must add it.
     */
    @NonNull
    public static AppBarToolbarBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppBarToolbarBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so its layout params can be generated. Attaching is done by
        // hand below so that bind always receives the inflated root itself, not the parent.
        View root = inflater.inflate(ResourceIdsPrimary.app_bar_toolbar2, parent, false);
        // When attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppBarToolbarBinding2 bind(@NonNull View rootView) {
        // When a child is missing, id still holds the id that was not found.
        int id;
        // Each failed lookup breaks out of this block with id still set to the missing view, so
        // the code after the block runs only on failure. If the appbar is absent, the toolbar is
        // never searched for.
        missingId: {
            id = ViewIds.appbar;
            AppBarLayout _Appbar = ViewBindings.findChildViewById(rootView, id);
            if (_Appbar == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            Toolbar _Toolbar = ViewBindings.findChildViewById(rootView, id);
            if (_Toolbar == null) {
                break missingId;
            }

            return new AppBarToolbarBinding2((LinearLayout) rootView, _Appbar, _Toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
