/*
 * Binds an already inflated text-input dialog layout whose root is a LinearLayout. bind looks up
 * eight required children by ID in a fixed order and returns a holder of typed references to them.
 * If a child is missing, bind throws with the resource name of the first ID not found. No inflate
 * method is offered, so callers inflate the layout themselves and pass its root in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ViewIds;

public final class EditTextDialogBinding implements ViewBinding {
    /**
     * Kept private and returned through getRoot; bind casts the incoming view to LinearLayout when
     * constructing.
     */
    private final LinearLayout rootView;

    public final MaterialButton submitButton;

    public final EditText input;

    public final TextView label;

    public final LinearLayout leftPanel;

    public final LinearLayout rightPanel;

    public final MaterialButton cancelButton;

    public final MaterialButton okButton;

    public final LinearLayout buttonBar;

    /**
     * Private so that only bind creates instances, after all eight lookups have returned non-null
     * views.
     */
    private EditTextDialogBinding(
            LinearLayout rootView,
            MaterialButton submitButton,
            EditText input,
            TextView label,
            LinearLayout leftPanel,
            LinearLayout rightPanel,
            MaterialButton cancelButton,
            MaterialButton okButton,
            LinearLayout buttonBar
    ) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.input = input;
        this.label = label;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.buttonBar = buttonBar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a LinearLayout; the cast runs only at construction, after all eight lookups
     * succeed, so a wrong root type is noticed last.
     */
    public static EditTextDialogBinding bind(View rootView) {
        // Holds the ID being looked up; after a failed check it is the ID reported. For example,
        // if okButton is missing, id remains ViewIds.okButton and buttonBar is never looked up.
        int id;
        id = ViewIds.submitButton;
        MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
        if (submitButton != null) {
            id = ViewIds.input;
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input != null) {
                id = ViewIds.label;
                TextView label = ViewBindings.findChildViewById(rootView, id);
                if (label != null) {
                    id = ViewIds.leftPanel;
                    LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
                    if (leftPanel != null) {
                        id = ViewIds.rightPanel;
                        LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
                        if (rightPanel != null) {
                            id = ViewIds.cancelButton;
                            MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
                            if (cancelButton != null) {
                                id = ViewIds.okButton;
                                MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
                                if (okButton != null) {
                                    id = ViewIds.buttonBar;
                                    LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
                                    if (buttonBar != null) {
                                        // Reached only when every nested null check passed, so no
                                        // field of the new binding is null.
                                        return new EditTextDialogBinding((LinearLayout) rootView, submitButton, input, label, leftPanel, rightPanel, cancelButton, okButton, buttonBar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shared failure path: the resource name of the ID left in id goes into the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
