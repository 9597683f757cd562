/*
 * Binds an inflated labo guide row to its icon, two Buttons, a description text and a border view.
 * bind resolves these five ids in order, throws on the first absent one, and otherwise wraps the
 * root LinearLayout.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_activity_labo_guide: the views that its row holder sets.
 */
public final class ListItemActivityLaboGuideBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView createPlanDescriptionText;

    @NonNull
    public final Button createPlanButton;

    /**
     * Typed only as View, so any view class that carries this id binds without a cast failure.
     */
    @NonNull
    public final View border;

    private ListItemActivityLaboGuideBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull Button actionButton, @NonNull TextView createPlanDescriptionText, @NonNull Button createPlanButton, @NonNull View border) {
        this.rootView = rootView;
        this.icon = icon;
        this.actionButton = actionButton;
        this.createPlanDescriptionText = createPlanDescriptionText;
        this.createPlanButton = createPlanButton;
        this.border = border;
    }

    @NonNull
    public static ListItemActivityLaboGuideBinding bind(@NonNull View view) {
        // actionButton is also looked up by the map and prohibited area warning bindings, but here
        // it must be a Button, while they accept any View.
        ImageView icon = ViewBindings.findChildViewById(view, ViewIds.icon);
        if (icon == null) return missing(view, ViewIds.icon);
        Button actionButton = ViewBindings.findChildViewById(view, ViewIds.actionButton);
        if (actionButton == null) return missing(view, ViewIds.actionButton);
        TextView createPlanDescriptionText = ViewBindings.findChildViewById(view, ViewIds.createPlanDescriptionText);
        if (createPlanDescriptionText == null) return missing(view, ViewIds.createPlanDescriptionText);
        Button createPlanButton = ViewBindings.findChildViewById(view, ViewIds.createPlanButton);
        if (createPlanButton == null) return missing(view, ViewIds.createPlanButton);
        View border = ViewBindings.findChildViewById(view, ViewIds.border);
        if (border == null) return missing(view, ViewIds.border);
        // The root cast comes last; a root that is not a LinearLayout throws ClassCastException
        // only after every child was found.
        return new ListItemActivityLaboGuideBinding((LinearLayout) view, icon, actionButton, createPlanDescriptionText, createPlanButton, border);
    }

    /**
     * Always throws; the return type just lets bind fail in a single statement.
     */
    private static ListItemActivityLaboGuideBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
