/*
 * Holds typed references to the six child views of the map style dialog so callers reach them
 * without their own id lookups. A caller either inflates the layout through inflate, which then
 * delegates to bind, or hands an already inflated root straight to bind. bind looks up each child
 * by id, throws on the first one it cannot find, and only then builds the instance. All fields are
 * final and set once in the constructor, so a binding never changes after bind returns.
 */
package jp.co.cymefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import com.google.android.material.button.MaterialButton;
import res.LayoutIds;

/**
 * View binding of layout/dialog_map_style_select: the map's name over one button a map style
 * (basic, vector, premium colour relief, 3D) and the upgrade button.
 */
public final class DialogMapStyleSelectBinding implements ViewBinding {

    /**
     * The view that was passed to bind, cast to LinearLayout; getRoot hands back this same object
     * on every call.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final MaterialButton freeMapButton;

    @NonNull
    public final MaterialButton vectorMapButton;

    @NonNull
    public final MaterialButton premiumGsiMapButton;

    @NonNull
    public final MaterialButton premiumR2gMapButton;

    @NonNull
    public final MaterialButton upgradeButton;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private DialogMapStyleSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull MaterialButton freeMapButton, @NonNull MaterialButton vectorMapButton, @NonNull MaterialButton premiumGsiMapButton, @NonNull MaterialButton premiumR2gMapButton, @NonNull MaterialButton upgradeButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.freeMapButton = freeMapButton;
        this.vectorMapButton = vectorMapButton;
        this.premiumGsiMapButton = premiumGsiMapButton;
        this.premiumR2gMapButton = premiumR2gMapButton;
        this.upgradeButton = upgradeButton;
    }

    @NonNull
    public static DialogMapStyleSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the parent only supplies layout params, then adds
        // the view by hand when asked; a null parent with attachToParent true throws
        // NullPointerException at addView.
        View root = inflater.inflate(LayoutIds.dialog_map_style_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMapStyleSelectBinding bind(@NonNull View view) {
        // findChildViewById searches only the root's descendants, never the root itself, and the
        // first id not found ends binding with an exception, so when several views are absent only
        // the earliest in this order is reported.
        TextView titleText = ViewBindings.findChildViewById(view, ViewIds.map_style_select_title_text);
        if (titleText == null) return missing(view, ViewIds.map_style_select_title_text);
        MaterialButton freeMapButton = ViewBindings.findChildViewById(view, ViewIds.map_style_select_free_button);
        if (freeMapButton == null) return missing(view, ViewIds.map_style_select_free_button);
        MaterialButton vectorMapButton = ViewBindings.findChildViewById(view, ViewIds.map_style_select_vector_button);
        if (vectorMapButton == null) return missing(view, ViewIds.map_style_select_vector_button);
        MaterialButton premiumGsiMapButton = ViewBindings.findChildViewById(view, ViewIds.map_style_select_premium_gsi_button);
        if (premiumGsiMapButton == null) return missing(view, ViewIds.map_style_select_premium_gsi_button);
        MaterialButton premiumR2gMapButton = ViewBindings.findChildViewById(view, ViewIds.map_style_select_premium_r2g_button);
        if (premiumR2gMapButton == null) return missing(view, ViewIds.map_style_select_premium_r2g_button);
        MaterialButton upgradeButton = ViewBindings.findChildViewById(view, ViewIds.map_style_select_upgrade_button);
        if (upgradeButton == null) return missing(view, ViewIds.map_style_select_upgrade_button);
        // The root cast comes only after all six views are found; a root that is not a
        // LinearLayout throws ClassCastException here.
        return new DialogMapStyleSelectBinding((LinearLayout) view, titleText, freeMapButton, vectorMapButton, premiumGsiMapButton, premiumR2gMapButton, upgradeButton);
    }

    /**
     * Declared to return the binding type so each check in bind fits in one return statement, but
     * it always throws; getResourceName turns the numeric id into its full resource name for the
     * message.
     */
    private static DialogMapStyleSelectBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
