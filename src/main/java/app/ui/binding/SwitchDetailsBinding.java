/*
 * Holds typed references to the switch details layout: one switch item, a toolbar and three detail
 * items below a LinearLayout root. The inflate overloads create the tree from its layout resource,
 * and bind looks up the five children in a fixed order, building the holder only when all are
 * present. The first missing child ends the lookup, and its resource name goes into a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.DetailItemView;
import jp.co.cymefen.view.customview.SwitchItemView;

public final class SwitchDetailsBinding implements ViewBinding {
    private final LinearLayout root;
    public final SwitchItemView switchItem;
    public final Toolbar toolbar;
    public final DetailItemView detailItem1;
    public final DetailItemView detailItem2;
    public final DetailItemView detailItem3;

    private SwitchDetailsBinding(LinearLayout rootView, SwitchItemView switchItem,
                                 Toolbar toolbar, DetailItemView detailItem1, DetailItemView detailItem2,
                                 DetailItemView detailItem3) {
        this.root = rootView;
        this.switchItem = switchItem;
        this.toolbar = toolbar;
        this.detailItem1 = detailItem1;
        this.detailItem2 = detailItem2;
        this.detailItem3 = detailItem3;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent and does not attach, so the returned root is detached and takes no
     * layout parameters from a container.
     */
    public static SwitchDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SwitchDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, then added by hand when attachToParent is true; that path
        // needs a non-null parent.
        View rootView = inflater.inflate(ResourceIdsPrimary.switch_details_layout, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }

    /**
     * Example: if the switch item and toolbar are found but detailItem2Id matches nothing, id
     * stays there. detailItem3 is never looked up, and the message names the resource for
     * detailItem2Id.
     */
    public static SwitchDetailsBinding bind(View rootView) {
        int id = ViewIds.switchItemId;
        SwitchItemView switchItem = ViewBindings.findChildViewById(rootView, id);
        if (switchItem != null) {
            id = ViewIds.toolbarId;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                id = ViewIds.detailItem1Id;
                DetailItemView detailItem1 = ViewBindings.findChildViewById(rootView, id);
                if (detailItem1 != null) {
                    id = ViewIds.detailItem2Id;
                    DetailItemView detailItem2 = ViewBindings.findChildViewById(rootView, id);
                    if (detailItem2 != null) {
                        id = ViewIds.detailItem3Id;
                        DetailItemView detailItem3 = ViewBindings.findChildViewById(rootView, id);
                        if (detailItem3 != null) {
                            // A root that is not a LinearLayout throws ClassCastException here,
                            // even after all five lookups succeed.
                            return new SwitchDetailsBinding((LinearLayout) rootView, switchItem, toolbar,
                                detailItem1, detailItem2, detailItem3);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
