/*
 * Wraps an inflated avatar row so callers reach its child views through typed final fields instead
 * of repeated lookups. inflate builds the row from the avatarItem layout, optionally adds it to a
 * parent, and passes it to bind; callers that already hold the row call bind directly. bind casts
 * the root to RelativeLayout, resolves nine children by ID in a fixed order, and throws on the
 * first one it cannot find, so a returned binding never holds a null view. getRoot hands back the
 * same root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

/**
 * 아바타 목록 아이템 바인딩.
 */
public final class AvatarItemBinding2 implements ViewBinding {
    // ROOT
    private final RelativeLayout rootLayout;
    /**
     * Same object as the root, because bind fills both this field and rootLayout from the one cast
     * rootView; visibility or padding set here applies to the whole row.
     */
    public final RelativeLayout containerLayout;
    public final ImageView iconView;
    public final ImageView badgeIcon;
    public final ImageView arrowIcon;
    public final TextView labelText;
    public final ShapeableImageView avatarImage;
    public final ImageView checkIcon;
    public final TextView nameText;
    public final TextView subtitleText;
    public final LinearLayout actionLayout;

    /**
     * Called only from bind, after every lookup has succeeded; it only stores references and adds
     * no state of its own.
     */
    private AvatarItemBinding2(
            RelativeLayout rootLayout,
            RelativeLayout containerLayout,
            ImageView iconView,
            ImageView badgeIcon,
            ImageView arrowIcon,
            TextView labelText,
            ShapeableImageView avatarImage,
            ImageView checkIcon,
            TextView nameText,
            TextView subtitleText,
            LinearLayout actionLayout) {
        this.rootLayout = rootLayout;
        this.containerLayout = containerLayout;
        this.iconView = iconView;
        this.badgeIcon = badgeIcon;
        this.arrowIcon = arrowIcon;
        this.labelText = labelText;
        this.avatarImage = avatarImage;
        this.checkIcon = checkIcon;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.actionLayout = actionLayout;
    }

    /**
     * The root cast runs before any lookup, so a root that is not a RelativeLayout fails with
     * ClassCastException before a missing child can be reported.
     */
    public static AvatarItemBinding2 bind(View rootView) {
        RelativeLayout containerLayout = (RelativeLayout) rootView;
        int viewId = ViewIds.iconView;
        // The search covers the root's children and their subtrees but not the root itself. The
        // generic result is cast to ImageView at this assignment, so a view of another class under
        // this ID throws ClassCastException rather than yielding null.
        ImageView iconView = ViewBindings.findChildViewById(rootView, viewId);
        if (iconView == null) {
            // The message is built only on failure; getResourceName gives the package:type/entry
            // name so the log says which view is absent.
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.badgeIcon;
        ImageView badgeIcon = ViewBindings.findChildViewById(rootView, viewId);
        if (badgeIcon == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.arrowIcon;
        ImageView arrowIcon = ViewBindings.findChildViewById(rootView, viewId);
        if (arrowIcon == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.labelText;
        TextView labelText = ViewBindings.findChildViewById(rootView, viewId);
        if (labelText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.avatarImage;
        ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, viewId);
        if (avatarImage == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.checkIcon;
        ImageView checkIcon = ViewBindings.findChildViewById(rootView, viewId);
        if (checkIcon == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The field is nameText but the ID constant is itemNameText, and subtitleText reads
        // itemSubtitleText, so renaming a field does not change which view is found.
        viewId = ViewIds.itemNameText;
        TextView nameText = ViewBindings.findChildViewById(rootView, viewId);
        if (nameText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.itemSubtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, viewId);
        if (subtitleText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        viewId = ViewIds.actionLayout;
        LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (actionLayout == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new AvatarItemBinding2(
                (RelativeLayout) rootView,
                containerLayout,
                iconView,
                badgeIcon,
                arrowIcon,
                labelText,
                avatarImage,
                checkIcon,
                nameText,
                subtitleText,
                actionLayout);
    }

    /**
     * Inflating with attachToRoot false still lets a non-null parent supply LayoutParams for the
     * row's root; the view is then added by hand. Because addView runs before bind, a bind failure
     * leaves the row already inside parent.
     */
    public static AvatarItemBinding2 inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View itemView = inflater.inflate(ResourceIdsPrimary.avatarItem, parent, false);
        if (attachToParent) {
            parent.addView(itemView);
        }
        return bind(itemView);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
