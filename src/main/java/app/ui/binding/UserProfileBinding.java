/*
 * Gives typed access to a user profile layout rooted in a LinearLayout. inflate builds it from
 * ResourceIdsPrimary.userProfile, attaches it to parent only on request, and calls bind, which
 * looks up eight children by id in order. The first absent child breaks out of bind's labeled
 * block and ends in a NullPointerException naming its id, so no partly filled instance is
 * returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import com.google.android.material.imageview.ShapeableImageView;

import jp.co.cymefen.view.customview.RidgeUserNameView;

/**
 * Final with a private constructor; inflate and bind are the only ways to get an instance.
 */
public final class UserProfileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as ShapeableImageView, so a plain ImageView under ViewIds.avatar throws
     * ClassCastException on assignment instead of taking the missing-id exit.
     */
    @NonNull
    public final ShapeableImageView avatar;

    @NonNull
    public final TextView nameText;

    /**
     * A LinearLayout looked up below the root by ViewIds.profileRow, unlike rootView, which is the
     * root itself.
     */
    @NonNull
    public final LinearLayout profileRow;

    @NonNull
    public final RidgeUserNameView userName;

    @NonNull
    public final ImageView userStatusIcon;

    @NonNull
    public final TextView userStatusText;

    @NonNull
    public final ImageView rank;

    @NonNull
    public final TextView rank2;

    private UserProfileBinding(
            @NonNull LinearLayout rootView,
            @NonNull ShapeableImageView avatar,
            @NonNull TextView nameText,
            @NonNull LinearLayout profileRow,
            @NonNull RidgeUserNameView userName,
            @NonNull ImageView userStatusIcon,
            @NonNull TextView userStatusText,
            @NonNull ImageView rank,
            @NonNull TextView rank2) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.nameText = nameText;
        this.profileRow = profileRow;
        this.userName = userName;
        this.userStatusIcon = userStatusIcon;
        this.userStatusText = userStatusText;
        this.rank = rank;
        this.rank2 = rank2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each step sets id before searching, and a null result breaks out of missingId. If
     * userStatusIcon is missing, for example, id holds ViewIds.userStatusIcon and the three
     * lookups after it never run.
     */
    @NonNull
    public static UserProfileBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = ViewIds.avatar;
            ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = ViewIds.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = ViewIds.profileRow;
            LinearLayout profileRow = ViewBindings.findChildViewById(rootView, id);
            if (profileRow == null) {
                break missingId;
            }

            id = ViewIds.userName;
            RidgeUserNameView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            id = ViewIds.userStatusIcon;
            ImageView userStatusIcon = ViewBindings.findChildViewById(rootView, id);
            if (userStatusIcon == null) {
                break missingId;
            }

            id = ViewIds.userStatusText;
            TextView userStatusText = ViewBindings.findChildViewById(rootView, id);
            if (userStatusText == null) {
                break missingId;
            }

            id = ViewIds.rank;
            ImageView rank = ViewBindings.findChildViewById(rootView, id);
            if (rank == null) {
                break missingId;
            }

            id = ViewIds.rank2;
            TextView rank2 = ViewBindings.findChildViewById(rootView, id);
            if (rank2 == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all eight lookups succeed, so a wrong
            // root type surfaces as ClassCastException only when no child is missing.
            return new UserProfileBinding(
                    (LinearLayout) rootView,
                    avatar,
                    nameText,
                    profileRow,
                    userName,
                    userStatusIcon,
                    userStatusText,
                    rank,
                    rank2);
        }

        // A required child view was not found; id holds the one that failed.
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName gives the package:type/entry name of the failing id; an id without a
        // resource name throws Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static UserProfileBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so inflate returns the inflated root, not parent; a
        // non-null parent still lets the inflater build matching layout params.
        View root = inflater.inflate(ResourceIdsPrimary.userProfile, parent, false);
        if (attachToParent) {
            // Manual attach; when attachToParent is true, parent must be non-null, since addView
            // is called on it directly.
            parent.addView(root);
        }
        // bind runs after addView, so a missing child throws with the view already attached to
        // parent.
        return bind(root);
    }
}
