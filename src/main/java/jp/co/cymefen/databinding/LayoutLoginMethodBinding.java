/*
 * Binds an already inflated login method layout to typed fields for its button and its email or
 * phone number text. bind is the only factory here, since no inflate method is declared.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of layout/layout_login_method: the views that its row holder sets.
 */
public final class LayoutLoginMethodBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final TextView emailOrPhoneNumberTextView;

    private LayoutLoginMethodBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton button, @NonNull TextView emailOrPhoneNumberTextView) {
        this.rootView = rootView;
        this.button = button;
        this.emailOrPhoneNumberTextView = emailOrPhoneNumberTextView;
    }

    @NonNull
    public static LayoutLoginMethodBinding bind(@NonNull View view) {
        // The button is looked up first, so if both views are absent the exception names the
        // button's id.
        MaterialButton button = ViewBindings.findChildViewById(view, ViewIds.button);
        if (button == null) return missing(view, ViewIds.button);
        TextView emailOrPhoneNumberTextView = ViewBindings.findChildViewById(view, ViewIds.emailOrPhoneNumberTextView);
        if (emailOrPhoneNumberTextView == null) return missing(view, ViewIds.emailOrPhoneNumberTextView);
        // A root other than a LinearLayout fails this cast with ClassCastException, after both
        // children were found.
        return new LayoutLoginMethodBinding((LinearLayout) view, button, emailOrPhoneNumberTextView);
    }

    /**
     * Always throws; its return type only lets bind end each failed check with a return.
     */
    private static LayoutLoginMethodBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
