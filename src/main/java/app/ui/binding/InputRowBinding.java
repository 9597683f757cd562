/*
 * Wraps one LinearLayout-rooted row layout with typed fields for its five required child views: an
 * edit text, an image, two texts and a button. bind finds each child by id and throws a
 * NullPointerException naming the first absent id. inflate and inflateAttached inflate the row
 * layout and then call bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InputRowBinding implements ViewBinding {

    private final LinearLayout rootLayout;

    public final AppCompatEditText inputEdit;

    public final ImageView iconImage;

    public final TextView titleText;

    public final TextView subtitleText;

    public final MaterialButton submitButton;

    private InputRowBinding(
            LinearLayout rootLayout,
            AppCompatEditText inputEdit,
            ImageView iconImage,
            TextView titleText,
            TextView subtitleText,
            MaterialButton submitButton
    ) {
        this.rootLayout = rootLayout;
        this.inputEdit = inputEdit;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.submitButton = submitButton;
    }

    /**
     * Uses the same chained lookup as the screen bindings. id is reassigned before each search, so
     * with no subtitle the error names ViewIds.input_row_subtitle_text and the submit button is
     * never looked up.
     */
    public static InputRowBinding bind(View view) {
        int id = ViewIds.input_row_input_edit;
        // Casts to AppCompatEditText. A plain EditText under this id would raise
        // ClassCastException.
        AppCompatEditText inputEdit = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
        if (inputEdit != null) {
            id = ViewIds.input_row_icon_image;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (iconImage != null) {
                id = ViewIds.input_row_title_text;
                TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    id = ViewIds.input_row_subtitle_text;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (subtitleText != null) {
                        id = ViewIds.input_row_submit_button;
                        MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                        if (submitButton != null) {
                            // The root is cast to LinearLayout only here, after all five children
                            // were found.
                            return new InputRowBinding(
                                    (LinearLayout) view,
                                    inputEdit,
                                    iconImage,
                                    titleText,
                                    subtitleText,
                                    submitButton
                            );
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static InputRowBinding inflate(LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    /**
     * Inflates against parent for layout parameters but attaches only when asked. parent must then
     * be non-null.
     */
    public static InputRowBinding inflateAttached(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(ResourceIdsPrimary.input_row, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
