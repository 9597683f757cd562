/*
 * Binds a row of three text views: bind finds them by id in the order first, second, third, stops
 * with a NullPointerException at the first absent one, and otherwise wraps them with the
 * FrameLayout root that getRoot later returns.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_badge_acquisition_condition: the views that its row holder sets.
 */
public final class ListItemBadgeAcquisitionConditionBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * The binding never writes to these TextViews; whatever text the holder sets stays until the
     * holder sets it again.
     */
    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    private ListItemBadgeAcquisitionConditionBinding(@NonNull FrameLayout rootView, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @NonNull
    public static ListItemBadgeAcquisitionConditionBinding bind(@NonNull View view) {
        TextView firstText = ViewBindings.findChildViewById(view, ViewIds.firstText);
        if (firstText == null) return missing(view, ViewIds.firstText);
        TextView secondText = ViewBindings.findChildViewById(view, ViewIds.secondText);
        if (secondText == null) return missing(view, ViewIds.secondText);
        TextView thirdText = ViewBindings.findChildViewById(view, ViewIds.thirdText);
        if (thirdText == null) return missing(view, ViewIds.thirdText);
        // The three null checks above are what allow the fields to be declared @NonNull; the root
        // must be a FrameLayout or this cast fails.
        return new ListItemBadgeAcquisitionConditionBinding((FrameLayout) view, firstText, secondText, thirdText);
    }

    /**
     * Always throws; its return type only lets bind use it in a return statement.
     */
    private static ListItemBadgeAcquisitionConditionBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
