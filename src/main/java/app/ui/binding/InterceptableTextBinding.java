/*
 * Inflates or binds a layout whose root is an InterceptableLinearLayout holding one TextView. bind
 * casts the root, finds the text view by ID and returns a holder of both. If the text view is
 * absent, bind throws with the resource name of its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymefen.view.customview.InterceptableLinearLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class InterceptableTextBinding implements ViewBinding {
    private final InterceptableLinearLayout rootView;

    /**
     * Same instance as rootView; it comes from the cast at the start of bind, not from a lookup.
     */
    public final InterceptableLinearLayout contentView;

    public final TextView text;

    private InterceptableTextBinding(
            InterceptableLinearLayout rootView,
            InterceptableLinearLayout contentView,
            TextView text
    ) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.text = text;
    }

    @Override
    public InterceptableLinearLayout getRoot() {
        return rootView;
    }

    public static InterceptableTextBinding bind(View rootView) {
        int id;
        // The cast runs before any lookup, so a root of the wrong type fails with
        // ClassCastException even if the text view exists.
        InterceptableLinearLayout contentView = (InterceptableLinearLayout) rootView;
        id = ViewIds.text;
        TextView text = ViewBindings.findChildViewById(rootView, id);
        if (text != null)
            return new InterceptableTextBinding((InterceptableLinearLayout) rootView, contentView, text);
        // Reached only when the text lookup returned null; id then holds ViewIds.text, whose
        // resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent may be null only when attachToParent is false, because attaching calls
     * parent.addView.
     */
    public static InterceptableTextBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false so the layout's own root is returned. When
        // attachToParent is true it is then added to parent, before bind runs.
        View root = inflater.inflate(ResourceIdsPrimary.interceptableText, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }
}
