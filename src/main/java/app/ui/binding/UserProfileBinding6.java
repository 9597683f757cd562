/*
 * Binds a profile screen under a ConstraintLayout root. It holds an app bar, a toolbar, avatar and
 * cover images, two sub-layouts, a paging list, two buttons, four action icons and an included
 * header bound as ImageOnlyBinding. inflate builds the hierarchy from
 * ResourceIdsPrimary.userProfileLayout and passes it to bind. bind resolves each child in a fixed
 * order and builds the instance only if all are present; otherwise it throws a
 * NullPointerException naming the first absent resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymefen.view.customview.PagingStatelessRecyclerView;

public final class UserProfileBinding6 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final MaterialButton backButton;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * This is a nested binding over an included layout; the header's views are reached through its
     * fields.
     */
    @NonNull
    public final ImageOnlyBinding includedHeader;

    @NonNull
    public final ShapeableImageView avatarImage;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ConstraintLayout statsLayout;

    @NonNull
    public final ConstraintLayout photosLayout;

    @NonNull
    public final PagingStatelessRecyclerView pagingList;

    @NonNull
    public final MaterialButton followButton;

    @NonNull
    public final ImageView actionIconOne;

    @NonNull
    public final ImageView actionIconTwo;

    @NonNull
    public final ImageView actionIconThree;

    @NonNull
    public final ImageView actionIconFour;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Only bind calls this. Five ImageView parameters (coverImage and the four action icons) and
     * two MaterialButton parameters sit side by side, so swapping them in the call would compile
     * but bind the wrong views.
     */
    private UserProfileBinding6(
        @NonNull ConstraintLayout root,
        @NonNull MaterialButton backButton,
        @NonNull AppBarLayout appBar,
        @NonNull ImageOnlyBinding includedHeader,
        @NonNull ShapeableImageView avatarImage,
        @NonNull ImageView coverImage,
        @NonNull ConstraintLayout statsLayout,
        @NonNull ConstraintLayout photosLayout,
        @NonNull PagingStatelessRecyclerView pagingList,
        @NonNull MaterialButton followButton,
        @NonNull ImageView actionIconOne,
        @NonNull ImageView actionIconTwo,
        @NonNull ImageView actionIconThree,
        @NonNull ImageView actionIconFour,
        @NonNull Toolbar toolbar
    ) {
        this.root = root;
        this.backButton = backButton;
        this.appBar = appBar;
        this.includedHeader = includedHeader;
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.statsLayout = statsLayout;
        this.photosLayout = photosLayout;
        this.pagingList = pagingList;
        this.followButton = followButton;
        this.actionIconOne = actionIconOne;
        this.actionIconTwo = actionIconTwo;
        this.actionIconThree = actionIconThree;
        this.actionIconFour = actionIconFour;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Shorthand with no parent and no attachment, so the root gets no layout params from a parent.
     */
    @NonNull
    public static UserProfileBinding6 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserProfileBinding6 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root. The parent is still
        // passed so suitable layout params are created. attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(ResourceIdsPrimary.userProfileLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static UserProfileBinding6 bind(@NonNull View rootView) {
        int id;

        // Every null result breaks to the throw with id still set to the failed lookup. For
        // example, if backButton and appBar are found but the include is not, the message names
        // ViewIds.includedHeader.
        missingId: {
            id = ViewIds.backButton;
            MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            // appBar is found under ViewIds.headerAppBar, not ViewIds.appBar, which
            // DetailFormBinding3 uses for its own app bar.
            id = ViewIds.headerAppBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.includedHeader;
            View includedHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (includedHeaderView == null) {
                break missingId;
            }
            // Failures inside ImageOnlyBinding.bind propagate unchanged; only a null include
            // reaches the throw below.
            ImageOnlyBinding includedHeader = ImageOnlyBinding.bind(includedHeaderView);

            id = ViewIds.avatarImage;
            ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = ViewIds.coverImage;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = ViewIds.statsLayout;
            ConstraintLayout statsLayout = ViewBindings.findChildViewById(rootView, id);
            if (statsLayout == null) {
                break missingId;
            }

            id = ViewIds.photosLayout;
            ConstraintLayout photosLayout = ViewBindings.findChildViewById(rootView, id);
            if (photosLayout == null) {
                break missingId;
            }

            id = ViewIds.pagingList;
            PagingStatelessRecyclerView pagingList = ViewBindings.findChildViewById(rootView, id);
            if (pagingList == null) {
                break missingId;
            }

            // followButton is found under ViewIds.secondaryButton, the same id DetailFormBinding3
            // uses for its secondaryButton field.
            id = ViewIds.secondaryButton;
            MaterialButton followButton = ViewBindings.findChildViewById(rootView, id);
            if (followButton == null) {
                break missingId;
            }

            // The four action icons are checked in order. If several are absent, only the first in
            // this order is reported.
            id = ViewIds.actionIconOne;
            ImageView actionIconOne = ViewBindings.findChildViewById(rootView, id);
            if (actionIconOne == null) {
                break missingId;
            }

            id = ViewIds.actionIconTwo;
            ImageView actionIconTwo = ViewBindings.findChildViewById(rootView, id);
            if (actionIconTwo == null) {
                break missingId;
            }

            id = ViewIds.actionIconThree;
            ImageView actionIconThree = ViewBindings.findChildViewById(rootView, id);
            if (actionIconThree == null) {
                break missingId;
            }

            id = ViewIds.actionIconFour;
            ImageView actionIconFour = ViewBindings.findChildViewById(rootView, id);
            if (actionIconFour == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast only after every lookup succeeds. A root of another type yields
            // ClassCastException rather than the missing-view message.
            return new UserProfileBinding6((ConstraintLayout) rootView, backButton, appBar,
                    includedHeader, avatarImage, coverImage, statsLayout, photosLayout, pagingList,
                    followButton, actionIconOne, actionIconTwo, actionIconThree, actionIconFour, toolbar
                    );
        }

        // Reached only through a break. getResourceName converts the id held in id into its
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
