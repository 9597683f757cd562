/*
 * Binds a support row to ten child views under a FrameLayout root: a selectable LinearLayout, two
 * ImageViews, a closed-state View, four TextViews, a SupportHorizontalProgressView and a
 * RidgeUserNameView. bind resolves them in a fixed order and throws on the first absent id, naming
 * it through getResourceName. When all ten are found, the root is cast and the private constructor
 * stores them in final fields. A built binding therefore never carries a null child, and its views
 * stay the same for its life.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.SupportHorizontalProgressView;
import jp.co.cymefen.view.customview.RidgeUserNameView;

/**
 * View binding of layout/list_item_support: the views that its row holder sets.
 */
public final class ListItemSupportBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout selectableItemView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final View layoutClosed;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final SupportHorizontalProgressView progressbar;

    @NonNull
    public final TextView countText;

    @NonNull
    public final ImageView imageUser;

    @NonNull
    public final RidgeUserNameView userNameView;

    /**
     * Takes the ten children in the same order that bind looks them up. Several parameters share a
     * type, so the compiler does not check this order.
     */
    private ListItemSupportBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout selectableItemView, @NonNull ImageView imageView, @NonNull View layoutClosed, @NonNull TextView statusText, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull SupportHorizontalProgressView progressbar, @NonNull TextView countText, @NonNull ImageView imageUser, @NonNull RidgeUserNameView userNameView) {
        this.rootView = rootView;
        this.selectableItemView = selectableItemView;
        this.imageView = imageView;
        this.layoutClosed = layoutClosed;
        this.statusText = statusText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.progressbar = progressbar;
        this.countText = countText;
        this.imageUser = imageUser;
        this.userNameView = userNameView;
    }

    @NonNull
    public static ListItemSupportBinding bind(@NonNull View view) {
        // The selectable item must be a LinearLayout; a view of another class under this id makes
        // the typed assignment throw ClassCastException before the null check is reached.
        LinearLayout selectableItemView = ViewBindings.findChildViewById(view, ViewIds.selectableItemView);
        if (selectableItemView == null) return missing(view, ViewIds.selectableItemView);
        ImageView imageView = ViewBindings.findChildViewById(view, ViewIds.imageView);
        if (imageView == null) return missing(view, ViewIds.imageView);
        // Kept as plain View, so any widget class under this id passes.
        View layoutClosed = ViewBindings.findChildViewById(view, ViewIds.layoutClosed);
        if (layoutClosed == null) return missing(view, ViewIds.layoutClosed);
        TextView statusText = ViewBindings.findChildViewById(view, ViewIds.statusText);
        if (statusText == null) return missing(view, ViewIds.statusText);
        TextView titleText = ViewBindings.findChildViewById(view, ViewIds.titleText);
        if (titleText == null) return missing(view, ViewIds.titleText);
        TextView subtitleText = ViewBindings.findChildViewById(view, ViewIds.subtitleText);
        if (subtitleText == null) return missing(view, ViewIds.subtitleText);
        // The progress bar must be a SupportHorizontalProgressView; a view of any other class with
        // this id would fail the typed assignment.
        SupportHorizontalProgressView progressbar = ViewBindings.findChildViewById(view, ViewIds.progressbar);
        if (progressbar == null) return missing(view, ViewIds.progressbar);
        TextView countText = ViewBindings.findChildViewById(view, ViewIds.countText);
        if (countText == null) return missing(view, ViewIds.countText);
        ImageView imageUser = ViewBindings.findChildViewById(view, ViewIds.imageUser);
        if (imageUser == null) return missing(view, ViewIds.imageUser);
        RidgeUserNameView userNameView = ViewBindings.findChildViewById(view, ViewIds.userNameView);
        if (userNameView == null) return missing(view, ViewIds.userNameView);
        // The four TextViews and the two ImageViews share types, so swapping a pair of arguments
        // here would compile but put each view in the other's field.
        return new ListItemSupportBinding((FrameLayout) view, selectableItemView, imageView, layoutClosed, statusText, titleText, subtitleText, progressbar, countText, imageUser, userNameView);
    }

    /**
     * Always throws; its return type only lets bind write return missing(...).
     */
    private static ListItemSupportBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
