/*
 * Holds typed references to the views of one inflated layout whose root is a LinearLayout: a
 * button, two text views and a nested scroll view. inflate and inflateAttached build the tree and
 * hand it to bind, which looks up each child by id in a fixed order. bind either returns a filled
 * binding or throws naming the first id it could not find. The fields are final, so a binding
 * stays tied to the one tree it was made from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailScrollBinding implements ViewBinding {
    public final MaterialButton button;
    public final TextView titleText;
    public final NestedScrollView scrollView;
    public final TextView bodyText;
    /**
     * Kept private and returned by getRoot as a LinearLayout, so callers need no cast.
     */
    private final LinearLayout rootView;

    private DetailScrollBinding(LinearLayout rootView, MaterialButton button, TextView titleText,
                                NestedScrollView scrollView, TextView bodyText) {
        this.rootView = rootView;
        this.button = button;
        this.titleText = titleText;
        this.scrollView = scrollView;
        this.bodyText = bodyText;
    }

    /**
     * Inflates without a parent, so the root gets no layout parameters from a container and is not
     * attached anywhere.
     */
    public static DetailScrollBinding inflate(LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    public static DetailScrollBinding inflateAttached(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater take layout parameters from the parent and
        // still return this layout's own root; attaching is left to the next step, where
        // attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(ResourceIdsPrimary.detailScroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DetailScrollBinding bind(View root) {
        int id = ViewIds.detailButton;
        // Any missing view leaves this block with its id for the error below.
        missingId:
        {
            MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(root, id);
            if (button == null) {
                break missingId;
            }
            id = ViewIds.titleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(root, id);
            if (titleText == null) {
                break missingId;
            }
            id = ViewIds.scrollView;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(root, id);
            if (scrollView == null) {
                break missingId;
            }
            id = ViewIds.bodyText;
            TextView bodyText = (TextView) ViewBindings.findChildViewById(root, id);
            if (bodyText == null) {
                break missingId;
            }

            // The root is cast only after every child is found, so a layout whose root is not a
            // LinearLayout passes every lookup and then fails here with ClassCastException.
            return new DetailScrollBinding((LinearLayout) root, button, titleText, scrollView, bodyText);
        }

        throw new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
