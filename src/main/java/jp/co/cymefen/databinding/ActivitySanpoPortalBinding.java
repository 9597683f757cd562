/*
 * Binds the walk portal's views from a layout whose root is a FrameLayout. inflate creates the
 * view tree, adds it to a parent if asked, and passes the root to bind, which resolves nine
 * children by id before the private constructor stores them. A parent-aware overload of inflate
 * lets the root take its layout params from its container. If a child is missing, binding ends
 * with a NullPointerException that names its resource.
 */
package jp.co.cymefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import res.LayoutIds;

/**
 * View binding of layout/activity_sanpo_portal: the walk portal's header (cover, its blurred copy and the title
 * that SanpoPortalBehavior moves with the app bar) over the list of recommended courses, themes and
 * areas; SanpoPortalBehavior reads it under the name SanpoPortalBinding.
 */
public final class ActivitySanpoPortalBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Public final fields give callers direct access, and the binding keeps no state beyond these
     * references.
     */
    @NonNull public final AppBarLayout appBarLayout;
    @NonNull public final Toolbar toolbar;
    @NonNull public final ImageView backgroundImageView;
    @NonNull public final ImageView blurBackgroundImageView;
    @NonNull public final TextView titleTextView;
    @NonNull public final MaterialButton detailButton;
    @NonNull public final NestedScrollView scrollView;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final ProgressBar progressBar;

    private ActivitySanpoPortalBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull Toolbar toolbar, @NonNull ImageView backgroundImageView, @NonNull ImageView blurBackgroundImageView, @NonNull TextView titleTextView, @NonNull MaterialButton detailButton, @NonNull NestedScrollView scrollView, @NonNull RecyclerView recyclerView, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.toolbar = toolbar;
        this.backgroundImageView = backgroundImageView;
        this.blurBackgroundImageView = blurBackgroundImageView;
        this.titleTextView = titleTextView;
        this.detailButton = detailButton;
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the FrameLayout root that bind was given, and callers add this root, not a
        // child, to the screen.
        return rootView;
    }

    @NonNull
    public static ActivitySanpoPortalBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySanpoPortalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed even when not attaching, so the root's layout_ attributes are
        // resolved against the parent's layout params. Passing false keeps inflate returning the
        // root itself rather than the parent.
        View root = inflater.inflate(LayoutIds.activity_sanpo_portal, parent, false);
        // Passing true for attachToParent needs a non-null parent, because addView is called on
        // it. With false, a null parent is allowed.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySanpoPortalBinding bind(@NonNull View view) {
        // Checked in field order, and only the first absent view is reported.
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(view, ViewIds.appBarLayout);
        if (appBarLayout == null) return missing(view, ViewIds.appBarLayout);
        Toolbar toolbar = ViewBindings.findChildViewById(view, ViewIds.toolbar);
        if (toolbar == null) return missing(view, ViewIds.toolbar);
        ImageView backgroundImageView = ViewBindings.findChildViewById(view, ViewIds.backgroundImageView);
        if (backgroundImageView == null) return missing(view, ViewIds.backgroundImageView);
        ImageView blurBackgroundImageView = ViewBindings.findChildViewById(view, ViewIds.blurBackgroundImageView);
        if (blurBackgroundImageView == null) return missing(view, ViewIds.blurBackgroundImageView);
        TextView titleTextView = ViewBindings.findChildViewById(view, ViewIds.titleTextView);
        if (titleTextView == null) return missing(view, ViewIds.titleTextView);
        MaterialButton detailButton = ViewBindings.findChildViewById(view, ViewIds.detailButton);
        if (detailButton == null) return missing(view, ViewIds.detailButton);
        NestedScrollView scrollView = ViewBindings.findChildViewById(view, ViewIds.scrollView);
        if (scrollView == null) return missing(view, ViewIds.scrollView);
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, ViewIds.recyclerView);
        if (recyclerView == null) return missing(view, ViewIds.recyclerView);
        ProgressBar progressBar = ViewBindings.findChildViewById(view, ViewIds.progressBar);
        if (progressBar == null) return missing(view, ViewIds.progressBar);
        // Fails with a ClassCastException if the layout's root is not a FrameLayout.
        return new ActivitySanpoPortalBinding((FrameLayout) view, appBarLayout, toolbar, backgroundImageView, blurBackgroundImageView, titleTextView, detailButton, scrollView, recyclerView, progressBar);
    }

    private static ActivitySanpoPortalBinding missing(View view, int id) {
        // Always throws, so the return of its result in bind is never reached.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
