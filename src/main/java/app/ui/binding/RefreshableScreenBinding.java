/*
 * Binds a screen whose RelativeLayout root holds an app bar and toolbar, a SwipeRefreshLayout, a
 * ScrollView, a ConstraintLayout, a progress bar, several images and texts, and action and retry
 * buttons. inflate creates the tree from the refreshableScreen resource and passes it to bind,
 * which looks up fifteen children in a fixed order and constructs the binding only if every one is
 * found. The first lookup that returns null stops the chain, and the id left in the tracking
 * variable names that view in the thrown NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RefreshableScreenBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final MaterialButton actionButton;

    public final AppBarLayout appBar;

    public final ImageView badgeImage;

    public final ImageView imageView;

    public final ConstraintLayout contentLayout;

    /**
     * Declared as AppCompatImageView while imageView and badgeImage are plain ImageView; the view
     * under refreshableIcon must be an AppCompatImageView or a subclass, or bind throws
     * ClassCastException on assignment.
     */
    public final AppCompatImageView iconImage;

    public final TextView primaryText;

    public final MaterialButton retryButton;

    public final TextView secondaryText;

    public final ProgressBar progressBar;

    /**
     * Like every other view here, the refresh layout is found by id from the root, so a view's
     * position in the layout does not change how bind reaches it.
     */
    public final SwipeRefreshLayout refreshLayout;

    public final ScrollView scrollView;

    public final TextView subtitleText;

    public final TextView titleText;

    public final Toolbar toolbar;

    /**
     * Parameters follow bind's lookup order; each one is stored unchanged in the field of the same
     * name.
     */
    private RefreshableScreenBinding(RelativeLayout rootView, AppBarLayout appBar, ImageView imageView,
                                      AppCompatImageView iconImage, ProgressBar progressBar,
                                      TextView titleText, ImageView badgeImage, TextView subtitleText,
                                      MaterialButton actionButton, TextView primaryText,
                                      TextView secondaryText, ConstraintLayout contentLayout,
                                      ScrollView scrollView, MaterialButton retryButton,
                                      SwipeRefreshLayout refreshLayout, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.imageView = imageView;
        this.iconImage = iconImage;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.badgeImage = badgeImage;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.retryButton = retryButton;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

    public static RefreshableScreenBinding bind(View rootView) {
        AppBarLayout appBar;
        ImageView imageView, badgeImage;
        AppCompatImageView iconImage;
        ProgressBar progressBar;
        TextView titleText, subtitleText, primaryText, secondaryText;
        MaterialButton actionButton, retryButton;
        ConstraintLayout contentLayout;
        ScrollView scrollView;
        SwipeRefreshLayout refreshLayout;
        Toolbar toolbar;
        // Tracks the lookup in progress so the exception at the end names the first missing view.
        int id;
        // appBar, progressBar and toolbar reuse the same ViewIds entries as ListScreenBinding5, so
        // both layouts must declare those ids.
        id = ViewIds.appBar;
        appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = ViewIds.refreshableImage;
            imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = ViewIds.refreshableIcon;
                iconImage = ViewBindings.findChildViewById(rootView, id);
                if (iconImage != null) {
                    id = ViewIds.progressBar;
                    progressBar = ViewBindings.findChildViewById(rootView, id);
                    if (progressBar != null) {
                        id = ViewIds.refreshableTitle;
                        titleText = ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            id = ViewIds.refreshableBadge;
                            badgeImage = ViewBindings.findChildViewById(rootView, id);
                            if (badgeImage != null) {
                                id = ViewIds.refreshableSubtitle;
                                subtitleText = ViewBindings.findChildViewById(rootView, id);
                                if (subtitleText != null) {
                                    id = ViewIds.refreshableActionButton;
                                    actionButton = ViewBindings.findChildViewById(rootView, id);
                                    if (actionButton != null) {
                                        id = ViewIds.refreshablePrimaryText;
                                        primaryText = ViewBindings.findChildViewById(rootView, id);
                                        if (primaryText != null) {
                                            id = ViewIds.refreshableSecondaryText;
                                            secondaryText = ViewBindings.findChildViewById(rootView, id);
                                            if (secondaryText != null) {
                                                id = ViewIds.refreshableContent;
                                                contentLayout = ViewBindings.findChildViewById(rootView, id);
                                                if (contentLayout != null) {
                                                    id = ViewIds.scrollView;
                                                    scrollView = ViewBindings.findChildViewById(rootView, id);
                                                    if (scrollView != null) {
                                                        id = ViewIds.refreshableRetryButton;
                                                        retryButton = ViewBindings.findChildViewById(rootView, id);
                                                        if (retryButton != null) {
                                                            id = ViewIds.swipeRefreshLayout;
                                                            refreshLayout = ViewBindings.findChildViewById(rootView, id);
                                                            if (refreshLayout != null) {
                                                                id = ViewIds.toolbar;
                                                                toolbar = ViewBindings.findChildViewById(rootView, id);
                                                                if (toolbar != null) {
                                                                    // Reached only with all fifteen views found; the
                                                                    // cast of the root to RelativeLayout happens here,
                                                                    // after the lookups.
                                                                    return new RefreshableScreenBinding((RelativeLayout) rootView, appBar, imageView, iconImage, progressBar, titleText, badgeImage, subtitleText, actionButton, primaryText, secondaryText, contentLayout, scrollView, retryButton, refreshLayout, toolbar);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the swipe refresh layout is absent, the thirteen lookups before it
        // succeed and id equals ViewIds.swipeRefreshLayout when this line runs.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * No parent: the root's layout params are not derived from a container and the view is not
     * attached.
     */
    public static RefreshableScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Inflates detached, then adds the view to parent only when asked; a null parent with
     * attachToRoot true throws NullPointerException at addView.
     */
    public static RefreshableScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View view = inflater.inflate(ResourceIdsPrimary.refreshableScreen, parent, false);

        if (attachToRoot) parent.addView(view);

        return bind(view);
    }

    /**
     * Narrows the return type to the RelativeLayout that bind cast the root to.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
