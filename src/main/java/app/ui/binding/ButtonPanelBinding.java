/*
 * Holds typed references to a button panel's views: the root InterceptableLinearLayout, three
 * MaterialButtons, a RelativeLayout row and a TextView. Instances come only from the static bind
 * method. It looks up each child under a given root view in turn, then either returns a filled
 * binding or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.InterceptableLinearLayout;

import app.res.ViewIds;

public final class ButtonPanelBinding implements ViewBinding {
    /**
     * Private, and returned by getRoot, which narrows ViewBinding's return type to
     * InterceptableLinearLayout.
     */
    private final InterceptableLinearLayout rootLayout;

    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final MaterialButton tertiaryButton;
    public final RelativeLayout buttonRow;
    public final TextView messageText;

    private ButtonPanelBinding(
            InterceptableLinearLayout rootLayout,
            MaterialButton primaryButton,
            MaterialButton secondaryButton,
            RelativeLayout buttonRow,
            MaterialButton tertiaryButton,
            TextView messageText) {
        this.rootLayout = rootLayout;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.buttonRow = buttonRow;
        this.tertiaryButton = tertiaryButton;
        this.messageText = messageText;
    }

    @Override
    public InterceptableLinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Each lookup sets id first, so after a null result id still holds that view's id for the
     * throw below, and later lookups are skipped. The root is cast only after all five children
     * are found, so a root of another type fails with ClassCastException instead.
     */
    public static ButtonPanelBinding bind(View view) {
        int id = ViewIds.primary_button;
        MaterialButton primaryButton = ViewBindings.findChildViewById(view, id);
        if (primaryButton != null) {
            id = ViewIds.secondary_button;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(view, id);
            if (secondaryButton != null) {
                id = ViewIds.button_row;
                RelativeLayout buttonRow = ViewBindings.findChildViewById(view, id);
                if (buttonRow != null) {
                    id = ViewIds.tertiary_button;
                    MaterialButton tertiaryButton = ViewBindings.findChildViewById(view, id);
                    if (tertiaryButton != null) {
                        id = ViewIds.message_text;
                        TextView messageText = ViewBindings.findChildViewById(view, id);
                        if (messageText != null) {
                            InterceptableLinearLayout rootLayout = (InterceptableLinearLayout) view;
                            return new ButtonPanelBinding(rootLayout, primaryButton, secondaryButton, buttonRow, tertiaryButton, messageText);
                        }
                    }
                }
            }
        }
        // Example: if secondary_button is absent, the message ends with that id's resource name
        // from Resources.getResourceName.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
