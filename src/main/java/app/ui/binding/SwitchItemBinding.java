/*
 * Binds a ConstraintLayout setting row with an icon, a title, a subtitle and a SwitchCompat
 * toggle. inflate builds the row from ResourceIdsPrimary.switchItemLayout, adds it to the parent
 * only when asked, and passes the root to bind. bind casts the root, looks up the four children in
 * a fixed order, and either returns the binding or throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwitchItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout contentLayout;

    public final ImageView iconView;

    public final TextView titleText;

    public final TextView subtitleText;

    public final SwitchCompat toggleSwitch;

    private SwitchItemBinding(ConstraintLayout rootView, ConstraintLayout contentLayout, ImageView iconView,
            TextView titleText, TextView subtitleText, SwitchCompat toggleSwitch) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toggleSwitch = toggleSwitch;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SwitchItemBinding bind(View rootView) {
        // The cast runs before any lookup, so a wrong root type fails with ClassCastException
        // first. contentLayout is the same object that getRoot returns.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        int id = ViewIds.switchIconView;
        ImageView iconView = ViewBindings.findChildViewById(rootView, id);
        if (iconView != null) {
            id = ViewIds.switchTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ViewIds.switchSubtitleText;
                TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    id = ViewIds.toggleSwitch;
                    // The child under ViewIds.toggleSwitch must be a SwitchCompat or a subclass;
                    // otherwise the assignment throws ClassCastException instead of reaching the
                    // missing-view message.
                    SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
                    if (toggleSwitch != null) {
                        return new SwitchItemBinding((ConstraintLayout) rootView, contentLayout, iconView,
                                titleText, subtitleText, toggleSwitch);
                    }
                }
            }
        }
        // id is set before each lookup, so it names the first view not found; for example, a row
        // without a subtitle yields ViewIds.switchSubtitleText's resource name.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    public static SwitchItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent still supplies layout params even though attachToRoot is false. When
        // attachToParent is true, parent must be non-null for the addView that follows.
        View root = inflater.inflate(ResourceIdsPrimary.switchItemLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
