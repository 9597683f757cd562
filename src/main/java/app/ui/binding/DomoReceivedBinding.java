/*
 * Holds typed references into the layout at ResourceIdsPrimary.domoReceived, including a nested
 * ItemHeaderBinding for an included header. inflate creates the tree unattached, optionally adds
 * it to parent, and passes the root to bind. bind checks each required child in turn and builds
 * the nested binding from the header's view before calling the private constructor. Only the
 * three-argument inflate exists here, so callers always supply a parent, possibly null, and the
 * attach flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymefen.view.customview.ActivityDomoReceivedView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class DomoReceivedBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView titleText;
    public final TextView subtitleText;
    public final ActivityDomoReceivedView domoView;
    /**
     * Stored as a nested binding rather than a raw view, so the header's children are reached
     * through that binding's fields.
     */
    public final ItemHeaderBinding includedHeader;
    public final TextView footerText;

    private DomoReceivedBinding(LinearLayout rootView,
                                TextView titleText,
                                TextView subtitleText,
                                ActivityDomoReceivedView domoView,
                                ItemHeaderBinding includedHeader,
                                TextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.domoView = domoView;
        this.includedHeader = includedHeader;
        this.footerText = footerText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent supplies layout parameters during inflation, and when attachToParent is true it must
     * be non-null for addView.
     */
    public static DomoReceivedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(ResourceIdsPrimary.domoReceived, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DomoReceivedBinding bind(View view) {
        int id = ViewIds.domoTitleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw missingId(view, id);
        }

        id = ViewIds.domoSubtitleText;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            throw missingId(view, id);
        }

        id = ViewIds.domoView;
        ActivityDomoReceivedView domoView = (ActivityDomoReceivedView) ViewBindings.findChildViewById(view, id);
        if (domoView == null) {
            throw missingId(view, id);
        }

        // The included header is found by the id of its root as a plain View with no cast. It is
        // then handed to ItemHeaderBinding.bind, whose result is stored in includedHeader, and any
        // exception from that call propagates out of this bind.
        id = ViewIds.domoHeader;
        View includedHeader = ViewBindings.findChildViewById(view, id);
        if (includedHeader == null) {
            throw missingId(view, id);
        }
        ItemHeaderBinding header = ItemHeaderBinding.bind(includedHeader);

        id = ViewIds.domoFooterText;
        TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);
        if (footerText == null) {
            throw missingId(view, id);
        }

        // The LinearLayout cast on the root runs only after every lookup, including the nested
        // header binding, has succeeded.
        return new DomoReceivedBinding((LinearLayout) view,
                titleText,
                subtitleText,
                domoView,
                header,
                footerText);
    }

    private static NullPointerException missingId(View view, int id) {
        String name = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
