/*
 * Binds a dialog layout whose LinearLayout root holds a custom header, positive and negative
 * Material buttons and a spinner. inflate builds the layout from resources and hands it to bind.
 * bind checks the four children in turn and throws with the name of the first missing ID. On
 * success the four views are stored in public final fields.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.DialogHeaderView;

public final class DialogBinding3 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DialogHeaderView dialogHeader;

    @NonNull
    public final MaterialButton positiveButton;

    @NonNull
    public final MaterialButton negativeButton;

    @NonNull
    public final AppCompatSpinner optionSpinner;

    private DialogBinding3(@NonNull LinearLayout rootView, @NonNull DialogHeaderView dialogHeader,
            @NonNull MaterialButton positiveButton, @NonNull MaterialButton negativeButton,
            @NonNull AppCompatSpinner optionSpinner) {
        this.rootView = rootView;
        this.dialogHeader = dialogHeader;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.optionSpinner = optionSpinner;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Requires a LinearLayout root. A view under one of the IDs but of the wrong class fails its
     * cast with ClassCastException instead of the missing-view exception.
     */
    @NonNull
    public static DialogBinding3 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The order of the four lookups decides which ID is reported when more than one is
            // absent; the header is checked first.
            id = ViewIds.dialogHeader;
            DialogHeaderView dialogHeader = ((DialogHeaderView) ViewBindings.findChildViewById(rootView, id));
            if (dialogHeader == null) {
                break missingId;
            }

            id = ViewIds.dialogPositive;
            MaterialButton positiveButton = ((MaterialButton) ViewBindings.findChildViewById(rootView, id));
            if (positiveButton == null) {
                break missingId;
            }

            id = ViewIds.dialogNegative;
            MaterialButton negativeButton = ((MaterialButton) ViewBindings.findChildViewById(rootView, id));
            if (negativeButton == null) {
                break missingId;
            }

            id = ViewIds.dialogSpinner;
            AppCompatSpinner optionSpinner = ((AppCompatSpinner) ViewBindings.findChildViewById(rootView, id));
            if (optionSpinner == null) {
                break missingId;
            }

            // The root is cast only after all four children are found.
            return new DialogBinding3((LinearLayout) rootView, dialogHeader, positiveButton, negativeButton, optionSpinner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Always inflates with attachToRoot false, so parent only supplies layout parameters, and adds
     * the root itself when asked. parent must be non-null when attachToParent is true, or addView
     * throws NullPointerException.
     */
    @NonNull
    public static DialogBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.dialogLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs whether or not the root was attached, and a layout lacking a required child
        // throws here.
        return bind(root);
    }
}
