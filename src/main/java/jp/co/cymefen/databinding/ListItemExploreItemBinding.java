/*
 * Binds an explore row with a LinearLayout root to seven required children, including a
 * RoundedImageGroup and a LabelListView. bind finds each child by id, in the order the fields are
 * declared, and stops at the first null by throwing through missing. With all seven found, it
 * casts the root and builds the binding. The public final fields let callers fill the row
 * directly, and getRoot returns the root view for adding it to a parent or list.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.LabelListView;
import jp.co.cymefen.view.customview.RoundedImageGroup;

/**
 * View binding of layout/list_item_explore_item: the views that its row holder sets.
 */
public final class ListItemExploreItemBinding implements ViewBinding {

    /**
     * The same view object given to bind, kept so getRoot can return it typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentView;

    @NonNull
    public final RoundedImageGroup imageGroup;

    @NonNull
    public final TextView caption;

    @NonNull
    public final TextView label;

    @NonNull
    public final LinearLayout footer;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final LabelListView labelList;

    private ListItemExploreItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentView, @NonNull RoundedImageGroup imageGroup, @NonNull TextView caption, @NonNull TextView label, @NonNull LinearLayout footer, @NonNull TextView subtitle, @NonNull LabelListView labelList) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.imageGroup = imageGroup;
        this.caption = caption;
        this.label = label;
        this.footer = footer;
        this.subtitle = subtitle;
        this.labelList = labelList;
    }

    @NonNull
    public static ListItemExploreItemBinding bind(@NonNull View view) {
        // contentView and footer are both LinearLayouts but are looked up by different ids, so
        // each must exist separately in the layout.
        LinearLayout contentView = ViewBindings.findChildViewById(view, ViewIds.contentView);
        if (contentView == null) return missing(view, ViewIds.contentView);
        RoundedImageGroup imageGroup = ViewBindings.findChildViewById(view, ViewIds.imageGroup);
        if (imageGroup == null) return missing(view, ViewIds.imageGroup);
        // Each lookup is assigned to a declared type. A view with the right id but an incompatible
        // class throws ClassCastException at the assignment instead of reaching the null check.
        TextView caption = ViewBindings.findChildViewById(view, ViewIds.caption);
        if (caption == null) return missing(view, ViewIds.caption);
        TextView label = ViewBindings.findChildViewById(view, ViewIds.label);
        if (label == null) return missing(view, ViewIds.label);
        LinearLayout footer = ViewBindings.findChildViewById(view, ViewIds.footer);
        if (footer == null) return missing(view, ViewIds.footer);
        TextView subtitle = ViewBindings.findChildViewById(view, ViewIds.subtitle);
        if (subtitle == null) return missing(view, ViewIds.subtitle);
        LabelListView labelList = ViewBindings.findChildViewById(view, ViewIds.labelList);
        if (labelList == null) return missing(view, ViewIds.labelList);
        // Built only when every lookup succeeded. Because the root cast comes last, a layout with
        // a wrong root type and a missing child reports the missing child.
        return new ListItemExploreItemBinding((LinearLayout) view, contentView, imageGroup, caption, label, footer, subtitle, labelList);
    }

    /**
     * Never returns. The return type only lets each check in bind read as return missing(view,
     * id).
     */
    private static ListItemExploreItemBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
