/*
 * Binds a picker layout rooted at a ConstraintLayout, made of decrement and increment buttons, two
 * text views, a NumberPicker and an inner container. inflate loads the layout resource under an
 * optional parent and passes the root to bind. bind checks the six children in a fixed order and
 * throws a NullPointerException naming the first missing one. Only the three-argument inflate
 * exists here, so callers always choose a parent and the attach flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

// Raw binding for number picker layout
public final class NumberPickerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final MaterialButton decrementButton;
    @NonNull
    public final MaterialButton incrementButton;
    /**
     * valueLabel is found under ViewIds.label and unitLabel under ViewIds.titleText. Search by
     * those ID constants, not by field name, when editing the layout.
     */
    @NonNull
    public final TextView valueLabel;
    @NonNull
    public final NumberPicker picker;
    @NonNull
    public final TextView unitLabel;
    @NonNull
    public final ConstraintLayout pickerContainer;

    private NumberPickerBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton decrementButton, @NonNull MaterialButton incrementButton, @NonNull TextView valueLabel, @NonNull NumberPicker picker, @NonNull TextView unitLabel, @NonNull ConstraintLayout pickerContainer) {
        this.root = root;
        this.decrementButton = decrementButton;
        this.incrementButton = incrementButton;
        this.valueLabel = valueLabel;
        this.picker = picker;
        this.unitLabel = unitLabel;
        this.pickerContainer = pickerContainer;
    }

    @NonNull
    public static NumberPickerBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress. For example, if both buttons and valueLabel are found
        // but the picker is not, id is ViewIds.numberPicker when the nested checks fall through to
        // the throw.
        int id = ViewIds.decrementButton;
        MaterialButton decrementButton = ViewBindings.findChildViewById(rootView, id);
        if (decrementButton != null) {
            id = ViewIds.incrementButton;
            MaterialButton incrementButton = ViewBindings.findChildViewById(rootView, id);
            if (incrementButton != null) {
                id = ViewIds.label;
                TextView valueLabel = ViewBindings.findChildViewById(rootView, id);
                if (valueLabel != null) {
                    id = ViewIds.numberPicker;
                    NumberPicker picker = ViewBindings.findChildViewById(rootView, id);
                    if (picker != null) {
                        id = ViewIds.titleText;
                        TextView unitLabel = ViewBindings.findChildViewById(rootView, id);
                        if (unitLabel != null) {
                            id = ViewIds.pickerContainer;
                            ConstraintLayout pickerContainer = ViewBindings.findChildViewById(rootView, id);
                            if (pickerContainer != null) {
                                // All six lookups succeeded; the root itself must be a
                                // ConstraintLayout for the cast.
                                return new NumberPickerBinding((ConstraintLayout) rootView, decrementButton, incrementButton, valueLabel, picker, unitLabel, pickerContainer);
                            }
                        }
                    }
                }
            }
        }
        String missing = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }

    @NonNull
    public static NumberPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout root and the parent only supplies
        // layout params. The root is added to the parent by hand before binding, so if bind then
        // fails the view stays added.
        View root = inflater.inflate(ResourceIdsPrimary.numberPicker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
