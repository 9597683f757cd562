/*
 * Gives typed access to a settings form rooted at a RelativeLayout, with text inputs and their
 * layouts, a switch, a button, several texts, a container and an included header row. inflate
 * inflates settingsForm and hands the view to bind. bind checks eleven children by ID in a fixed
 * order. For the included header, it finds the include's root view, passes it to
 * InputHeaderBinding.bind and stores that nested binding instead of a raw view. Any failed lookup
 * ends the chain with a NullPointerException naming that ID.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SettingsFormBinding implements ViewBinding {
    @NonNull public final MaterialButton button;

    /**
     * A nested binding built from the view under inputHeader, not a plain view.
     */
    @NonNull public final InputHeaderBinding includedRow;

    @NonNull public final TextInputEditText inputEdit;

    @NonNull public final TextInputLayout inputLayout;

    @NonNull public final LinearLayout container;

    @NonNull public final TextView label;

    @NonNull private final RelativeLayout rootLayout;

    @NonNull public final TextInputLayout secondInputLayout;

    @NonNull public final TextInputEditText secondInput;

    @NonNull public final TextView subtitle;

    @NonNull public final SwitchCompat toggle;

    @NonNull public final TextView title;

    private SettingsFormBinding(@NonNull RelativeLayout rootLayout, @NonNull MaterialButton button,
            @NonNull TextView title, @NonNull TextInputLayout inputLayout,
            @NonNull InputHeaderBinding includedRow, @NonNull LinearLayout container,
            @NonNull SwitchCompat toggle, @NonNull TextView subtitle, @NonNull TextView label,
            @NonNull TextInputEditText inputEdit, @NonNull TextInputLayout secondInputLayout,
            @NonNull TextInputEditText secondInput) {
        this.rootLayout = rootLayout;
        this.button = button;
        this.title = title;
        this.inputLayout = inputLayout;
        this.includedRow = includedRow;
        this.container = container;
        this.toggle = toggle;
        this.subtitle = subtitle;
        this.label = label;
        this.inputEdit = inputEdit;
        this.secondInputLayout = secondInputLayout;
        this.secondInput = secondInput;
    }

    @NonNull
    public static SettingsFormBinding bind(@NonNull View rootView) {
        // actionButton is also the ID that ConstraintButtonBinding2 looks up, so the two layouts
        // share that ID name.
        int id = ViewIds.actionButton;
        MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = ViewIds.formTitleText;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = ViewIds.formInputLayout;
                TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                if (inputLayout != null) {
                    id = ViewIds.inputHeader;
                    // Only the include's root is checked here; its inner views are left to
                    // InputHeaderBinding.bind on the next line. Any exception that call throws
                    // leaves the remaining lookups undone.
                    View include = ViewBindings.findChildViewById(rootView, id);
                    if (include != null) {
                        InputHeaderBinding includedRow = InputHeaderBinding.bind(include);
                        id = ViewIds.formContainer;
                        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (container != null) {
                            id = ViewIds.formToggle;
                            SwitchCompat toggle = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
                            if (toggle != null) {
                                id = ViewIds.formSubtitleText;
                                TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (subtitle != null) {
                                    id = ViewIds.formLabelText;
                                    TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (label != null) {
                                        id = ViewIds.formInputEdit;
                                        // Each lookup starts from the root, not from inputLayout,
                                        // so the edit field only has to be a descendant somewhere
                                        // under the root.
                                        TextInputEditText inputEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                        if (inputEdit != null) {
                                            id = ViewIds.formSecondInputLayout;
                                            TextInputLayout secondInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (secondInputLayout != null) {
                                                id = ViewIds.formSecondInputEdit;
                                                TextInputEditText secondInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                                if (secondInput != null) {
                                                    // The root is cast to RelativeLayout only here,
                                                    // after all eleven lookups succeed.
                                                    return new SettingsFormBinding((RelativeLayout) rootView, button, title, inputLayout, includedRow, container, toggle, subtitle, label, inputEdit, secondInputLayout, secondInput);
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
        // For example, with every view present except formToggle, id was last set to formToggle
        // and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static SettingsFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true; the inflation step itself never
        // attaches.
        View view = inflater.inflate(ResourceIdsPrimary.settingsForm, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
