/*
 * Binds a row that wraps one OgpView. bind finds it under the FrameLayout root and throws through
 * missing when it is absent. Otherwise it returns an instance holding both views.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.OgpView;

/**
 * View binding of layout/list_item_ogp: the views that its row holder sets.
 */
public final class ListItemOgpBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final OgpView ogpView;

    private ListItemOgpBinding(@NonNull FrameLayout rootView, @NonNull OgpView ogpView) {
        this.rootView = rootView;
        this.ogpView = ogpView;
    }

    @NonNull
    public static ListItemOgpBinding bind(@NonNull View view) {
        // The result is cast to OgpView here, so a view of another class under this id throws
        // ClassCastException rather than reaching the null check.
        OgpView ogpView = ViewBindings.findChildViewById(view, ViewIds.ogpView);
        if (ogpView == null) return missing(view, ViewIds.ogpView);
        return new ListItemOgpBinding((FrameLayout) view, ogpView);
    }

    private static ListItemOgpBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
