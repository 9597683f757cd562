/*
 * Wraps the mail and password settings screen's view tree so that callers reach its seventeen
 * child views through typed final fields instead of repeated lookups. Callers either inflate the
 * layout through one of the inflate methods, which hand the new root to bind, or call bind on a
 * root they already have. bind looks up every child in a fixed order and stops at the first one
 * that is absent, so it returns a complete binding or none at all. No other state is kept: the
 * fields are set once in the private constructor and never change.
 */
package jp.co.cymefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import res.LayoutIds;

/**
 * View binding of layout/activity_settings_account_edit_mail_password: the account's mail address or password form, its
 * mail confirmation rows and the save button, as SettingsAccountEditMailPasswordActivity reads them.
 */
public final class ActivitySettingsAccountEditMailPasswordBinding implements ViewBinding {

    /**
     * The root itself, reached only through getRoot. bind requires it to be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull public final Toolbar toolbar;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final ScrollView content;
    @NonNull public final LinearLayout contentLayout;
    @NonNull public final TextInputLayout emailLayout;
    @NonNull public final TextInputEditText emailEditText;
    /**
     * These three containers are held as plain LinearLayouts. This class sets nothing on them, so
     * showing or hiding each one is up to the code that uses the binding.
     */
    @NonNull public final LinearLayout layoutAuthNeeded;
    @NonNull public final LinearLayout layoutAuthed;
    @NonNull public final LinearLayout layoutNotAuthed;
    @NonNull public final MaterialButton emailAuth;
    @NonNull public final TextInputLayout currentPasswordLayout;
    @NonNull public final TextInputEditText currentPassword;
    @NonNull public final TextInputLayout newPasswordLayout;
    @NonNull public final TextInputEditText newPassword;
    @NonNull public final TextView passwordReset;
    @NonNull public final TextView helpText;
    @NonNull public final MaterialButton save;

    /**
     * Private so that every instance comes from bind, which has already checked that no argument
     * is null. It only stores the references.
     */
    private ActivitySettingsAccountEditMailPasswordBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ProgressBar progressBar, @NonNull ScrollView content, @NonNull LinearLayout contentLayout, @NonNull TextInputLayout emailLayout, @NonNull TextInputEditText emailEditText, @NonNull LinearLayout layoutAuthNeeded, @NonNull LinearLayout layoutAuthed, @NonNull LinearLayout layoutNotAuthed, @NonNull MaterialButton emailAuth, @NonNull TextInputLayout currentPasswordLayout, @NonNull TextInputEditText currentPassword, @NonNull TextInputLayout newPasswordLayout, @NonNull TextInputEditText newPassword, @NonNull TextView passwordReset, @NonNull TextView helpText, @NonNull MaterialButton save) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.content = content;
        this.contentLayout = contentLayout;
        this.emailLayout = emailLayout;
        this.emailEditText = emailEditText;
        this.layoutAuthNeeded = layoutAuthNeeded;
        this.layoutAuthed = layoutAuthed;
        this.layoutNotAuthed = layoutNotAuthed;
        this.emailAuth = emailAuth;
        this.currentPasswordLayout = currentPasswordLayout;
        this.currentPassword = currentPassword;
        this.newPasswordLayout = newPasswordLayout;
        this.newPassword = newPassword;
        this.passwordReset = passwordReset;
        this.helpText = helpText;
        this.save = save;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsAccountEditMailPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with null and false. The root gets no layout
        // parameters from a container and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsAccountEditMailPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attachToParent is true. The inflater uses parent only to build
        // the root's layout parameters, and the view is added by hand below, so the returned root
        // is the layout's own root rather than the parent.
        View root = inflater.inflate(LayoutIds.activity_settings_account_edit_mail_password, parent, false);
        // A true attachToParent needs a non-null parent, because parent.addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsAccountEditMailPasswordBinding bind(@NonNull View view) {
        // Each lookup searches the children of view and yields null when the id is absent. The
        // checks run in field order, so when several views are missing the message names the first
        // in this order. For example, with both emailAuth and save absent, only emailAuth is
        // reported.
        Toolbar toolbar = ViewBindings.findChildViewById(view, ViewIds.toolbar);
        if (toolbar == null) return missing(view, ViewIds.toolbar);
        ProgressBar progressBar = ViewBindings.findChildViewById(view, ViewIds.progressBar);
        if (progressBar == null) return missing(view, ViewIds.progressBar);
        ScrollView content = ViewBindings.findChildViewById(view, ViewIds.content);
        if (content == null) return missing(view, ViewIds.content);
        LinearLayout contentLayout = ViewBindings.findChildViewById(view, ViewIds.contentLayout);
        if (contentLayout == null) return missing(view, ViewIds.contentLayout);
        TextInputLayout emailLayout = ViewBindings.findChildViewById(view, ViewIds.emailLayout);
        if (emailLayout == null) return missing(view, ViewIds.emailLayout);
        TextInputEditText emailEditText = ViewBindings.findChildViewById(view, ViewIds.emailEditText);
        if (emailEditText == null) return missing(view, ViewIds.emailEditText);
        LinearLayout layoutAuthNeeded = ViewBindings.findChildViewById(view, ViewIds.layoutAuthNeeded);
        if (layoutAuthNeeded == null) return missing(view, ViewIds.layoutAuthNeeded);
        LinearLayout layoutAuthed = ViewBindings.findChildViewById(view, ViewIds.layoutAuthed);
        if (layoutAuthed == null) return missing(view, ViewIds.layoutAuthed);
        LinearLayout layoutNotAuthed = ViewBindings.findChildViewById(view, ViewIds.layoutNotAuthed);
        if (layoutNotAuthed == null) return missing(view, ViewIds.layoutNotAuthed);
        MaterialButton emailAuth = ViewBindings.findChildViewById(view, ViewIds.emailAuth);
        if (emailAuth == null) return missing(view, ViewIds.emailAuth);
        TextInputLayout currentPasswordLayout = ViewBindings.findChildViewById(view, ViewIds.currentPasswordLayout);
        if (currentPasswordLayout == null) return missing(view, ViewIds.currentPasswordLayout);
        TextInputEditText currentPassword = ViewBindings.findChildViewById(view, ViewIds.currentPassword);
        if (currentPassword == null) return missing(view, ViewIds.currentPassword);
        TextInputLayout newPasswordLayout = ViewBindings.findChildViewById(view, ViewIds.newPasswordLayout);
        if (newPasswordLayout == null) return missing(view, ViewIds.newPasswordLayout);
        TextInputEditText newPassword = ViewBindings.findChildViewById(view, ViewIds.newPassword);
        if (newPassword == null) return missing(view, ViewIds.newPassword);
        TextView passwordReset = ViewBindings.findChildViewById(view, ViewIds.passwordReset);
        if (passwordReset == null) return missing(view, ViewIds.passwordReset);
        TextView helpText = ViewBindings.findChildViewById(view, ViewIds.helpText);
        if (helpText == null) return missing(view, ViewIds.helpText);
        MaterialButton save = ViewBindings.findChildViewById(view, ViewIds.save);
        if (save == null) return missing(view, ViewIds.save);
        // The cast requires the layout root to be a LinearLayout. Any other root type fails here
        // with a ClassCastException, after every child was found.
        return new ActivitySettingsAccountEditMailPasswordBinding((LinearLayout) view, toolbar, progressBar, content, contentLayout, emailLayout, emailEditText, layoutAuthNeeded, layoutAuthed, layoutNotAuthed, emailAuth, currentPasswordLayout, currentPassword, newPasswordLayout, newPassword, passwordReset, helpText, save);
    }

    /**
     * Declared to return the binding type only so that bind can write return missing(...). It
     * never returns: it always throws a NullPointerException that names the absent view's resource
     * name.
     */
    private static ActivitySettingsAccountEditMailPasswordBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
