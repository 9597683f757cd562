/*
 * Binds the tab layout's text radio button and its badge view to typed fields for the code that
 * builds a tab. inflate creates the layout, optionally adds it to a parent, and passes the root to
 * bind, which returns a binding only when both children are present.
 */
package jp.co.cymefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import jp.co.cymefen.view.customview.TextRadioButton;
import res.LayoutIds;

/**
 * View binding of layout/button_tab: a tab's radio button and its badge dot, which ButtonTab
 * hands on.
 */
public final class ButtonTabBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;

    @NonNull public final TextRadioButton buttonTabViewButton;

    /**
     * Typed as a plain View, so the layout may use any view type for the badge.
     */
    @NonNull public final View buttonTabViewBadge;

    private ButtonTabBinding(@NonNull RelativeLayout rootView, @NonNull TextRadioButton buttonTabViewButton,
            @NonNull View buttonTabViewBadge) {
        this.rootView = rootView;
        this.buttonTabViewButton = buttonTabViewButton;
        this.buttonTabViewBadge = buttonTabViewBadge;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout parameters, and the addView below attaches the
        // root. That call needs a non-null parent.
        View root = inflater.inflate(LayoutIds.button_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonTabBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so the single throw below reports whichever lookup
        // failed. A missing button leaves id at button_tab_view_button, and a missing badge
        // switches it to button_tab_view_badge.
        int id = ViewIds.button_tab_view_button;
        TextRadioButton buttonTabViewButton = ViewBindings.findChildViewById(rootView, id);
        if (buttonTabViewButton != null) {
            id = ViewIds.button_tab_view_badge;
            View buttonTabViewBadge = ViewBindings.findChildViewById(rootView, id);
            if (buttonTabViewBadge != null) {
                return new ButtonTabBinding((RelativeLayout) rootView, buttonTabViewButton, buttonTabViewBadge);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
