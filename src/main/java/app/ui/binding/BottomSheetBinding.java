/*
 * Holds typed references to a bottom-sheet layout's root, header layout and list view, built
 * either by inflating the layout resource or by binding a view tree inflated elsewhere. inflate
 * creates the tree and passes it to bind. bind looks up the header first and then the list, and
 * returns a binding only when both exist; otherwise it throws and names the resource it could not
 * find. The root view also serves as the content layout, so two fields point at one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import jp.co.cymefen.view.customview.BottomSheetRecyclerView;
import jp.co.cymefen.view.customview.InterceptableLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomSheetBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind passes the same instance that it stores in contentLayout.
     */
    private final InterceptableLinearLayout rootView;
    public final BottomSheetRecyclerView listView;
    public final InterceptableLinearLayout contentLayout;
    public final RelativeLayout headerLayout;

    private BottomSheetBinding(InterceptableLinearLayout root, InterceptableLinearLayout contentLayout, RelativeLayout headerLayout, BottomSheetRecyclerView listView) {
        this.rootView = root;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.listView = listView;
    }

    @Override
    public InterceptableLinearLayout getRoot() {
        return this.rootView;
    }

    public static BottomSheetBinding inflate(LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, which bind needs. The
        // parent only supplies layout params, and attaching happens separately below, so
        // attachToParent true requires a non-null parent.
        android.view.View root = inflater.inflate(app.res.ResourceIdsPrimary.bottomSheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomSheetBinding bind(android.view.View rootView) {
        // The root itself is used as the content layout because the child search used below never
        // matches the root. A root of another class fails with ClassCastException before any
        // lookup runs.
        InterceptableLinearLayout contentLayout = (InterceptableLinearLayout) rootView;
        int id = app.res.ViewIds.bottomSheetHeaderLayout;
        RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (headerLayout != null) {
            id = app.res.ViewIds.bottomSheetListView;
            BottomSheetRecyclerView listView = (BottomSheetRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listView != null) {
                return new BottomSheetBinding(contentLayout, contentLayout, headerLayout, listView);
            }
        }
        // id holds the lookup that failed: the header id if the header is missing, otherwise the
        // list id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
