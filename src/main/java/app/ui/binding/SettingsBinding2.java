/*
 * Binds a settings screen with a LinearLayout root holding a Toolbar and six SingleLineItemViews.
 * inflate inflates the layout resource, optionally adds it to a parent, and passes the root to
 * bind. bind resolves each id in a fixed order and throws with the resource name of the first
 * missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymefen.view.customview.SingleLineItemView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class SettingsBinding2 implements ViewBinding {
    private final LinearLayout root;

    public final SingleLineItemView itemOne;

    public final SingleLineItemView itemTwo;

    public final SingleLineItemView itemThree;

    public final Toolbar toolbar;

    public final SingleLineItemView itemFour;

    public final SingleLineItemView itemFive;

    public final SingleLineItemView itemSix;

    private SettingsBinding2(LinearLayout root, SingleLineItemView itemOne,
            SingleLineItemView itemTwo, SingleLineItemView itemThree, Toolbar toolbar,
            SingleLineItemView itemFour, SingleLineItemView itemFive, SingleLineItemView itemSix) {
        this.root = root;
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.itemThree = itemThree;
        this.toolbar = toolbar;
        this.itemFour = itemFour;
        this.itemFive = itemFive;
        this.itemSix = itemSix;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static SettingsBinding2 bind(View rootView) {
        // Set before each lookup so the failure message names the view that was actually absent.
        int id;
        missingId: {
            id = ViewIds.settingsItemOne;
            SingleLineItemView itemOne = ViewBindings.findChildViewById(rootView, id);
            if (itemOne == null) {
                break missingId;
            }

            id = ViewIds.settingsItemTwo;
            SingleLineItemView itemTwo = ViewBindings.findChildViewById(rootView, id);
            if (itemTwo == null) {
                break missingId;
            }

            id = ViewIds.settingsItemThree;
            SingleLineItemView itemThree = ViewBindings.findChildViewById(rootView, id);
            if (itemThree == null) {
                break missingId;
            }

            // The toolbar is checked fourth, between the third and fourth items. If it and the
            // first item are both missing, only the first item is reported.
            id = ViewIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.settingsItemFour;
            SingleLineItemView itemFour = ViewBindings.findChildViewById(rootView, id);
            if (itemFour == null) {
                break missingId;
            }

            id = ViewIds.settingsItemFive;
            SingleLineItemView itemFive = ViewBindings.findChildViewById(rootView, id);
            if (itemFive == null) {
                break missingId;
            }

            id = ViewIds.settingsItemSix;
            SingleLineItemView itemSix = ViewBindings.findChildViewById(rootView, id);
            if (itemSix == null) {
                break missingId;
            }

            // The cast to LinearLayout happens only after all seven lookups succeed.
            return new SettingsBinding2((LinearLayout) rootView, itemOne, itemTwo, itemThree, toolbar, itemFour, itemFive, itemSix);
        }
        // getResourceName converts the stored numeric id into a readable resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SettingsBinding2 inflate(LayoutInflater inflater) {
        // Uses no parent, so the root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    public static SettingsBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout's own root, which
        // bind needs.
        View root = inflater.inflate(ResourceIdsPrimary.settings, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
