/*
 * Binds the views of one inflated layout into a holder of typed references. inflate builds the
 * tree from ResourceIdsPrimary.activity_detail and hands its root to bind. bind looks up seventeen
 * children by ViewIds in a fixed order, then builds the holder through the private constructor.
 * The root must be a FrameLayout and is exposed both through getRoot and through the frameLayout
 * field, which hold the same object. bind either returns a binding whose fields are all non-null
 * or throws, so callers never see a partly filled instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;

import jp.co.cymefen.view.customview.ActivityDetailFooterView;
import jp.co.cymefen.view.customview.LabelOverlayView;
import jp.co.cymefen.view.customview.PullDownToRefreshCoordinatorLayout;
import jp.co.cymefen.view.customview.PullDownToRefreshView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class ActivityDetailBinding implements ViewBinding {
    /**
     * Top-level view of the layout, the same instance as frameLayout; getRoot hands it out so
     * callers can place the whole tree in a window or container.
     */
    private final FrameLayout root;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView dateText;

    public final TextView countText;

    public final TextView nameText;

    public final AppBarLayout appBar;

    public final ShapeableImageView avatarImage;

    public final ImageView iconImage;

    public final LinearLayout contentLayout;

    public final ImageView photoImage;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final PullDownToRefreshCoordinatorLayout pullDownCoordinator;

    public final ActivityDetailFooterView footerView;

    public final LabelOverlayView labelOverlay;

    public final PullDownToRefreshView pullDownView;

    public final RecyclerView recyclerView;

    public final FrameLayout frameLayout;

    public final Toolbar toolbar;

    /**
     * Private, so instances come only from bind, which has already proven every argument non-null;
     * the constructor only stores references and checks nothing itself.
     */
    private ActivityDetailBinding(FrameLayout root, TextView titleText,
        TextView subtitleText, TextView dateText, TextView countText,
        TextView nameText, AppBarLayout appBar,
        ShapeableImageView avatarImage, ImageView iconImage,
        LinearLayout contentLayout, ImageView photoImage,
        CollapsingToolbarLayout collapsingToolbar,
        PullDownToRefreshCoordinatorLayout pullDownCoordinator,
        ActivityDetailFooterView footerView, LabelOverlayView labelOverlay,
        PullDownToRefreshView pullDownView, RecyclerView recyclerView,
        FrameLayout frameLayout, Toolbar toolbar) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.countText = countText;
        this.nameText = nameText;
        this.appBar = appBar;
        this.avatarImage = avatarImage;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.photoImage = photoImage;
        this.collapsingToolbar = collapsingToolbar;
        this.pullDownCoordinator = pullDownCoordinator;
        this.footerView = footerView;
        this.labelOverlay = labelOverlay;
        this.pullDownView = pullDownView;
        this.recyclerView = recyclerView;
        this.frameLayout = frameLayout;
        this.toolbar = toolbar;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * With no parent the inflater cannot turn the root's layout_ attributes into LayoutParams, and
     * nothing is attached.
     */
    public static ActivityDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDetailBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the inflater returns the layout root; with true it would
        // return parent instead, and bind would search the wrong tree. parent is still used to
        // build the root's LayoutParams.
        View root = inflater.inflate(ResourceIdsPrimary.activity_detail, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts a root from the matching layout however it was inflated; lookups search below
     * rootView, so the root's own id is never matched.
     */
    public static ActivityDetailBinding bind(View rootView) {
        // Resolves each required child in order; the first missing one falls through to the error below.
        int id;
        // A failed lookup breaks out of this labeled block, skipping the return and landing on the
        // error path with id still holding the id that was not found.
        missingId: {
            id = ViewIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Example: if titleText resolves but subtitleText does not, id was last set to
            // ViewIds.subtitleText here, and the exception message names that resource.
            id = ViewIds.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.dateText;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = ViewIds.countText;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = ViewIds.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = ViewIds.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.avatarImage;
            ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = ViewIds.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.photoImage;
            ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
            if (photoImage == null) {
                break missingId;
            }

            id = ViewIds.collapsingToolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = ViewIds.pullDownCoordinator;
            PullDownToRefreshCoordinatorLayout pullDownCoordinator =
                ViewBindings.findChildViewById(rootView, id);
            if (pullDownCoordinator == null) {
                break missingId;
            }

            id = ViewIds.footerView;
            ActivityDetailFooterView footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            id = ViewIds.labelOverlay;
            LabelOverlayView labelOverlay = ViewBindings.findChildViewById(rootView, id);
            if (labelOverlay == null) {
                break missingId;
            }

            id = ViewIds.pullDownView;
            PullDownToRefreshView pullDownView = ViewBindings.findChildViewById(rootView, id);
            if (pullDownView == null) {
                break missingId;
            }

            id = ViewIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root is cast rather than looked up because it is itself the FrameLayout this
            // field refers to. A root of another type fails here with ClassCastException, only
            // after the sixteen lookups above have succeeded.
            FrameLayout frameLayout = (FrameLayout) rootView;

            id = ViewIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // frameLayout is passed twice, filling both the private root and the public
            // frameLayout field.
            return new ActivityDetailBinding(frameLayout, titleText, subtitleText,
                    dateText, countText, nameText, appBar, avatarImage, iconImage, contentLayout,
                    photoImage, collapsingToolbar, pullDownCoordinator, footerView, labelOverlay,
                    pullDownView, recyclerView, frameLayout, toolbar);
        }
        // getResourceName returns the qualified package:type/entry name, so the message identifies
        // the layout id rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means a caller never gets a binding with some fields
        // unset.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
