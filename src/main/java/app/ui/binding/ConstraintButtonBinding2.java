/*
 * Wraps a ConstraintLayout card holding an action button, a divider, a title and a subtitle so
 * code can reach them as typed fields. bind is the only way to build it; it checks each child by
 * ID and fails on the first one that is absent.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.res.ViewIds;

public final class ConstraintButtonBinding2 implements ViewBinding {
    @NonNull
    public final MaterialButton button;

    @NonNull
    public final View divider;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    /**
     * Refers to the same object as rootLayout, since bind passes the root view for both.
     */
    @NonNull
    public final ConstraintLayout card;

    private ConstraintButtonBinding2(@NonNull ConstraintLayout rootLayout, @NonNull MaterialButton button, @NonNull View divider, @NonNull ConstraintLayout card, @NonNull TextView title, @NonNull TextView subtitle) {
        this.rootLayout = rootLayout;
        this.button = button;
        this.divider = divider;
        this.card = card;
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    public static ConstraintButtonBinding2 bind(@NonNull View rootView) {
        int id = ViewIds.actionButton;
        MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
                // The root is cast here, after the button and divider checks, so a root that is
                // not a ConstraintLayout fails only once those two lookups have succeeded.
                ConstraintLayout card = (ConstraintLayout) rootView;
                id = ViewIds.buttonCardTitleText;
                TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    id = ViewIds.buttonCardSubtitleText;
                    TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitle != null) {
                        return new ConstraintButtonBinding2(card, button, divider, card, title, subtitle);
                    }
                }
            }
        }
        // id holds whichever lookup came last, so the message names the first missing view. For
        // example, it names buttonCardTitleText when the button and divider exist but the title
        // does not.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
