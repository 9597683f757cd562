/*
 * Binds a ConstraintLayout-rooted user row: a name, an avatar, an action button and a subtitle.
 * bind looks the four children up by ID in a fixed order and reuses the root as contentLayout. It
 * then returns the binding through the private constructor, or throws an exception naming the
 * first ID it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.RidgeUserAvatarView;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RidgeUserBinding2 implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView nameText;

    public final RidgeUserAvatarView avatarView;

    public final ConstraintLayout contentLayout;

    public final MaterialButton actionButton;

    public final TextView subtitleText;

    private RidgeUserBinding2(ConstraintLayout rootView, TextView nameText, RidgeUserAvatarView avatarView,
            ConstraintLayout contentLayout, MaterialButton actionButton, TextView subtitleText) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.avatarView = avatarView;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.subtitleText = subtitleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RidgeUserBinding2 bind(View rootView) {
        int id = ViewIds.nameText;
        TextView nameText = ViewBindings.findChildViewById(rootView, id);
        if (nameText != null) {
            id = ViewIds.avatarView;
            RidgeUserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView != null) {
                // The root cast sits after the nameText and avatarView lookups. A
                // non-ConstraintLayout root that has both children throws ClassCastException here,
                // while one missing them fails earlier with the missing-view message.
                // contentLayout and rootView end up as the same object.
                ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                id = ViewIds.actionButton;
                MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
                if (actionButton != null) {
                    // subtitleText is resolved from ViewIds.descriptionText, the same ID
                    // MapWeatherDetailBinding uses for altitudeText. The lookup depends only on
                    // the ID, not on the field name.
                    id = ViewIds.descriptionText;
                    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        return new RidgeUserBinding2((ConstraintLayout) rootView, nameText, avatarView, contentLayout,
                                actionButton, subtitleText);
                    }
                }
            }
        }
        // id names the first child not found; for example, a row lacking the action button yields
        // the resource name of ViewIds.actionButton in the message.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
