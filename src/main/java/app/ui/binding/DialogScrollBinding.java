/*
 * Binds a dialog layout whose root is a ScrollView holding an image, a content container, a close
 * icon, a header, a footer, a message and positive and negative buttons. inflate creates the
 * dialog_scroll layout and hands the root to bind, which resolves the eight children in order and
 * throws a NullPointerException naming the first id not found. Only the three-argument inflate
 * exists here, so callers must pass a parent and say whether to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.DialogHeaderView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogScrollBinding implements ViewBinding {
    private final ScrollView rootView;

    public final LinearLayout content;

    public final ImageView image;

    public final TextView message;

    public final MaterialButton negativeButton;

    public final MaterialButton positiveButton;

    public final ImageView closeIcon;

    public final DialogHeaderView header;

    public final LinearLayout footer;

    /**
     * Parameters follow lookup order; image and closeIcon are both ImageViews and the two buttons
     * are both MaterialButtons, so swapping either pair compiles but binds the wrong view.
     */
    private DialogScrollBinding(ScrollView rootView, ImageView image,
                                LinearLayout content, ImageView closeIcon, DialogHeaderView header,
                                LinearLayout footer, TextView message,
                                MaterialButton positiveButton, MaterialButton negativeButton) {
        this.rootView = rootView;
        this.image = image;
        this.content = content;
        this.closeIcon = closeIcon;
        this.header = header;
        this.footer = footer;
        this.message = message;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static DialogScrollBinding inflate(LayoutInflater inflater,
                                              ViewGroup parent, boolean attachToParent) {
        // Parent serves only for layout params here; attachment is the explicit addView, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(ResourceIdsPrimary.dialog_scroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a failed lookup throws with the root already added to
        // parent.
        return bind(root);
    }

    public static DialogScrollBinding bind(View rootView) {
        // Each lookup stores its id first, so a missing view is reported by name.
        int id;
        // Example: if both buttons are absent, positive is checked seventh and negative eighth, so
        // the break leaves id at dialog_scroll_positive_button and only that name is reported.
        missingId: {
            id = ViewIds.dialog_scroll_image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.dialog_scroll_content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = ViewIds.dialog_scroll_close_icon;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = ViewIds.dialog_scroll_header;
            DialogHeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = ViewIds.dialog_scroll_footer;
            LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = ViewIds.dialog_scroll_message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = ViewIds.dialog_scroll_positive_button;
            MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }

            id = ViewIds.dialog_scroll_negative_button;
            MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) {
                break missingId;
            }

            // The ScrollView cast runs only after all eight lookups succeed; a root of another
            // type throws ClassCastException here.
            return new DialogScrollBinding((ScrollView) rootView, image, content, closeIcon, header, footer, message, positiveButton, negativeButton);
        }
        // Reached only through a break; the message carries the resource name of the last id
        // stored.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
