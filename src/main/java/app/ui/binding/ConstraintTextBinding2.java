/*
 * Binds a ConstraintLayout root that holds a plain View and an AppCompatTextView. inflate creates
 * the tree from its layout resource, optionally attaches it, and passes the root to bind. bind
 * resolves messageSpace and then message, and either builds the holder or throws, naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class ConstraintTextBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed only as View, so a widget of any type carrying this id satisfies the lookup.
     */
    @NonNull
    public final View messageSpace;

    @NonNull
    public final AppCompatTextView message;

    private ConstraintTextBinding2(@NonNull ConstraintLayout rootView, @NonNull View messageSpace,
            @NonNull AppCompatTextView message) {
        this.rootView = rootView;
        this.messageSpace = messageSpace;
        this.message = message;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConstraintTextBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false here so that bind gets the inflated root; with true, inflate would
        // return the parent.
        View root = inflater.inflate(ResourceIdsPrimary.constraintText, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConstraintTextBinding2 bind(@NonNull View rootView) {
        // When a child is missing, id still holds the id that was not found.
        int id;
        missingId: {
            id = ViewIds.messageSpace;
            View _MessageSpace = ViewBindings.findChildViewById(rootView, id);
            if (_MessageSpace == null) {
                break missingId;
            }

            id = ViewIds.message;
            // The generic result is cast when assigned. A view of another type under this id
            // therefore fails with ClassCastException rather than producing null.
            AppCompatTextView _Message = ViewBindings.findChildViewById(rootView, id);
            if (_Message == null) {
                break missingId;
            }

            return new ConstraintTextBinding2((ConstraintLayout) rootView, _MessageSpace,
                    _Message);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
