/*
 * Binds a FrameLayout whose one required child view is found by id. bind throws a
 * NullPointerException naming the resource when that view is absent and otherwise stores it with
 * the cast root.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_horizontal_space: the gap between a carousel's cells.
 */
public final class ListItemHorizontalSpaceBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Plain View, so any view class may carry this id.
     */
    @NonNull
    public final View space;

    private ListItemHorizontalSpaceBinding(@NonNull FrameLayout rootView, @NonNull View space) {
        this.rootView = rootView;
        this.space = space;
    }

    @NonNull
    public static ListItemHorizontalSpaceBinding bind(@NonNull View view) {
        View space = ViewBindings.findChildViewById(view, ViewIds.space);
        if (space == null) {
            // The message comes from getResourceName; an id not known to the resources makes that
            // call throw Resources.NotFoundException first.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ViewIds.space)));
        }
        return new ListItemHorizontalSpaceBinding((FrameLayout) view, space);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
