/*
 * Binds an existing LinearLayout root that holds a nested LinearLayout and two text views. bind
 * finds textPairLayout, firstTextView and secondTextView in that order and returns a holder, or
 * throws, naming the first id not found. Callers inflate the layout themselves.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class LinearTextPairBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found below the root rather than taken from it, so this is a different object from rootView.
     */
    @NonNull
    public final LinearLayout textPairLayout;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final TextView secondTextView;

    private LinearTextPairBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout textPairLayout, @NonNull TextView firstTextView,
            @NonNull TextView secondTextView) {
        this.rootView = rootView;
        this.textPairLayout = textPairLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinearTextPairBinding bind(@NonNull View rootView) {
        // When a child is missing, id still holds the id that was not found.
        int id;
        missingId: {
            id = ViewIds.textPairLayout;
            LinearLayout _ItemLayout = ViewBindings.findChildViewById(rootView, id);
            if (_ItemLayout == null) {
                break missingId;
            }

            // Local names differ from the fields: _ItemTextView fills firstTextView and
            // _ItemTipTextView fills secondTextView.
            id = ViewIds.firstTextView;
            TextView _ItemTextView = ViewBindings.findChildViewById(rootView, id);
            if (_ItemTextView == null) {
                break missingId;
            }

            id = ViewIds.secondTextView;
            TextView _ItemTipTextView = ViewBindings.findChildViewById(rootView, id);
            if (_ItemTipTextView == null) {
                break missingId;
            }

            // The cast assumes a LinearLayout root; any other type throws ClassCastException here
            // after all three lookups succeed.
            return new LinearTextPairBinding((LinearLayout) rootView, _ItemLayout, _ItemTextView,
                    _ItemTipTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
