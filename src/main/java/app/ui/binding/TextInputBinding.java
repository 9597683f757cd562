/*
 * Binds a ConstraintLayout root holding a TextInputLayout and a TextInputEditText. inflate creates
 * the tree, optionally attaches it, and passes the root to bind. bind looks up input before
 * inputLayout and either builds the holder or throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class TextInputBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found from the root, not from inputLayout, so it is located at any depth below the root.
     */
    @NonNull
    public final TextInputEditText input;

    @NonNull
    public final TextInputLayout inputLayout;

    private TextInputBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextInputEditText input, @NonNull TextInputLayout inputLayout) {
        this.rootView = rootView;
        this.input = input;
        this.inputLayout = inputLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so that bind gets the inflated root; with true, inflate would return
        // the parent.
        View root = inflater.inflate(ResourceIdsPrimary.textInput, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextInputBinding bind(@NonNull View rootView) {
        // When a child is missing, id still holds the id that was not found.
        int id;
        missingId: {
            // Searched first, so a layout missing both views reports input rather than
            // inputLayout.
            id = ViewIds.input;
            TextInputEditText _Input = ViewBindings.findChildViewById(rootView, id);
            if (_Input == null) {
                break missingId;
            }

            id = ViewIds.inputLayout;
            TextInputLayout _InputLayout = ViewBindings.findChildViewById(rootView, id);
            if (_InputLayout == null) {
                break missingId;
            }

            // The cast assumes a ConstraintLayout root; any other type throws ClassCastException
            // after both lookups succeed.
            return new TextInputBinding((ConstraintLayout) rootView, _Input, _InputLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
