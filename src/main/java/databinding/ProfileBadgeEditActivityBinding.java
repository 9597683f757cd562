/*
 * Inflates or binds the badge editing screen: a RelativeLayout root with a toolbar, an avatar
 * image, six image views that alternate between remove buttons and icons, an all-clear and a save
 * Material button, and a paging list. Both inflate overloads inflate unattached and pass the root
 * to bind, which looks the ten children up in field order and calls missing on the first id not
 * found, so the exception names that one id. Only a full set of lookups reaches the private
 * constructor, and getRoot hands back the same root that was passed to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.Layouts;
import app.res.ViewIds;
import com.google.android.material.button.MaterialButton;
import jp.co.cymefen.view.customview.PagingStatelessRecyclerView;

/**
 * View binding of layout/profile_badge_edit_activity: the three badges shown on the profile, each with its remove button, over the list of badges to pick from.
 */
public final class ProfileBadgeEditActivityBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ImageView firstProfileBadgeRemoveButton;

    /**
     * Found by the actionIconOne id and stored as-is; its place between the first and second
     * remove buttons follows the lookup order in bind.
     */
    @NonNull
    public final ImageView actionIconOne;

    @NonNull
    public final ImageView secondProfileBadgeRemoveButton;

    /**
     * Named actionIconThree although it is the second icon field; it is looked up by
     * ViewIds.actionIconThree, the id that matches the name.
     */
    @NonNull
    public final ImageView actionIconThree;

    @NonNull
    public final ImageView thirdProfileBadgeRemoveButton;

    @NonNull
    public final MaterialButton allClearButton;

    @NonNull
    public final MaterialButton saveButton;

    /**
     * Checked last, so it is named in the exception only when all nine views before it were found.
     */
    @NonNull
    public final PagingStatelessRecyclerView pagingList;

    private ProfileBadgeEditActivityBinding(@NonNull RelativeLayout rootView,
            @NonNull Toolbar toolbar,
            @NonNull ImageView avatarImage,
            @NonNull ImageView firstProfileBadgeRemoveButton,
            @NonNull ImageView actionIconOne,
            @NonNull ImageView secondProfileBadgeRemoveButton,
            @NonNull ImageView actionIconThree,
            @NonNull ImageView thirdProfileBadgeRemoveButton,
            @NonNull MaterialButton allClearButton,
            @NonNull MaterialButton saveButton,
            @NonNull PagingStatelessRecyclerView pagingList) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.avatarImage = avatarImage;
        this.firstProfileBadgeRemoveButton = firstProfileBadgeRemoveButton;
        this.actionIconOne = actionIconOne;
        this.secondProfileBadgeRemoveButton = secondProfileBadgeRemoveButton;
        this.actionIconThree = actionIconThree;
        this.thirdProfileBadgeRemoveButton = thirdProfileBadgeRemoveButton;
        this.allClearButton = allClearButton;
        this.saveButton = saveButton;
        this.pagingList = pagingList;
    }

    @NonNull
    public static ProfileBadgeEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileBadgeEditActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can build layout params for the root; attaching is
        // done separately below.
        View root = inflater.inflate(Layouts.profile_badge_edit_activity, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileBadgeEditActivityBinding bind(@NonNull View view) {
        // Each lookup is followed at once by its null check, so no later id is searched once one
        // fails; with both the toolbar and the save button absent, for example, the message names
        // only the toolbar.
        Toolbar toolbar = ViewBindings.findChildViewById(view, ViewIds.toolbar);
        if (toolbar == null) return missing(view, ViewIds.toolbar);
        ImageView avatarImage = ViewBindings.findChildViewById(view, ViewIds.avatarImage);
        if (avatarImage == null) return missing(view, ViewIds.avatarImage);
        ImageView firstProfileBadgeRemoveButton = ViewBindings.findChildViewById(view, ViewIds.firstProfileBadgeRemoveButton);
        if (firstProfileBadgeRemoveButton == null) return missing(view, ViewIds.firstProfileBadgeRemoveButton);
        ImageView actionIconOne = ViewBindings.findChildViewById(view, ViewIds.actionIconOne);
        if (actionIconOne == null) return missing(view, ViewIds.actionIconOne);
        ImageView secondProfileBadgeRemoveButton = ViewBindings.findChildViewById(view, ViewIds.secondProfileBadgeRemoveButton);
        if (secondProfileBadgeRemoveButton == null) return missing(view, ViewIds.secondProfileBadgeRemoveButton);
        ImageView actionIconThree = ViewBindings.findChildViewById(view, ViewIds.actionIconThree);
        if (actionIconThree == null) return missing(view, ViewIds.actionIconThree);
        ImageView thirdProfileBadgeRemoveButton = ViewBindings.findChildViewById(view, ViewIds.thirdProfileBadgeRemoveButton);
        if (thirdProfileBadgeRemoveButton == null) return missing(view, ViewIds.thirdProfileBadgeRemoveButton);
        MaterialButton allClearButton = ViewBindings.findChildViewById(view, ViewIds.allClearButton);
        if (allClearButton == null) return missing(view, ViewIds.allClearButton);
        MaterialButton saveButton = ViewBindings.findChildViewById(view, ViewIds.saveButton);
        if (saveButton == null) return missing(view, ViewIds.saveButton);
        PagingStatelessRecyclerView pagingList = ViewBindings.findChildViewById(view, ViewIds.pagingList);
        if (pagingList == null) return missing(view, ViewIds.pagingList);
        // The RelativeLayout cast requires view to be this layout's root; another view type throws
        // ClassCastException after all ten lookups.
        return new ProfileBadgeEditActivityBinding((RelativeLayout) view, toolbar, avatarImage, firstProfileBadgeRemoveButton, actionIconOne, secondProfileBadgeRemoveButton, actionIconThree, thirdProfileBadgeRemoveButton, allClearButton, saveButton, pagingList);
    }

    /**
     * Builds the message from getResourceName, which resolves the int id into its resource name
     * through the view's resources; it always throws and never returns.
     */
    private static ProfileBadgeEditActivityBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
