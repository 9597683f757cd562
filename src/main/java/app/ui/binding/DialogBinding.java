/*
 * Binds the six required views of a dialog layout with a LinearLayout root, two of which are
 * MaterialButtons. There is no inflate method, so callers inflate the layout themselves and pass
 * its root to bind. bind checks the views in a fixed order and throws, naming the first missing
 * id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ViewIds;

public final class DialogBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view passed to bind, cast to LinearLayout.
     */
    private final LinearLayout root;

    public final FrameLayout frame;

    public final MaterialButton button;

    public final TextView title;

    public final ImageView icon;

    public final MaterialButton actionButton;

    public final TextView message;

    private DialogBinding(LinearLayout root, FrameLayout frame, MaterialButton button,
            TextView title, ImageView icon, MaterialButton actionButton, TextView message) {
        this.root = root;
        this.frame = frame;
        this.button = button;
        this.title = title;
        this.icon = icon;
        this.actionButton = actionButton;
        this.message = message;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DialogBinding bind(View rootView) {
        // Tracks the id currently being looked up so the error below can name it.
        int id;
        missingId: {
            // The lookup order decides which id the error reports when several views are missing:
            // frame is checked first and message last.
            id = ViewIds.dialogFrame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = ViewIds.dialogButton;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.dialogTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.dialogIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.dialogActionButton;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.dialogMessage;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            // The cast happens only once every view is found, so a root that is not a LinearLayout
            // surfaces as ClassCastException rather than as a missing-id error.
            return new DialogBinding((LinearLayout) rootView, frame, button, title, icon, actionButton, message);
        }
        // getResourceName turns the numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
