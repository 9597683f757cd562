/*
 * Binds a category row: a FrameLayout root with a LinearLayout and two TextViews beneath it. bind
 * looks up container, nameText and descriptionText in that order, and the first one missing ends
 * the call in a NullPointerException built by missing. The root is cast and the instance built
 * only after all three exist, so every public field is non-null.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_report_category: the views that its row holder sets.
 */
public final class ListItemReportCategoryBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView descriptionText;

    private ListItemReportCategoryBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container, @NonNull TextView nameText, @NonNull TextView descriptionText) {
        this.rootView = rootView;
        this.container = container;
        this.nameText = nameText;
        this.descriptionText = descriptionText;
    }

    /**
     * The lookups search below view, not view itself, so giving the root one of these ids would
     * not satisfy a check.
     */
    @NonNull
    public static ListItemReportCategoryBinding bind(@NonNull View view) {
        LinearLayout container = ViewBindings.findChildViewById(view, ViewIds.container);
        if (container == null) return missing(view, ViewIds.container);
        TextView nameText = ViewBindings.findChildViewById(view, ViewIds.nameText);
        if (nameText == null) return missing(view, ViewIds.nameText);
        TextView descriptionText = ViewBindings.findChildViewById(view, ViewIds.descriptionText);
        if (descriptionText == null) return missing(view, ViewIds.descriptionText);
        return new ListItemReportCategoryBinding((FrameLayout) view, container, nameText, descriptionText);
    }

    /**
     * Always throws; declaring the binding as its return type lets bind end each failed check in
     * one return line.
     */
    private static ListItemReportCategoryBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
