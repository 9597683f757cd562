/*
 * Binds a RelativeLayout holding a single required message TextView; inflate inflates the layout
 * resource, optionally adds it to the parent, and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SimpleTextBinding4 implements ViewBinding {
    public final TextView messageText;

    private final RelativeLayout rootLayout;

    private SimpleTextBinding4(RelativeLayout rootLayout, TextView messageText) {
        this.rootLayout = rootLayout;
        this.messageText = messageText;
    }

    /**
     * With one lookup, the failure path always names simple_message; the root cast runs only once
     * the text view is found.
     */
    public static SimpleTextBinding4 bind(View view) {
        int id = ViewIds.simple_message;
        TextView messageText = (TextView) ViewBindings.findChildViewById(view, id);
        if (messageText != null) {
            return new SimpleTextBinding4((RelativeLayout) view, messageText);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SimpleTextBinding4 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false; a requested attach goes through addView, which needs a
        // non-null parent.
        View root = inflater.inflate(ResourceIdsPrimary.simple_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }
}
