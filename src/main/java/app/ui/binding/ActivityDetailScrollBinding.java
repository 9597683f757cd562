/*
 * Binds the views of the activity_detail_scroll layout into typed fields. inflate builds the tree
 * and passes the root to bind. bind resolves fifteen children by ViewIds in a fixed order and
 * wraps one of them in a nested EmptyStateBinding before building the holder. The root must be a
 * ConstraintLayout and is exposed through getRoot. bind either returns a binding with every field
 * set or throws with the name of the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class ActivityDetailScrollBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final AppBarLayout appBar;

    public final ImageView imageView;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView textThree;

    public final TextView textFour;

    public final TextView textFive;

    public final MaterialButton actionButton;

    public final FrameLayout frameContainer;

    public final ImageView iconView;

    public final TextView captionText;

    public final LinearLayout linearContainer;

    public final ScrollView scrollView;

    /**
     * Holds a nested binding for an included sub-layout rather than a view; that sub-layout's own
     * views are reached through this object.
     */
    public final EmptyStateBinding includedBody;

    public final Toolbar toolbar;

    /**
     * Private, so only bind creates instances, after every lookup has succeeded.
     */
    private ActivityDetailScrollBinding(ConstraintLayout root,
        AppBarLayout appBar, ImageView imageView, TextView titleText,
        TextView subtitleText, TextView textThree, TextView textFour,
        TextView textFive, MaterialButton actionButton,
        FrameLayout frameContainer, ImageView iconView,
        TextView captionText, LinearLayout linearContainer,
        ScrollView scrollView, EmptyStateBinding includedBody,
        Toolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.actionButton = actionButton;
        this.frameContainer = frameContainer;
        this.iconView = iconView;
        this.captionText = captionText;
        this.linearContainer = linearContainer;
        this.scrollView = scrollView;
        this.includedBody = includedBody;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent, so the root gets no LayoutParams from a container and nothing is
     * attached.
     */
    public static ActivityDetailScrollBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDetailScrollBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root itself; attaching is
        // done separately below so bind always receives that root.
        View root = inflater.inflate(ResourceIdsPrimary.activity_detail_scroll, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityDetailScrollBinding bind(View rootView) {
        // Resolves each required child in order; the first missing one falls through to the error below.
        int id;
        missingId: {
            id = ViewIds.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // Field names and ids differ here: titleText is found under ViewIds.scrollTitleText
            // and subtitleText under ViewIds.scrollSubtitleText, so a failure message names the
            // scroll-prefixed ids, not the fields.
            id = ViewIds.scrollTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.scrollSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.textThree;
            TextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = ViewIds.textFour;
            TextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            id = ViewIds.textFive;
            TextView textFive = ViewBindings.findChildViewById(rootView, id);
            if (textFive == null) {
                break missingId;
            }

            id = ViewIds.actionButton;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.frameContainer;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = ViewIds.iconView;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ViewIds.captionText;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = ViewIds.linearContainer;
            LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
            if (linearContainer == null) {
                break missingId;
            }

            id = ViewIds.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // Looked up as a plain View because its typed children are resolved by
            // EmptyStateBinding.bind below, not here.
            id = ViewIds.includedBody;
            View includedBody = ViewBindings.findChildViewById(rootView, id);
            if (includedBody == null) {
                break missingId;
            }

            // The nested bind runs before toolbar is looked up, so any exception it throws
            // surfaces ahead of a missing toolbar.
            EmptyStateBinding includedBodyBinding = EmptyStateBinding.bind(includedBody);

            id = ViewIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The ConstraintLayout cast happens only after every lookup has succeeded; a root of
            // another type then fails with ClassCastException instead of the missing-view error.
            return new ActivityDetailScrollBinding((ConstraintLayout) rootView, appBar, imageView,
                    titleText, subtitleText, textThree, textFour, textFive, actionButton,
                    frameContainer, iconView, captionText, linearContainer, scrollView,
                    includedBodyBinding, toolbar);
        }
        // id still holds the last id tried, which is the first one that was missing;
        // getResourceName turns it into a readable package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
