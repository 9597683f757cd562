/*
 * Binds a linear layout holding two single-line item views and a toolbar. inflate builds the
 * layout, either detached or added to a given parent, and passes its root to bind. bind finds the
 * first item, the second item and the toolbar by id in that order, and throws at the first one
 * missing. The two item views share a type and differ only by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymefen.view.customview.SingleLineItemView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class TwoItemsToolbarBinding implements ViewBinding {
    @NonNull
    public final SingleLineItemView firstItem;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SingleLineItemView secondItem;

    @NonNull
    public final Toolbar toolbar;

    private TwoItemsToolbarBinding(@NonNull LinearLayout linearLayout, @NonNull SingleLineItemView singleLineItemView, @NonNull SingleLineItemView singleLineItemView2, @NonNull Toolbar toolbar) {
        this.rootView = linearLayout;
        this.firstItem = singleLineItemView;
        this.secondItem = singleLineItemView2;
        this.toolbar = toolbar;
    }

    @NonNull
    public static TwoItemsToolbarBinding bind(@NonNull View view) {
        // id is reassigned before every lookup so the exception names the child that was not
        // found; e.g. a missing second item leaves the toolbar unsearched and the message names
        // the second item id.
        int id = ViewIds.firstItem;
        SingleLineItemView singleLineItemView = (SingleLineItemView) ViewBindings.findChildViewById(view, id);
        if (singleLineItemView != null) {
            id = ViewIds.secondItem;
            SingleLineItemView singleLineItemView2 = (SingleLineItemView) ViewBindings.findChildViewById(view, id);
            if (singleLineItemView2 != null) {
                id = ViewIds.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                if (toolbar != null) {
                    return new TwoItemsToolbarBinding((LinearLayout) view, singleLineItemView, singleLineItemView2, toolbar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static TwoItemsToolbarBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Convenience form with no parent and no attaching.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TwoItemsToolbarBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // A detached inflate means bind casts the inflated LinearLayout; attachToParent true
        // requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(ResourceIdsPrimary.twoItemsToolbarLayout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
