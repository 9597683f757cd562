/*
 * Binds an entry form rooted at a LinearLayout with nine TextInputEditText fields, save, cancel
 * and delete buttons, and a toolbar. bind looks up thirteen children by ID in a fixed order and
 * sets footer to the root itself without a lookup. It calls the private constructor only when all
 * thirteen are found; otherwise it throws a NullPointerException naming the first ID not found.
 * Both inflate overloads load the form layout and end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

// Raw binding for text entry form
public final class TextFormBinding implements ViewBinding {
    /**
     * root and footer end up holding the same LinearLayout instance, since bind passes rootView
     * for both.
     */
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final MaterialButton saveButton;
    /**
     * The nine inputs share one type, so only their ID constants tell them apart; bind checks them
     * in the order they are declared here.
     */
    @NonNull
    public final TextInputEditText nameInput;
    @NonNull
    public final TextInputEditText emailInput;
    @NonNull
    public final TextInputEditText phoneInput;
    @NonNull
    public final TextInputEditText addressInput;
    @NonNull
    public final TextInputEditText cityInput;
    @NonNull
    public final TextInputEditText stateInput;
    @NonNull
    public final TextInputEditText zipInput;
    @NonNull
    public final TextInputEditText countryInput;
    @NonNull
    public final TextInputEditText noteInput;
    /**
     * Not a separate child: bind assigns the cast root view here, so anything done to footer
     * applies to the whole form's root.
     */
    @NonNull
    public final LinearLayout footer;
    @NonNull
    public final MaterialButton cancelButton;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Checked last in bind, so its absence is reported only after every other child was found.
     */
    @NonNull public final MaterialButton deleteButton;

    /**
     * Private; the fifteen arguments come only from bind, in the same order as the fields.
     */
    private TextFormBinding(@NonNull LinearLayout root, @NonNull MaterialButton saveButton, @NonNull TextInputEditText nameInput, @NonNull TextInputEditText emailInput, @NonNull TextInputEditText phoneInput, @NonNull TextInputEditText addressInput, @NonNull TextInputEditText cityInput, @NonNull TextInputEditText stateInput, @NonNull TextInputEditText zipInput, @NonNull TextInputEditText countryInput, @NonNull TextInputEditText noteInput, @NonNull LinearLayout footer, @NonNull MaterialButton cancelButton, @NonNull Toolbar toolbar,
            @NonNull MaterialButton deleteButton) {
        this.root = root;
        this.saveButton = saveButton;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.cityInput = cityInput;
        this.stateInput = stateInput;
        this.zipInput = zipInput;
        this.countryInput = countryInput;
        this.noteInput = noteInput;
        this.footer = footer;
        this.cancelButton = cancelButton;
        this.toolbar = toolbar;
        this.deleteButton = deleteButton;
    }

    @NonNull
    public static TextFormBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup so that on failure it still names the missing view.
        // For example, if every input through zipInput is found but countryInput is not, id is
        // ViewIds.countryInput when control falls to the throw below.
        int id = ViewIds.saveButton;
        MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
        if (saveButton != null) {
            id = ViewIds.nameInput;
            TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput != null) {
                id = ViewIds.emailInput;
                TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
                if (emailInput != null) {
                    id = ViewIds.phoneInput;
                    TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
                    if (phoneInput != null) {
                        id = ViewIds.addressInput;
                        TextInputEditText addressInput = ViewBindings.findChildViewById(rootView, id);
                        if (addressInput != null) {
                            id = ViewIds.cityInput;
                            TextInputEditText cityInput = ViewBindings.findChildViewById(rootView, id);
                            if (cityInput != null) {
                                id = ViewIds.stateInput;
                                TextInputEditText stateInput = ViewBindings.findChildViewById(rootView, id);
                                if (stateInput != null) {
                                    id = ViewIds.zipInput;
                                    TextInputEditText zipInput = ViewBindings.findChildViewById(rootView, id);
                                    if (zipInput != null) {
                                        id = ViewIds.countryInput;
                                        TextInputEditText countryInput = ViewBindings.findChildViewById(rootView, id);
                                        if (countryInput != null) {
                                            id = ViewIds.noteInput;
                                            TextInputEditText noteInput = ViewBindings.findChildViewById(rootView, id);
                                            if (noteInput != null) {
                                                // footer is taken from rootView directly, with no ID
                                                // and no null check, so it cannot cause the failure
                                                // path; the cast requires a LinearLayout root.
                                                LinearLayout footer = (LinearLayout) rootView;
                                                id = ViewIds.cancelButton;
                                                MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
                                                if (cancelButton != null) {
                                                    id = ViewIds.textFormToolbar;
                                                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                    if (toolbar != null) {
                                                        id = ViewIds.deleteButton;
                                                        MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
                                                        if (deleteButton != null) {
                                                            // Reached only when all thirteen lookups are
                                                            // non-null; the root is cast again for the root
                                                            // field, so root and footer are the same object.
                                                            return new TextFormBinding((LinearLayout) rootView, saveButton, nameInput, emailInput, phoneInput, addressInput, cityInput, stateInput, zipInput, countryInput, noteInput, footer, cancelButton, toolbar,
                                                                    deleteButton);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName maps the last ID tried to its full resource name, so when only the
        // toolbar is absent the message ends in the toolbar's name.
        String missing = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }

    @NonNull
    public static TextFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the form's root, which bind needs. The parent
        // only supplies layout params, and addView attaches the root before binding when
        // attachToParent is true.
        View root = inflater.inflate(ResourceIdsPrimary.textForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
