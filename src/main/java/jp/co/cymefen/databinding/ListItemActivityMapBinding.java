/*
 * Binds an inflated map row, whose root is a FrameLayout, to an action view and three tooltip
 * views, each kept as a plain View. bind requires all four ids and throws NullPointerException
 * naming the first one it cannot find. No inflate method is declared, so callers pass in a view
 * they inflated themselves.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_activity_map: the views that its row holder sets.
 */
public final class ListItemActivityMapBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * All four fields are plain View, so any view class with the matching id binds, and callers
     * must cast the field themselves to use class-specific methods.
     */
    @NonNull
    public final View actionButton;

    @NonNull
    public final View toolTipTop;

    @NonNull
    public final View toolTipBottom;

    @NonNull
    public final View toolTipMemoPost;

    private ListItemActivityMapBinding(@NonNull FrameLayout rootView, @NonNull View actionButton, @NonNull View toolTipTop, @NonNull View toolTipBottom, @NonNull View toolTipMemoPost) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.toolTipTop = toolTipTop;
        this.toolTipBottom = toolTipBottom;
        this.toolTipMemoPost = toolTipMemoPost;
    }

    @NonNull
    public static ListItemActivityMapBinding bind(@NonNull View view) {
        // The lookup order actionButton, toolTipTop, toolTipBottom, toolTipMemoPost decides which
        // id the exception names when several are absent.
        View actionButton = ViewBindings.findChildViewById(view, ViewIds.actionButton);
        if (actionButton == null) return missing(view, ViewIds.actionButton);
        View toolTipTop = ViewBindings.findChildViewById(view, ViewIds.toolTipTop);
        if (toolTipTop == null) return missing(view, ViewIds.toolTipTop);
        View toolTipBottom = ViewBindings.findChildViewById(view, ViewIds.toolTipBottom);
        if (toolTipBottom == null) return missing(view, ViewIds.toolTipBottom);
        View toolTipMemoPost = ViewBindings.findChildViewById(view, ViewIds.toolTipMemoPost);
        if (toolTipMemoPost == null) return missing(view, ViewIds.toolTipMemoPost);
        // A root that is not a FrameLayout fails this cast with ClassCastException, after all four
        // children were found.
        return new ListItemActivityMapBinding((FrameLayout) view, actionButton, toolTipTop, toolTipBottom, toolTipMemoPost);
    }

    /**
     * Throws instead of returning; the message names the id through getResourceName.
     */
    private static ListItemActivityMapBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
